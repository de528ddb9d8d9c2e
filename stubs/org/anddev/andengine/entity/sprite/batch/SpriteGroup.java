/* Stand-in for AndEngine GLES1's SpriteGroup: a plain entity holding the sprites of one texture atlas as children. */
package org.anddev.andengine.entity.sprite.batch;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class SpriteGroup extends Entity {
	private final BitmapTextureAtlas mTextureAtlas;
	private final int mCapacity;

	public SpriteGroup(final BitmapTextureAtlas pTextureAtlas, final int pCapacity) {
		super(0, 0);
		this.mTextureAtlas = pTextureAtlas;
		this.mCapacity = pCapacity;
	}
}
