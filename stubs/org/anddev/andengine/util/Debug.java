/* Stand-in for AndEngine GLES1's Debug: logs through android.util.Log. */
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {

	private static final String TAG = "AndEngine";

	public static void i(final String pMessage) {
		Log.i(TAG, pMessage);
	}

	public static void e(final Throwable pThrowable) {
		Log.e(TAG, "Exception", pThrowable);
	}
}
