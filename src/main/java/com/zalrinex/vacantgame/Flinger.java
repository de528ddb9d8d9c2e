/*
 * Adapts the gesture listener to IFlingDetector by overriding only onFling and passing all four
 * arguments through.
 */
package com.zalrinex.vacantgame;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Hands the GestureDetector's flings on to its IFlingDetector. */
public class Flinger extends GestureDetector.SimpleOnGestureListener {

	private final IFlingDetector detector;

	public Flinger(IFlingDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		detector.onFling(e1, e2, velocityX, velocityY);
		// Always reports the fling as consumed.
		return true;
	}
}
