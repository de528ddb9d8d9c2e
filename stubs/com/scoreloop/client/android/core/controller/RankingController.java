/*
 * Stand-in for Scoreloop's RankingController: ranks against the scores ScoreloopManagerSingleton keeps
 * (rank = 1 + number of higher scores in the same mode) and answers its observer on the main looper.
 */
package com.scoreloop.client.android.core.controller;

import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Ranking;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.User;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.Objects;

public class RankingController extends RequestController {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	// Only the global list exists, so every ranking counts all kept scores.
	private SearchList searchList = SearchList.getGlobalScoreSearchList();
	private Ranking ranking;

	public RankingController(RequestControllerObserver observer) {
		super(observer);
	}

	public void setSearchList(SearchList searchList) {
		this.searchList = searchList;
	}

	public void loadRankingForScore(Score score) {
		answer(Integer.valueOf(1 + countHigherScores(score.getMode(), score.getResult().doubleValue())));
	}

	/**
	 * Ranks the user's best score in the mode; a user without a score in it gets a null rank.
	 */
	public void loadRankingForUserInGameMode(User user, int mode) {
		Integer boxedMode = Integer.valueOf(mode);
		Double best = null;
		for (Score score : ScoreloopManagerSingleton.get().getScores()) {
			if (score.getUser() == user && Objects.equals(score.getMode(), boxedMode)
					&& (best == null || score.getResult().doubleValue() > best.doubleValue())) {
				best = score.getResult();
			}
		}
		answer(best == null ? null : Integer.valueOf(1 + countHigherScores(boxedMode, best.doubleValue())));
	}

	public Ranking getRanking() {
		return ranking;
	}

	private static int countHigherScores(Integer mode, double result) {
		int count = 0;
		for (Score score : ScoreloopManagerSingleton.get().getScores()) {
			if (Objects.equals(score.getMode(), mode) && score.getResult().doubleValue() > result) {
				count++;
			}
		}
		return count;
	}

	private void answer(final Integer rank) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				ranking = new Ranking(rank);
				getObserver().requestControllerDidReceiveResponse(RankingController.this);
			}
		});
	}
}
