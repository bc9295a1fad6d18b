/*
 * Queries the device's media buckets on a background thread and hands them to the picker's set
 * adapter. A centred progress bar is shown over the picker root until the result arrives.
 */
package com.prisario.videomaker.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;

import movie.video.videomakerdkjq.R;

	 final class MediaPickLoadTask
	  extends AsyncTask
	{
	  MediaPickLoadTask(MediaPickAcitivity activity)
	  {
	    this.activity = activity;
	  }
	  
	  protected final Object doInBackground(Object... params)
	  {
	    Context context = this.activity.getApplicationContext();
	    // Source 2 queries videos. Any other source keeps mediaType 0, which queryBuckets receives
	    // unchanged.
	    int mediaType = 0;
	    if (this.activity.source == 2) {
	      mediaType = MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
	    }
	    return this.activity.scanner.queryBuckets(context, mediaType);
	  }
	  
	  protected final void onPostExecute(Object result)
	  {
	    this.activity.setAdapter.setSets((ArrayList)result);
	    // container and loadingBar are set in onPreExecute, so the bar is removed only after the
	    // adapter has the sets.
	    this.container.removeView(this.loadingBar);
	  }

	  protected final void onPreExecute()
	  {
	    this.container = ((FrameLayout)this.activity.findViewById(R.id.media_picker_root));
	    // The bar is inflated with no parent, so the layout params built below are the ones used
	    // when it is added.
	    this.loadingBar = ((ProgressBar)this.activity.getLayoutInflater().inflate(R.layout.loading_progress, null));
	    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	    layoutParams.gravity = Gravity.CENTER;
	    this.container.addView(this.loadingBar, layoutParams);
	  }

	  final MediaPickAcitivity activity;

	  private ProgressBar loadingBar;

	  private FrameLayout container;
	}
