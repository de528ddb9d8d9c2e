/* Stand-in for Scoreloop's RequestController: base of the controllers, holding the observer they answer. */
package com.scoreloop.client.android.core.controller;

public abstract class RequestController {

	private final RequestControllerObserver observer;

	protected RequestController(RequestControllerObserver observer) {
		this.observer = observer;
	}

	protected RequestControllerObserver getObserver() {
		return observer;
	}
}
