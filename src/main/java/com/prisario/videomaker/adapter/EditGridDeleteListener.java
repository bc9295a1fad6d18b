package com.prisario.videomaker.adapter;

import android.view.View;

/**
 * Removes the item at its position from the list and the activity. An emptied list calls addMedia.
 */
final class EditGridDeleteListener implements View.OnClickListener {

	final EditGridAdapter adapter;
	private final int position;

	EditGridDeleteListener(EditGridAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		adapter.items.remove(position);
		adapter.activity.removeItem(position);
		adapter.activity.switchPanel(0);
		if (adapter.items.size() == 0) {
			adapter.activity.addMedia();
		}
		adapter.notifyDataSetChanged();
	}
}
