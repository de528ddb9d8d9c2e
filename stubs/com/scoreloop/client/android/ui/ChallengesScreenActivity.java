/*
 * Stand-in for Scoreloop's ChallengesScreenActivity: a list of the game modes made in code; tapping one
 * asks the registered OnStartGamePlayRequestObserver to start that mode and closes the screen.
 */
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class ChallengesScreenActivity extends Activity {

	// The game's modes are 0 to 3; row i is mode i.
	private static final int MODE_COUNT = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<String> rows = new ArrayList<String>();
		for (int mode = 0; mode < MODE_COUNT; mode++) {
			rows.add("Mode " + mode);
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OnStartGamePlayRequestObserver observer = ScoreloopManagerSingleton.get().getOnStartGamePlayRequestObserver();
				if (observer != null) {
					observer.onStartGamePlayRequest(Integer.valueOf(position));
				}
				finish();
			}
		});
		setContentView(list);
	}
}
