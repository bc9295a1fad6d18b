/*
 * Dismisses the non-cancelable video delete dialog on the back key.
 */
package com.prisario.videomaker.adapter;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class VideoKeyListener implements DialogInterface.OnKeyListener {

	final VideoAdapter adapter;

	VideoKeyListener(VideoAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
		}
		// The event is left unconsumed so the dialog's default handling still runs.
		return false;
	}
}
