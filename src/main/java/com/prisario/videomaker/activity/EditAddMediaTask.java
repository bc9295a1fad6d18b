package com.prisario.videomaker.activity;

import android.os.AsyncTask;

import com.prisario.videomaker.model.ImageData;
import com.prisario.videomaker.view.LoadingDialog;

/**
 * Replaces the clip at the adapter's selected position with the ImageData given as the first
 * execute argument. A loading dialog that cannot be cancelled is shown meanwhile.
 */
final class EditAddMediaTask extends AsyncTask {

	EditAddMediaTask(EditActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object params[]) {
		// selectedPosition is read on the background thread, so the value used is the one current
		// when this runs, not when the task was started.
		activity.mediaHelper.replaceClip((ImageData) params[0],
				activity.adapter.selectedPosition);
		return null;
	}

	protected final void onPostExecute(Object obj) {
		super.onPostExecute(obj);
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
