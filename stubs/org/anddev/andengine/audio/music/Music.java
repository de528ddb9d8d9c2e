/* Stand-in for AndEngine GLES1's Music: no sound is played; it keeps the player's state (playing, paused,
 * looping, volume, the position last sought). */
package org.anddev.andengine.audio.music;

public class Music {

	private final MusicManager mMusicManager;
	private boolean mPlaying;
	private boolean mPaused;
	private boolean mLooping;
	private float mVolume = 1.0f;
	private int mPositionMillis;

	Music(final MusicManager pMusicManager) {
		this.mMusicManager = pMusicManager;
	}

	public void play() {
		this.mPlaying = true;
		this.mPaused = false;
	}

	public void pause() {
		if(this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	public void resume() {
		this.mPlaying = true;
		this.mPaused = false;
	}

	public void stop() {
		this.mPlaying = false;
		this.mPaused = false;
		this.mPositionMillis = 0;
	}

	public void seekTo(final int pMilliseconds) {
		this.mPositionMillis = pMilliseconds;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public boolean isPaused() {
		return this.mPaused;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public float getVolume() {
		return this.mVolume;
	}

	/** The position last sought to, in milliseconds (playback time is not simulated). */
	public int getPosition() {
		return this.mPositionMillis;
	}
}
