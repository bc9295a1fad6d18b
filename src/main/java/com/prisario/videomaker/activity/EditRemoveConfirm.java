package com.prisario.videomaker.activity;

import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.view.ConfirmCheck;

import java.util.Iterator;
import java.util.List;

/**
 * Confirmation check that, once confirmed, removes the chosen clips from the editor list and
 * refreshes the adapter.
 */
final class EditRemoveConfirm implements ConfirmCheck {

	EditRemoveConfirm(EditActivity editactivity, List list) {
		activity = editactivity;
		selectedItems = list;
	}

	@Override
	public boolean canDismiss() {
		MediaData mediadata;
		// Each selected item is removed in the loop's update step, right after the body reads it.
		for (Iterator iterator = selectedItems.iterator(); iterator.hasNext(); activity.items
				.remove(mediadata))
			mediadata = (MediaData) iterator.next();

		// If nothing is left, addMedia is called so the editor is never left with an empty list.
		if (activity.items.size() == 0)
			activity.addMedia();
		activity.adapter.notifyDataSetChanged();
		return true;
	}

	final EditActivity activity;
	private final List selectedItems;
}
