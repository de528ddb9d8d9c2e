/* Stand-in for AndEngine GLES1's BitmapTextureAtlasTextureRegionFactory: reads the size of the image asset at
 * basePath + name and places a region of that size in the atlas at (x, y); a missing or unreadable asset, or one
 * that does not fit in the atlas, throws IllegalArgumentException. */
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import java.io.IOException;
import java.io.InputStream;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	/**
	 * Any string is accepted here, while AndEngine throws IllegalArgumentException unless the base
	 * path is empty or ends with a slash.
	 */
	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final BitmapFactory.Options bounds = readBounds(pBitmapTextureAtlas, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, bounds.outWidth, bounds.outHeight);
	}

	public static TiledTextureRegion createTiledFromAsset(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final BitmapFactory.Options bounds = readBounds(pBitmapTextureAtlas, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TiledTextureRegion(pBitmapTextureAtlas, pTexturePositionX, pTexturePositionY, bounds.outWidth, bounds.outHeight, pTileColumns, pTileRows);
	}

	private static BitmapFactory.Options readBounds(final BitmapTextureAtlas pBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final String path = sAssetBasePath + pAssetPath;
		final BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		try {
			final InputStream in = pContext.getAssets().open(path);
			try {
				BitmapFactory.decodeStream(in, null, bounds);
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			// AndEngine logs a failed asset read and goes on with a zero-sized source; this stub
			// throws instead.
			throw new IllegalArgumentException("Failed loading bitmap asset: " + path, e);
		}
		if(bounds.outWidth <= 0 || bounds.outHeight <= 0) {
			throw new IllegalArgumentException("Not a bitmap asset: " + path);
		}
		if(pTexturePositionX < 0 || pTexturePositionY < 0 || pTexturePositionX + bounds.outWidth > pBitmapTextureAtlas.mWidth || pTexturePositionY + bounds.outHeight > pBitmapTextureAtlas.mHeight) {
			throw new IllegalArgumentException("Bitmap asset " + path + " (" + bounds.outWidth + "x" + bounds.outHeight + ") does not fit in its " + pBitmapTextureAtlas.mWidth + "x" + pBitmapTextureAtlas.mHeight + " atlas at " + pTexturePositionX + "," + pTexturePositionY);
		}
		return bounds;
	}
}
