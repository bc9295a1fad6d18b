/*
 * Binds one thumbnail view and its media item to their container, so one tap on the x removes both
 * together.
 */
package com.prisario.videomaker.view;

import android.view.View;

import com.prisario.videomaker.model.MediaData;

/**
 * The x on a selected thumbnail: removes the thumbnail and its item from the container.
 */
final class RemoveClickListener implements View.OnClickListener {

	final SelectedContainer container;
	private final View holder;
	private final MediaData item;

	RemoveClickListener(SelectedContainer container, View holder, MediaData item) {
		this.container = container;
		this.holder = holder;
		this.item = item;
	}

	public final void onClick(View view) {
		// The view leaves the layout first; the item is then dropped through SelectedContainer's
		// static removeItem.
		container.removeView(holder);
		SelectedContainer.removeItem(container, item);
	}
}
