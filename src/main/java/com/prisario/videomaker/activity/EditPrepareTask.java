/*
 * Rebuilds the project's audio track in a new VideoEditorManager on a background thread while a
 * loading dialog that cannot be cancelled is shown. The dialog is dismissed when the work ends.
 */
package com.prisario.videomaker.activity;

import android.os.AsyncTask;

import com.prisario.videomaker.util.VideoEditorManager;
import com.prisario.videomaker.view.LoadingDialog;

final class EditPrepareTask extends AsyncTask {

	EditPrepareTask(EditActivity editactivity) {
		// Each task gets its own manager, separate from the activity's mediaHelper.
		this.exporter = new VideoEditorManager();
		activity = editactivity;
	}

	protected final Object doInBackground(Object aobj[]) {
		Object obj = null;
		// Tracks are cleared before the project's track is added. Unlike EditLoadTask, the audio
		// path is passed on without checking for null or empty.
		exporter.removeAllAudioTracks();
		// The audio ratio is passed as a whole percentage. For example, 0.75 becomes 75, and 0.755
		// becomes 75 because the int cast truncates.
		exporter.addAudioTrack(activity.project.getAudioPath(),
				(int) (100F * activity.project.getAudioRatio()),
				activity.project.getStartTime(), activity.project.getEndTime(),
				activity.project.isAudioLoop());
		return ((Object) (obj));
	}

	protected final void onPostExecute(Object obj) {
		Object object = (Void) obj;
		super.onPostExecute(object);
		progressDialog.dismiss();
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new LoadingDialog(activity);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	final EditActivity activity;
	private com.prisario.videomaker.view.LoadingDialog progressDialog;
	private VideoEditorManager exporter;
}
