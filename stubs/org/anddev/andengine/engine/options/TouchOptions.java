/* Stand-in for AndEngine GLES1's TouchOptions: the update thread is the main looper here, so touches are always
 * handed on at once; the flag is only kept. */
package org.anddev.andengine.engine.options;

public class TouchOptions {

	private boolean mRunOnUpdateThread;

	public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
		this.mRunOnUpdateThread = pRunOnUpdateThread;
		return this;
	}
}
