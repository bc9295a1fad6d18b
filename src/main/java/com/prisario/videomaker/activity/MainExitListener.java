/*
 * Dialog click handler that dismisses the dialog and then hands the exit to the main activity's
 * exit handler.
 */
package com.prisario.videomaker.activity;

import android.content.DialogInterface;

final class MainExitListener implements android.content.DialogInterface.OnClickListener {

	MainExitListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.exitHandler.handleExit();
	}

	final MainActivity activity;
}
