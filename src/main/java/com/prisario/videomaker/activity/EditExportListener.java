/*
 * Bridges the export task to EditActivity: onStart builds a progress dialog with a cancel button,
 * onProgress moves its bar, and onComplete or onResult end the run. Both endings clear the
 * activity's exportTask. Success announces the new file to the media scanner and tears down the
 * editor before closing the screen, while failure drops the saved path.
 */
package com.prisario.videomaker.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;

import com.prisario.videomaker.manager.LoaderCallback;

import movie.video.videomakerdkjq.R;

/**
 * Receives the export callbacks. onStart must come first, because onComplete and onResult dismiss
 * the dialog it creates without a null check.
 */
final class EditExportListener implements LoaderCallback {

	EditExportListener(EditActivity editactivity) {
		activity = editactivity;
	}

	public final void onComplete() {
		activity.logMessage("onSaveEnded()");
		EditActivity.resetSaveState(activity);
		progressDialog.dismiss();
		Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
				Uri.parse((new StringBuilder()).append("file://")
						.append(activity.project.getPath()).toString()));
		activity.sendBroadcast(intent);
		// The editor is re-initialised and reset before its cache directory is deleted and the
		// activity is closed.
		activity.app.editor.initEditor(activity.getApplicationContext(), activity.project.getName());
		EditActivity.resetEditor(activity);
		activity.app.editor.deleteCacheDir();
		activity.finish();
	}

	public final void onProgress(int i) {
		// Progress arriving before onStart finds no dialog and is skipped; values are on the 0 to
		// 100 scale set below.
		if (progressDialog != null)
			progressDialog.setProgress(i);
	}

	public final void onResult(int i) {
		activity.logMessage("onSaveError()");
		EditActivity.resetSaveState(activity);
		progressDialog.dismiss();
		// Clears the output path on the project and its saved row, so a failed export leaves no
		// path behind.
		activity.project.setPath(null);
		activity.app.trackList.exportTracks(activity.getApplicationContext());
		// A failed run (result 0) shows the error toast. After a cancel (2) the state is just reset
		// and the dialog closed.
		if (i == 0)
			activity.showToast(R.string.video_output_error);
	}

	public final void onStart() {
		progressDialog = new ProgressDialog(activity);
		// Style 1 is ProgressDialog.STYLE_HORIZONTAL, a bar that onProgress updates.
		progressDialog.setProgressStyle(1);
		progressDialog.setTitle(activity.getString(R.string.save));
		progressDialog.setMessage(activity.getString(R.string.save_being));
		progressDialog.setMax(100);
		progressDialog.setIndeterminate(false);
		// Neither back nor an outside tap closes the dialog, so during an export the cancel button
		// is the only control that closes it.
		progressDialog.setCancelable(false);
		// -2 is DialogInterface.BUTTON_NEGATIVE.
		progressDialog.setButton(-2,
				activity.getString(R.string.progress_cancel),
				new EditSaveCancelListener(this));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	/**
	 * Set by onStart and null before it.
	 */
	final EditActivity activity;
	ProgressDialog progressDialog;
}
