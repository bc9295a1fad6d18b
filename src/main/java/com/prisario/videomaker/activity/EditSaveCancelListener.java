/*
 * Dialog button handler that closes the export progress dialog and cancels the activity's export
 * task if one has been started.
 */
package com.prisario.videomaker.activity;

import android.content.DialogInterface;

final class EditSaveCancelListener implements android.content.DialogInterface.OnClickListener {

	EditSaveCancelListener(EditExportListener editsavelistener) {
		listener = editsavelistener;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		listener.progressDialog.dismiss();
		if (listener.activity.exportTask != null)
			listener.activity.exportTask.cancel();
	}

	final EditExportListener listener;
}
