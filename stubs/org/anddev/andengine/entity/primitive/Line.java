/* Stand-in for AndEngine GLES1's Line: a shape from (x1, y1) to (x2, y2) with a line width. */
package org.anddev.andengine.entity.primitive;

import org.anddev.andengine.entity.shape.Shape;

public class Line extends Shape {
	private final float mLineWidth;

	public Line(final float pX1, final float pY1, final float pX2, final float pY2, final float pLineWidth) {
		super(pX1, pY1, pX2 - pX1, pY2 - pY1);
		this.mLineWidth = pLineWidth;
	}
}
