/* Stand-in for the AppBrain SDK's AppBrain: its ads never show an interstitial. */
package com.appbrain;

import android.app.Activity;

public class AppBrain {

	private static final Ads ADS = new Ads();

	private AppBrain() {
	}

	public static Ads getAds() {
		return ADS;
	}

	public static class Ads {

		private Ads() {
		}

		/**
		 * Shows no ad and says so.
		 */
		public boolean maybeShowInterstitial(Activity activity) {
			return false;
		}
	}
}
