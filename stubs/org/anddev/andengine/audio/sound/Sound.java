/* Stand-in for AndEngine GLES1's Sound: no sound is played; it counts its plays. */
package org.anddev.andengine.audio.sound;

public class Sound {

	private final SoundManager mSoundManager;
	private int mPlayCount;

	Sound(final SoundManager pSoundManager) {
		this.mSoundManager = pSoundManager;
	}

	public void play() {
		this.mPlayCount++;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}
}
