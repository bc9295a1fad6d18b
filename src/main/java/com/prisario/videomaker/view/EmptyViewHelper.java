/*
 * Shows and hides a centred placeholder image inside a given ViewGroup. The image is created on
 * the first showEmpty and reused afterwards. Each call gives it layout params matching the parent
 * type, and hideEmpty detaches it.
 */
package com.prisario.videomaker.view;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import movie.video.videomakerdkjq.R;

public final class EmptyViewHelper {

	private ImageView emptyImage;
	private ViewGroup parent;

	public EmptyViewHelper(ViewGroup viewGroup) {
		parent = viewGroup;
	}

	public final void showEmpty() {
		if (emptyImage == null) {
			emptyImage = new ImageView(parent.getContext());
			emptyImage.setImageResource(R.drawable.empty);
		}
		// For other parent types the image keeps its earlier params, or gets the parent's defaults
		// on the first add.
		if (parent instanceof FrameLayout) {
			FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			frameParams.gravity = Gravity.CENTER;
			emptyImage.setLayoutParams(frameParams);
		} else if (parent instanceof RelativeLayout) {
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			emptyImage.setLayoutParams(relativeParams);
		} else if (parent instanceof LinearLayout) {
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			linearParams.gravity = Gravity.CENTER;
			emptyImage.setLayoutParams(linearParams);
		}
		// showEmpty must not run again before hideEmpty, since addView throws if the image already
		// has a parent.
		parent.addView(emptyImage);
	}

	public final void hideEmpty() {
		// Does nothing before the first showEmpty, as no image exists yet.
		if (parent != null && emptyImage != null) {
			parent.removeView(emptyImage);
		}
	}
}
