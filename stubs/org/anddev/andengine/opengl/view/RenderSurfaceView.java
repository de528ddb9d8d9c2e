/* Stand-in for AndEngine GLES1's RenderSurfaceView: nothing is drawn, so it is a plain View; its touches go to
 * the engine's scene at once (the main thread is the update thread), in view pixels, which are scene units since
 * the camera is the display size. */
package org.anddev.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.input.touch.TouchEvent;

public class RenderSurfaceView extends View {

	private Engine mEngine;

	public RenderSurfaceView(final Context pContext) {
		super(pContext);
	}

	public RenderSurfaceView(final Context pContext, final AttributeSet pAttrs) {
		super(pContext, pAttrs);
	}

	public void setRenderer(final Engine pEngine) {
		this.mEngine = pEngine;
	}

	@Override
	public boolean onTouchEvent(final MotionEvent pEvent) {
		if(this.mEngine != null) {
			this.mEngine.onTouch(new TouchEvent(pEvent.getX(), pEvent.getY(), pEvent.getActionMasked(), pEvent));
		}
		return true;
	}
}
