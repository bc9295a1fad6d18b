/*
 * Edit-button click handler that passes its bound draft to DraftAdapter.editDraft, which opens the
 * editor.
 */
package com.prisario.videomaker.adapter;

import android.view.View;

import com.prisario.videomaker.model.TextStyle;

final class DraftEditListener implements View.OnClickListener {

	final DraftAdapter adapter;
	private final TextStyle draft;

	DraftEditListener(DraftAdapter adapter, TextStyle draft) {
		super();
		this.adapter = adapter;
		this.draft = draft;
	}

	@Override
	public final void onClick(View view) {
		adapter.editDraft(draft);
	}
}
