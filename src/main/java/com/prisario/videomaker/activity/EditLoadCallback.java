/*
 * Forwards the clip list that the editor engine prepares to the edit activity, posting it on the
 * activity's handler 100 ms later.
 */
package com.prisario.videomaker.activity;

import com.prisario.videomaker.util.ListCallback;

import java.util.List;

final class EditLoadCallback implements ListCallback {

	EditLoadCallback(EditLoadTask task) {
		this.task = task;
	}

	public final void onLoaded(List list) {
		// An empty list posts nothing, so the activity gets no items.
		if (list.size() != 0)
			task.activity.handler.postDelayed(
					new EditLoadRunnable(this, list), 100L);
	}

	final EditLoadTask task;
}
