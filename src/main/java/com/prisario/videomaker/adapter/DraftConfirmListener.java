package com.prisario.videomaker.adapter;

import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.view.ConfirmCheck;

/**
 * Runs when deletion is confirmed and always returns true, so the dialog closes.
 */
final class DraftConfirmListener implements ConfirmCheck {

	final DraftAdapter adapter;
	private final TextStyle draft;

	DraftConfirmListener(DraftAdapter adapter, TextStyle draft) {
		super();
		this.adapter = adapter;
		this.draft = draft;
	}

	@Override
	public boolean canDismiss() {
		// With an output path, the project is only taken off the drafts and kept. Otherwise its record is
		// deleted. Either way it leaves the list.
		if (draft.getPath() != null) {
			draft.setDraft(false);
			adapter.dataStore.updateProject(draft);
		} else {
			adapter.dataStore.deleteProject(draft.getId());
		}
		adapter.removeDraft(draft);
		return true;
	}
}
