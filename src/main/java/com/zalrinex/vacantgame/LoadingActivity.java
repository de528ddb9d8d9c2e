/*
 * The engine calls onLoadEngine first, so CAMERA_WIDTH and CAMERA_HEIGHT are set before any
 * subclass hook runs and can size its sprites. The scene field first holds the white placeholder
 * that onLoadScene returns.
 */
package com.zalrinex.vacantgame;

import android.view.Display;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Base of the menu and game screens: a display-sized camera, a plain scene shown at once, and at the
 * engine's first update assetsToLoad(), then the scene from onAssetsLoaded(), then startGame().
 */
public abstract class LoadingActivity extends LayoutGameActivity {

	protected int CAMERA_WIDTH;
	protected int CAMERA_HEIGHT;
	protected Scene scene;

	protected abstract void assetsToLoad();

	protected abstract Scene onAssetsLoaded();

	protected abstract void startGame();

	@Override
	public Engine onLoadEngine() {
		Display display = getWindowManager().getDefaultDisplay();
		CAMERA_WIDTH = display.getWidth();
		CAMERA_HEIGHT = display.getHeight();
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The camera is exactly the display size, so the ratio policy fills the view without bars.
		EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera).setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		// Touches then run on the same thread as the loading runnable and the scene updates, one
		// after another rather than alongside them.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
	}

	@Override
	public Scene onLoadScene() {
		scene = new Scene();
		scene.setBackground(new ColorBackground(1, 1, 1));
		// Queued rather than run here, so onLoadScene returns at once and the white scene shows
		// while assets load; startGame follows only once the loaded scene is set.
		runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				assetsToLoad();
				mEngine.setScene(onAssetsLoaded());
				startGame();
			}
		});
		return scene;
	}

	@Override
	public void onLoadComplete() {
	}
}
