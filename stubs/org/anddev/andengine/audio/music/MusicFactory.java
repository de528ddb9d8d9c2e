/* Stand-in for AndEngine GLES1's MusicFactory: opens the asset at basePath + name (IOException when it is
 * missing) and gives a Music added to the manager. */
package org.anddev.andengine.audio.music;

import java.io.IOException;

import android.content.Context;

public class MusicFactory {

	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static Music createMusicFromAsset(final MusicManager pMusicManager, final Context pContext, final String pAssetPath) throws IOException {
		pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
		final Music music = new Music(pMusicManager);
		pMusicManager.add(music);
		return music;
	}
}
