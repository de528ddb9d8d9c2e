/*
 * Stand-in for Scoreloop's LeaderboardsScreenActivity: a list made in code of the kept scores, by mode and
 * then highest first.
 */
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.scoreloop.client.android.core.model.Score;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LeaderboardsScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<Score> scores = ScoreloopManagerSingleton.get().getScores();
		Collections.sort(scores, new Comparator<Score>() {
			@Override
			public int compare(Score a, Score b) {
				int byMode = a.getMode().compareTo(b.getMode());
				return byMode != 0 ? byMode : Double.compare(b.getResult().doubleValue(), a.getResult().doubleValue());
			}
		});
		List<String> rows = new ArrayList<String>();
		for (Score score : scores) {
			rows.add(String.format(Locale.US, "Mode %d: %.0f", score.getMode(), score.getResult()));
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		setContentView(list);
	}
}
