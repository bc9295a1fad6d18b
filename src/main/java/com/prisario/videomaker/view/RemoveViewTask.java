/*
 * Deferred step that detaches the animated image from the container held by its
 * AnimationEndListener.
 */
package com.prisario.videomaker.view;

final class RemoveViewTask implements Runnable {

	final AnimationEndListener listener;

	RemoveViewTask(AnimationEndListener animationEndListener) {
		listener = animationEndListener;
	}

	public final void run() {
		listener.container.removeView(listener.image);
	}
}
