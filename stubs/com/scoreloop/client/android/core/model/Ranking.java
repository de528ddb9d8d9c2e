/* Stand-in for Scoreloop's Ranking: the rank a RankingController found (null when there is none). */
package com.scoreloop.client.android.core.model;

public class Ranking {

	private final Integer rank;

	public Ranking(Integer rank) {
		this.rank = rank;
	}

	public Integer getRank() {
		return rank;
	}
}
