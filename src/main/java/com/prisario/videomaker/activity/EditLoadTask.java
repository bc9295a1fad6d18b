/*
 * Loads a project into the editor on a background thread while a loading dialog that cannot be
 * cancelled is shown. It first rebuilds the engine's audio track from the project settings, then
 * asks the engine to prepare the clips. The prepared list comes back through EditLoadCallback.
 */
package com.prisario.videomaker.activity;

import android.os.AsyncTask;

import com.prisario.videomaker.view.LoadingDialog;

final class EditLoadTask extends AsyncTask {

	EditLoadTask(EditActivity editactivity) {
		activity = editactivity;
	}

	protected final Object doInBackground(Object aobj[]) {
		Object obj = null;
		// A null or empty audio path skips the audio step, so any audio tracks already in the
		// engine are kept.
		if (activity.project.getAudioPath() != null
				&& !activity.project.getAudioPath().equals("")) {
			activity.mediaHelper.removeAllAudioTracks();
			// The ratio becomes a whole percentage through an int cast, so 0.5 gives 50.
			activity.mediaHelper
					.addAudioTrack(activity.project.getAudioPath(),
							(int) (100F * activity.project.getAudioRatio()),
							activity.project.getStartTime(),
							activity.project.getEndTime(),
							activity.project.isAudioLoop());
		}
		activity.mediaHelper.prepareClips(activity.items,
				new EditLoadCallback(this));
		return (Void) obj;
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
	private LoadingDialog progressDialog;
}
