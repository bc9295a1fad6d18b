package com.prisario.videomaker.activity;

import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.view.ConfirmCheck;

import java.util.Iterator;
import java.util.List;

/**
 * Confirmation check that, once confirmed, removes the chosen clips from the editor list and the
 * editor engine and refreshes the adapter.
 */
final class EditRemoveConfirm implements ConfirmCheck {

	EditRemoveConfirm(EditActivity activity, List selectedItems) {
		this.activity = activity;
		this.selectedItems = selectedItems;
	}

	@Override
	public boolean canDismiss() {
		// Each selected item leaves the list and the editor engine at the same index.
		for (Iterator iterator = selectedItems.iterator(); iterator.hasNext();) {
			MediaData item = (MediaData) iterator.next();
			int index = activity.items.indexOf(item);
			activity.items.remove(index);
			activity.removeItem(index, item);
		}
		activity.switchPanel(0);

		// If nothing is left, addMedia is called so the editor is never left with an empty list.
		if (activity.items.size() == 0)
			activity.addMedia();
		activity.adapter.notifyDataSetChanged();
		return true;
	}

	final EditActivity activity;
	private final List selectedItems;
}
