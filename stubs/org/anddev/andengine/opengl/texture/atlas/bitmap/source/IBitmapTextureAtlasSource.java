/* Stand-in for AndEngine GLES1's IBitmapTextureAtlasSource: the type of an image source for an atlas. */
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
}
