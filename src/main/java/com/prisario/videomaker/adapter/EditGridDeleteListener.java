/*
 * Deletes one grid item by the position captured at bind time. The entry is removed from the
 * shared list and handed to EditActivity.removeItem, and panel 0 is selected. An emptied list
 * triggers addMedia before the grid refreshes.
 */
package com.prisario.videomaker.adapter;

import android.view.View;

import com.prisario.videomaker.model.MediaData;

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
		adapter.activity.removeItem(position, (MediaData) adapter.items.remove(position));
		adapter.activity.switchPanel(0);
		if (adapter.items.size() == 0) {
			adapter.activity.addMedia();
		}
		adapter.notifyDataSetChanged();
	}
}
