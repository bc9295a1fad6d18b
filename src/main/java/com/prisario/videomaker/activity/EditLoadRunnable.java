/*
 * Runnable posted on the edit activity's handler that passes a loaded clip list to the activity's
 * static addLoadedItems.
 */
package com.prisario.videomaker.activity;

import java.util.List;

final class EditLoadRunnable implements Runnable {

	EditLoadRunnable(EditLoadCallback callback, List items) {
		this.callback = callback;
		this.items = items;
	}

	public final void run() {
		EditActivity.addLoadedItems(callback.task.activity, items);
	}

	final EditLoadCallback callback;
	private final List items;
}
