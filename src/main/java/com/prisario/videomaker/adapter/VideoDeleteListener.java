/*
 * Opens a non-cancelable confirm dialog for one video. Yes runs VideoConfirmListener, which
 * deletes the file and clears the stored path, and the back key is handled by VideoKeyListener.
 */
package com.prisario.videomaker.adapter;

import android.view.View;

import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.view.ConfirmDialog;

import movie.video.videomakerdkjq.R;

final class VideoDeleteListener implements View.OnClickListener {

	final VideoAdapter adapter;
	private final TextStyle video;

	VideoDeleteListener(VideoAdapter adapter, TextStyle video) {
		super();
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final void onClick(View view) {
		ConfirmDialog deleteVideoDialog = new ConfirmDialog(adapter.context);
		deleteVideoDialog.show();
		deleteVideoDialog.setTitleText(adapter.context.getString(R.string.tip));
		deleteVideoDialog.setContentText(adapter.context.getString(R.string.delete_video));
		deleteVideoDialog.setYesButton(adapter.context.getString(R.string.yes), new VideoConfirmListener(adapter, video));
		deleteVideoDialog.setNoButton(adapter.context.getString(R.string.no));
		// With cancel disabled, back closes the dialog only because VideoKeyListener dismisses it.
		deleteVideoDialog.setCancelable(false);
		deleteVideoDialog.setOnKeyListener(new VideoKeyListener(adapter));
	}
}
