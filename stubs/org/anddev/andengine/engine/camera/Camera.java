/* Stand-in for AndEngine GLES1's Camera: the visible rectangle of the scene; nothing is rendered, so it only
 * keeps its bounds. */
package org.anddev.andengine.engine.camera;

public class Camera {

	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
