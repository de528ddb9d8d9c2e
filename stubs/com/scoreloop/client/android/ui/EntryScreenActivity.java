/* Stand-in for Scoreloop's EntryScreenActivity (the leaderboard's start screen): a plain, empty activity. */
package com.scoreloop.client.android.ui;

import android.app.Activity;

public class EntryScreenActivity extends Activity {
}
