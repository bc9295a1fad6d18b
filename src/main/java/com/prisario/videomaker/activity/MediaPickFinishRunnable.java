/*
 * Runnable that finishes the media picker activity when it runs.
 */
package com.prisario.videomaker.activity;

	 final class MediaPickFinishRunnable
	  implements Runnable
	{
	  MediaPickFinishRunnable(MediaPickAcitivity activity)
	  {
	    this.activity = activity;
	  }
	  
	  public final void run()
	  {
	    this.activity.finish();
	  }

	  final MediaPickAcitivity activity;
	}
