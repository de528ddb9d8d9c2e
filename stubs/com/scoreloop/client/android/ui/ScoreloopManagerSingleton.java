/*
 * Stand-in for Scoreloop's ScoreloopManagerSingleton: no server; the scores submitted for the current
 * session's user are kept in memory, and the observers registered here are called.
 */
package com.scoreloop.client.android.ui;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.Session;
import com.scoreloop.client.android.core.model.User;

import java.util.ArrayList;
import java.util.List;

public class ScoreloopManagerSingleton {

	private static ScoreloopManagerSingleton instance;

	private final List<Score> scores = new ArrayList<Score>();
	private OnStartGamePlayRequestObserver onStartGamePlayRequestObserver;
	private OnScoreSubmitObserver onScoreSubmitObserver;

	private ScoreloopManagerSingleton() {
	}

	public static synchronized ScoreloopManagerSingleton get() {
		if (instance == null) {
			instance = new ScoreloopManagerSingleton();
		}
		return instance;
	}

	public void setOnStartGamePlayRequestObserver(OnStartGamePlayRequestObserver observer) {
		onStartGamePlayRequestObserver = observer;
	}

	OnStartGamePlayRequestObserver getOnStartGamePlayRequestObserver() {
		return onStartGamePlayRequestObserver;
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		onScoreSubmitObserver = observer;
	}

	/**
	 * Keeps the result as a score of the current session's user in the mode, then tells the score
	 * submit observer.
	 */
	public void onGamePlayEnded(Double result, Integer mode) {
		User user = Session.getCurrentSession().getUser();
		Score score = new Score(result, user.getContext());
		score.setMode(mode);
		score.setUser(user);
		scores.add(score);
		if (onScoreSubmitObserver != null) {
			onScoreSubmitObserver.onScoreSubmit(OnScoreSubmitObserver.STATUS_OK, null);
		}
	}

	/**
	 * The kept scores in submission order (a copy), read by RankingController and the leaderboard.
	 */
	public List<Score> getScores() {
		return new ArrayList<Score>(scores);
	}
}
