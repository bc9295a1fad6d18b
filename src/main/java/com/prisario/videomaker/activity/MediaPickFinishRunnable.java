package com.prisario.videomaker.activity;

	 /**
	  * Runnable that only finishes the media picker activity.
	  */
	 final class MediaPickFinishRunnable
	  implements Runnable
	{
	  MediaPickFinishRunnable(MediaPickAcitivity paramMediaPickAcitivity)
	  {
	    this.activity = paramMediaPickAcitivity;
	  }
	  
	  public final void run()
	  {
	    this.activity.finish();
	  }

	  final MediaPickAcitivity activity;
	}
