/* Stand-in for AndEngine GLES1's ITimerCallback: told by its TimerHandler when the time has passed. */
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	public void onTimePassed(TimerHandler pTimerHandler);
}
