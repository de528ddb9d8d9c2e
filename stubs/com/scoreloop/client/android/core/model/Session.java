/* Stand-in for Scoreloop's Session: one local session, made on first use, with its one user. */
package com.scoreloop.client.android.core.model;

public class Session {

	private static Session currentSession;

	private final User user = new User();

	public static synchronized Session getCurrentSession() {
		if (currentSession == null) {
			currentSession = new Session();
		}
		return currentSession;
	}

	public User getUser() {
		return user;
	}
}
