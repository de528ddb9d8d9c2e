/* Stand-in for Scoreloop's ShowResultOverlayActivity (shown after a score submission): a plain, empty activity. */
package com.scoreloop.client.android.ui;

import android.app.Activity;

public class ShowResultOverlayActivity extends Activity {
}
