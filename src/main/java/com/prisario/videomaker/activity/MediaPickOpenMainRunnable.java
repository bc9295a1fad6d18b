/*
 * Returns to the main activity and clears any activities above it on the back stack. It then
 * deletes the editor cache directory, logs, and finishes the picker.
 */
package com.prisario.videomaker.activity;

import android.content.Intent;

	 final class MediaPickOpenMainRunnable
	  implements Runnable
	{
	  MediaPickOpenMainRunnable(MediaPickAcitivity activity)
	  {
	    this.activity = activity;
	  }
	  
	  public final void run()
	  {
	    Intent intent = new Intent(this.activity, MainActivity.class);
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    this.activity.startActivity(intent);
	    this.activity.app.editor.deleteCacheDir();
	    this.activity.logMessage("finish()");
	    this.activity.finish();
	  }

	  final MediaPickAcitivity activity;
	}
