/* Stand-in for Scoreloop's User: the session's player, with the context map that scores carry. */
package com.scoreloop.client.android.core.model;

import java.util.HashMap;
import java.util.Map;

public class User {

	private final Map<String, Object> context = new HashMap<String, Object>();

	public Map<String, Object> getContext() {
		return context;
	}
}
