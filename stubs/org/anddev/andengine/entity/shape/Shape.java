/* Stand-in for AndEngine GLES1's Shape: an entity with a size that is a scene touch area (its rectangle, scaled
 * about its centre and placed through its parents' positions). onInitDraw exists only to be overridden; nothing is
 * drawn. */
package org.anddev.andengine.entity.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;

public abstract class Shape extends Entity implements Scene.ITouchArea {
	protected float mWidth;
	protected float mHeight;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.getScaleX();
	}

	public float getHeightScaled() {
		return this.mHeight * this.getScaleY();
	}

	protected void onInitDraw(final GL10 pGL) {
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		final float[] local = this.convertSceneToLocalCoordinates(pX, pY);
		final float left = (this.mWidth - this.getWidthScaled()) * 0.5f;
		final float top = (this.mHeight - this.getHeightScaled()) * 0.5f;
		return local[0] >= left && local[0] <= left + this.getWidthScaled()
				&& local[1] >= top && local[1] <= top + this.getHeightScaled();
	}

	/* Offset from the shape's unscaled top-left corner, its scene position being the sum of its and its parents'
	 * positions. */
	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		float sceneX = 0;
		float sceneY = 0;
		for(IEntity entity = this; entity != null; entity = entity.getParent()) {
			sceneX += entity.getX();
			sceneY += entity.getY();
		}
		return new float[] { pX - sceneX, pY - sceneY };
	}
}
