/*
 * Applies the activity's selected filter to its original bitmap off the main thread and then shows
 * the result. The filter group stays disabled from onPreExecute until the result is shown.
 */
package com.prisario.videomaker.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.prisario.videomaker.util.BitmapFilter;

final class FilterBitmapTask extends AsyncTask {


	FilterBitmapTask(FiltersActivity activity) {
		this.activity = activity;
	}

	protected final Object doInBackground(Object params[]) {
		// filterIndex is read when the background work runs, not when the task is created.
		return BitmapFilter.applyFilter(activity.originalBitmap, activity.filterIndex);
	}


	protected final void onPostExecute(Object obj) {
		Bitmap bitmap = (Bitmap) obj;
		FiltersActivity.showFilteredBitmap(activity, bitmap);
		activity.filterGroup.setEnabled(true);
	}

	protected final void onPreExecute() {
		activity.filterGroup.setEnabled(false);
	}

	final FiltersActivity activity;
}
