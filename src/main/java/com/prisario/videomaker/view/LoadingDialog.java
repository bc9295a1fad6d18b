/*
 * Loading indicator dialog using the loadingDialogStyle theme and the dialog_loading layout.
 */
package com.prisario.videomaker.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import movie.video.videomakerdkjq.R;

public final class LoadingDialog extends AlertDialog {
	private TextView tipView;

	public LoadingDialog(Context context) {
		super(context, R.style.loadingDialogStyle);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_loading);
		// Found only after setContentView, which happens in onCreate when the dialog is first
		// shown.
		tipView = (TextView) findViewById(R.id.loading_tip);
	}
}
