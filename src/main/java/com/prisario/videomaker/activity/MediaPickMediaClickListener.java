/*
 * Reacts to a tap in the picker's media grid according to the picker's source mode. In trim mode
 * (source 2) the tapped video goes straight to TrimActivity with its path and a trim flag, and the
 * picker closes. In every other mode the item is added to the selection bar, and its thumbnail
 * flies from the tapped cell to the bar using the bar's scroll size and a status bar offset.
 */
package com.prisario.videomaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.util.ImageLoader;

	 /**
	  * Handles a tap on an item in the media picker grid.
	  */
	 final class MediaPickMediaClickListener
	  implements AdapterView.OnItemClickListener
	{
	  MediaPickMediaClickListener(MediaPickAcitivity paramMediaPickAcitivity)
	  {
	    this.activity = paramMediaPickAcitivity;
	  }
	  
	  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
	  {
	    // Position indexes the picker adapter's current list, which the set listener fills.
	    MediaData localMediaData = this.activity.mediaAdapter.getMediaAt(paramInt);
	    // Trim mode opens the trimmer; otherwise the thumbnail is animated into the selection bar
	    if (this.activity.source == 2)
	    {
	      Intent localIntent = new Intent(this.activity, TrimActivity.class);
	      localIntent.putExtra("path", localMediaData.path);
	      localIntent.putExtra("trim", true);
	      this.activity.startActivity(localIntent);
	      // The picker finishes after starting the trimmer, so going back from the trimmer does
	      // not return here.
	      this.activity.finish();
	    }
	    else
	    {
	      // Screen coordinates of the tapped cell, x then y; the animation starts here.
	      int[] arrayOfInt1 = new int[2];
	      paramView.getLocationOnScreen(arrayOfInt1);
	      // The bar's location is the fly-in target; its y is shifted by the status bar height
	      // below, as the start y is.
	      int[] arrayOfInt2 = this.activity.selectedContainer.getLocation();
	      int[] arrayOfInt3 = this.activity.selectedContainer.getScrollSize();
	      // The view is added to the selection bar before the animation starts, so the animation
	      // has its target view.
	      View localView = this.activity.selectedContainer.addItem(this.activity.mediaAdapter.getMediaAt(paramInt), true);
	      MediaPickAcitivity localMediaPickAcitivity = this.activity;
	      // Thumbnail for the fly-in, fetched from the loader by path and media type.
	      Bitmap localBitmap = ImageLoader.getInstance().getBitmap(localMediaData.path, localMediaData.getType(), 0);
	      int i = paramView.getWidth();
	      int j = paramView.getHeight();
	      int k = arrayOfInt3[0];
	      int m = arrayOfInt3[1];
	      int n = arrayOfInt1[0];
	      int i1 = arrayOfInt1[1];
	      // Both start and target y values are shifted up by statusBarHeight while x values are used
	      // as they are. For example, a tapped view at y=400 with statusBarHeight 50 starts animating
	      // from y=350.
	      localMediaPickAcitivity.animView.animateBitmap(localView, localBitmap, i, j, k, m, n, i1 - this.activity.statusBarHeight, arrayOfInt2[0], arrayOfInt2[1] - this.activity.statusBarHeight);
	    }
	  }

	  final MediaPickAcitivity activity;
	}
