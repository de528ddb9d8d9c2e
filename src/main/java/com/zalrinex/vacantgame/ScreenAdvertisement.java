/*
 * Toggles one view found by id; each change is posted with runOnUiThread, so callers off the UI
 * thread, such as the game's update thread, can use it.
 */
package com.zalrinex.vacantgame;

import android.app.Activity;
import android.view.View;

/** Shows and hides the layout's ad container (R.id.game_ad) on the UI thread. */
public class ScreenAdvertisement {

	private final Activity activity;
	private final int viewId;

	public ScreenAdvertisement(Activity activity, int viewId, boolean flag) {
		this.activity = activity;
		this.viewId = viewId;
	}

	public void showAdvertisement() {
		setVisibility(View.VISIBLE);
	}

	public void hideAdvertisement() {
		// GONE gives the ad's space back to the layout.
		setVisibility(View.GONE);
	}

	private void setVisibility(final int visibility) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.findViewById(viewId).setVisibility(visibility);
			}
		});
	}
}
