/* Stand-in for Scoreloop's OnScoreSubmitObserver: told how a submitted score went. */
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {

	int STATUS_OK = 0;

	void onScoreSubmit(int status, Exception error);
}
