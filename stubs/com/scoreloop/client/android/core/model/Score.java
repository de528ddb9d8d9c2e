/* Stand-in for Scoreloop's Score: a result in a game mode, with the context it was made with and its user. */
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {

	private Double result;
	private Integer mode;
	private User user;
	private final Map<String, Object> context;

	public Score(Double result, Map<String, Object> context) {
		this.result = result;
		this.context = context;
	}

	public Double getResult() {
		return result;
	}

	public void setResult(Double result) {
		this.result = result;
	}

	public Integer getMode() {
		return mode;
	}

	public void setMode(Integer mode) {
		this.mode = mode;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
