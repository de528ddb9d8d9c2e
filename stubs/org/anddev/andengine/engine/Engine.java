/* Stand-in for AndEngine GLES1's Engine: nothing is drawn; the update loop runs on the main looper, about every
 * 1/60 s while started, and hands the real elapsed seconds (SystemClock) to the queued update-thread tasks, the
 * engine's update handlers and the scene. Touches from the RenderSurfaceView go to the scene. */
package org.anddev.andengine.engine;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {

	private static final long TICK_MILLIS = 1000 / 60;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();

	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	private final ArrayList<Runnable> mUpdateThreadTasks = new ArrayList<Runnable>();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			onTick();
		}
	};

	private Scene mScene;
	private boolean mRunning;
	private long mLastTickMillis;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public SoundManager getSoundManager() {
		return this.mSoundManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** The task runs at the start of the next update. */
	public synchronized void runOnUpdateThread(final Runnable pRunnable) {
		this.mUpdateThreadTasks.add(pRunnable);
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	/** Starts the loop: the first update comes at once, with the time since now. */
	public void start() {
		if(!this.mRunning) {
			this.mRunning = true;
			this.mLastTickMillis = SystemClock.uptimeMillis();
			this.mHandler.post(this.mTick);
		}
	}

	/** Stops the loop; the pending update is removed. Queued tasks wait for the next start. */
	public void stop() {
		if(this.mRunning) {
			this.mRunning = false;
			this.mHandler.removeCallbacks(this.mTick);
		}
	}

	/** A touch from the RenderSurfaceView, in scene units: handed to the scene while the engine runs. */
	public boolean onTouch(final TouchEvent pTouchEvent) {
		if(!this.mRunning || this.mScene == null) {
			return false;
		}
		return this.mScene.onSceneTouchEvent(pTouchEvent);
	}

	private void onTick() {
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastTickMillis) / 1000f;
		this.mLastTickMillis = now;
		this.onUpdate(secondsElapsed);
		if(this.mRunning) {
			this.mHandler.removeCallbacks(this.mTick);
			this.mHandler.postDelayed(this.mTick, TICK_MILLIS);
		}
	}

	private void onUpdate(final float pSecondsElapsed) {
		final ArrayList<Runnable> tasks;
		synchronized(this) {
			tasks = new ArrayList<Runnable>(this.mUpdateThreadTasks);
			this.mUpdateThreadTasks.clear();
		}
		for(final Runnable task : tasks) {
			task.run();
		}
		for(int i = 0; i < this.mUpdateHandlers.size(); i++) {
			this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		if(this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}
}
