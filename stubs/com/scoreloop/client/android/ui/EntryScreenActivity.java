/*
 * Stand-in for Scoreloop's EntryScreenActivity (the leaderboard's start screen): lists the kept scores as
 * LeaderboardsScreenActivity does.
 */
package com.scoreloop.client.android.ui;

public class EntryScreenActivity extends LeaderboardsScreenActivity {
}
