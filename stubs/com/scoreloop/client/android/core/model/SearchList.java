/* Stand-in for Scoreloop's SearchList: only the global list (all kept scores) exists. */
package com.scoreloop.client.android.core.model;

public class SearchList {

	private static final SearchList GLOBAL_SCORE_SEARCH_LIST = new SearchList();

	private SearchList() {
	}

	public static SearchList getGlobalScoreSearchList() {
		return GLOBAL_SCORE_SEARCH_LIST;
	}
}
