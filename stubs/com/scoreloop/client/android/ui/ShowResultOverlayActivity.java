/*
 * Stand-in for Scoreloop's ShowResultOverlayActivity (shown after a score submission): lists the kept
 * scores, the submitted one among them, as LeaderboardsScreenActivity does.
 */
package com.scoreloop.client.android.ui;

public class ShowResultOverlayActivity extends LeaderboardsScreenActivity {
}
