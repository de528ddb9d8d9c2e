/*
 * Shows a splash screen on AndEngine: the display size becomes the camera size, one image from the
 * gfx/ assets is drawn on a white background, and a timer then starts the follow-up activity and
 * finishes this one. The engine calls onLoadEngine before onLoadResources and onLoadScene, and the
 * scene code depends on the camera size fields that onLoadEngine sets. Subclasses supply the
 * orientation, the duration and the next activity.
 */
package com.zalrinex.vacantgame;

import android.app.Activity;
import android.content.Intent;
import android.view.Display;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.font.StrokeFont;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class BaseSplashActivity1 extends BaseGameActivity {

	private Camera mCamera;
	/**
	 * These are zero until onLoadEngine reads the display, so adjustWidth and the scene layout
	 * depend on that call having happened first.
	 */
	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;
	private BitmapTextureAtlas textTexture;
	private TextureRegion mLoadingScreenTextureRegion;
	
	private StrokeFont textFont;
	private IBitmapTextureAtlasSource mSplashTextureAtlasSource;
	
	protected abstract EngineOptions.ScreenOrientation getScreenOrientation();
	protected abstract Class<? extends Activity> getFollowUpActivity();
	/**
	 * TimerHandler counts this value in seconds before starting getFollowUpActivity.
	 */
	protected abstract float getSplashDuration();
	protected abstract IBitmapTextureAtlasSource onGetSplashTextureAtlasSource();
	

	@Override
	public void onLoadComplete() {
		
	}

	@Override
	public Engine onLoadEngine() {
		WindowManager manager = getWindowManager();
		Display display = manager.getDefaultDisplay();
		// getHeight and getWidth give the display's pixel size in its current orientation, so the
		// camera matches the screen rather than a fixed design size.
		CAMERA_HEIGHT = display.getHeight();
		CAMERA_WIDTH  = display.getWidth();
		Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The leading true requests fullscreen, and building RatioResolutionPolicy from the same
		// width and height keeps the screen's own aspect ratio. Touch events are handled on the
		// update thread.
		EngineOptions engineOptions = new EngineOptions(true, this.getScreenOrientation(), new RatioResolutionPolicy(this.CAMERA_WIDTH, this.CAMERA_HEIGHT), camera).setNeedsSound(true);
		engineOptions.setNeedsMusic(true);
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}
	
	protected Camera getSplashCamera(int pSplashwidth, int pSplashHeight) {
		return new Camera(0, 0, pSplashwidth, pSplashHeight);
	}
	  
	protected float getSplashScaleFrom() {
		return 1.0f;
	}
	protected float getSplashScaleTo() {
		return 1.0f;
	}
	
	protected IResolutionPolicy getSplashResolutionPolicy(final int pSplashwidth, final int pSplashHeight) {
			
		return new RatioResolutionPolicy(pSplashwidth, pSplashHeight);
	}
	
	private int adjustHeight(int height) {
	
		return (CAMERA_HEIGHT*height)/480;
	}

	private int adjustWidth(int width) {
	
		// Scales against a reference width of 320 pixels. On a 640-wide display, adjustWidth(220)
		// is 440. Integer division truncates, so on a 600-wide display adjustWidth(110) is 206
		// rather than 206.25.
		return (CAMERA_WIDTH*width)/320;
	}

	@Override
	public void onLoadResources() {
		// createFromAsset places fundu.jpg at 0,0 in this 512x256 atlas, so the image has to fit
		// inside it; loadTextures then hands the atlas to the engine's texture manager.
		this.textTexture = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		mLoadingScreenTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.textTexture, this, "fundu.jpg", 0, 0);
		mEngine.getTextureManager().loadTextures(this.textTexture);
	}

	@Override
	public Scene onLoadScene() {
		
		final float splashDuration = this.getSplashDuration();
		
		final Scene splashScene = new Scene();
	    
	    // Both sprite dimensions use adjustWidth, so the 220x110 size keeps its 2:1 ratio whatever
	    // the screen height; on a 640-wide display it becomes 440x220.
	    final Sprite splash = new Sprite(0, 0,  adjustWidth(220), adjustWidth(110),this.mLoadingScreenTextureRegion);
		
		splashScene.attachChild(splash);
		Util.centerChildInScene(  CAMERA_WIDTH,CAMERA_HEIGHT, splash);
		// ColorBackground takes components from 0 to 1, so (1, 1, 1) is white.
		splashScene.setBackground(new ColorBackground(1, 1, 1));
			
		splashScene.registerUpdateHandler(new TimerHandler(splashDuration, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				startActivity(new Intent(BaseSplashActivity1.this, BaseSplashActivity1.this.getFollowUpActivity()));
				// Calling finish() after startActivity takes the splash off the back stack, so
				// pressing Back in the follow-up activity does not return to it.
				finish();
			}
		}));
		
		return splashScene;
	}
  
}
