/*
 * Opens a confirm dialog for deleting one draft row. Its yes button runs a DraftConfirmListener,
 * which keeps a draft that has an output path with its draft flag cleared, or otherwise deletes
 * the record, and then drops the row through the adapter.
 */
package com.prisario.videomaker.adapter;

import android.view.View;

import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.view.ConfirmDialog;

import movie.video.videomakerdkjq.R;

final class DraftDeleteListener implements View.OnClickListener {

	final DraftAdapter adapter;
	private final TextStyle draft;

	DraftDeleteListener(DraftAdapter adapter, TextStyle draft) {
		super();
		this.adapter = adapter;
		this.draft = draft;
	}

	@Override
	public final void onClick(View view) {
		ConfirmDialog deleteVideoDialog = new ConfirmDialog(adapter.context);
		deleteVideoDialog.show();
		deleteVideoDialog.setTitleText(adapter.context.getString(R.string.tip));
		deleteVideoDialog.setContentText(adapter.context.getString(R.string.delete_video));
		deleteVideoDialog.setYesButton(adapter.context.getString(R.string.yes), new DraftConfirmListener(adapter, draft));
		deleteVideoDialog.setNoButton(adapter.context.getString(R.string.no));
		// With cancel disabled, the back key closes the dialog only through the DraftKeyListener
		// set next.
		deleteVideoDialog.setCancelable(false);
		deleteVideoDialog.setOnKeyListener(new DraftKeyListener(adapter));
	}
}
