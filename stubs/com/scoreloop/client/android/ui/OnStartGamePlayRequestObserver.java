/* Stand-in for Scoreloop's OnStartGamePlayRequestObserver: asked to start a game in the mode chosen on the challenges screen. */
package com.scoreloop.client.android.ui;

public interface OnStartGamePlayRequestObserver {

	void onStartGamePlayRequest(Integer mode);
}
