/*
 * Thumbnail click handler that, like the edit button, hands its bound draft to
 * DraftAdapter.editDraft.
 */
package com.prisario.videomaker.adapter;

import android.view.View;

import com.prisario.videomaker.model.TextStyle;

final class DraftThumbListener implements View.OnClickListener {

	final DraftAdapter adapter;
	private final TextStyle draft;

	DraftThumbListener(DraftAdapter adapter, TextStyle draft) {
		super();
		this.adapter = adapter;
		this.draft = draft;
	}

	@Override
	public final void onClick(View view) {
		adapter.editDraft(draft);
	}

}
