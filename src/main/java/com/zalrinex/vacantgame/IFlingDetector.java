/*
 * Receives the flings Flinger forwards: both events and both velocities.
 */
package com.zalrinex.vacantgame;

import android.view.MotionEvent;

public interface IFlingDetector {
	public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
