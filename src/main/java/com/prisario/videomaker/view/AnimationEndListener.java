/*
 * Reacts when an animation on a child of an AnimationView ends. It schedules removal of the
 * animated image, hides the container if it has no children, and reveals the next view when one
 * was given.
 */
package com.prisario.videomaker.view;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

final class AnimationEndListener implements Animation.AnimationListener {

	final AnimationView container;
	ImageView image;
	private View nextView;

	public AnimationEndListener(AnimationView container, View nextView, ImageView image) {
		this.container = container;
		this.image = image;
		this.nextView = nextView;
	}

	public final void onAnimationEnd(Animation animation) {
		// Removal waits 100 ms, so the child count checked next still includes the image.
		container.postDelayed(new RemoveViewTask(this), 100L);
		if (container.getChildCount() == 0) {
			container.setVisibility(View.GONE);
		}
		if (nextView != null) {
			nextView.setVisibility(View.VISIBLE);
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
