/*
 * Fills in the splash base class: portrait, shown for two seconds, then WelcomeActivity.
 */
package com.zalrinex.vacantgame;

import android.app.Activity;

import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** The launcher: the logo splash, then the main menu. */
public class SplashActivity extends BaseSplashActivity1 {

	@Override
	protected EngineOptions.ScreenOrientation getScreenOrientation() {
		return EngineOptions.ScreenOrientation.PORTRAIT;
	}

	@Override
	protected Class<? extends Activity> getFollowUpActivity() {
		return WelcomeActivity.class;
	}

	@Override
	protected float getSplashDuration() {
		// In seconds; the splash test sees no start at 1.9 s and the menu started by 2.1 s.
		return 2;
	}

	@Override
	protected IBitmapTextureAtlasSource onGetSplashTextureAtlasSource() {
		return null;
	}
}
