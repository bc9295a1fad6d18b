package com.prisario.videomaker.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;

import movie.video.videomakerdkjq.R;

	 /**
	  * Scans device media in the background while a spinner is shown centred over the picker root.
	  */
	 final class MediaPickLoadTask
	  extends AsyncTask
	{
	  MediaPickLoadTask(MediaPickAcitivity paramMediaPickAcitivity)
	  {
	    this.activity = paramMediaPickAcitivity;
	  }
	  
	  protected final Object doInBackground(Object... paramVarArgs)
	  {
	    Context localContext = this.activity.getApplicationContext();
	    MediaPickAcitivity localMediaPickAcitivity = this.activity;
	    int i = 0;
	    // Source 2 passes 3 to the scanner and every other source passes 0. Source 2 is also the
	    // mode where a tap opens TrimActivity.
	    if (localMediaPickAcitivity.source == 2) {
	      i = 3;
	    }
	    return this.activity.scanner.queryBuckets(localContext, i);
	  }
	  
	  protected final void onPostExecute(Object paramObject)
	  {
	    // The adapter gets the scan result before the spinner is removed.
	    this.activity.setAdapter.setSets((ArrayList)paramObject);
	    this.container.removeView(this.loadingBar);
	  }

	  protected final void onPreExecute()
	  {
	    this.container = ((FrameLayout)this.activity.findViewById(R.id.media_picker_root));
	    // Inflated without a parent so that the layout params built below apply when it is added.
	    this.loadingBar = ((ProgressBar)this.activity.getLayoutInflater().inflate(R.layout.loading_progress, null));
	    // -2 is WRAP_CONTENT for both width and height.
	    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
	    localLayoutParams.gravity = Gravity.CENTER;
	    this.container.addView(this.loadingBar, localLayoutParams);
	  }

	  final MediaPickAcitivity activity;

	  private ProgressBar loadingBar;

	  private FrameLayout container;
	}
