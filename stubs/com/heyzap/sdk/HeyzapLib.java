/*
 * Stand-in for the Heyzap SDK's HeyzapLib: nothing is loaded or sent; the last check-in message is kept
 * (an empty message for a check-in without one, null before any check-in).
 */
package com.heyzap.sdk;

import android.content.Context;

public class HeyzapLib {

	private static String lastCheckinMessage;

	private HeyzapLib() {
	}

	public static void load(Context context) {
	}

	public static void checkin(Context context) {
		checkin(context, "");
	}

	public static void checkin(Context context, String message) {
		lastCheckinMessage = message;
	}

	/**
	 * Test hook: the message of the last check-in.
	 */
	public static String getLastCheckinMessage() {
		return lastCheckinMessage;
	}
}
