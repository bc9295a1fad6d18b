/*
 * Keeps a reference to MainActivity so that a later handleExit call can finish that screen.
 */
package com.prisario.videomaker.activity;

/**
 * Closes the app by finishing the home screen at the bottom of its task.
 */
final class MainExitHandler {

	MainExitHandler(MainActivity activity) {
		this.activity = activity;
	}

	final void handleExit() {
		activity.finish();
	}

	final MainActivity activity;
}
