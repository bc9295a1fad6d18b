/*
 * Callback through which a SelectedContainer reports its photo and video counts.
 */
package com.prisario.videomaker.view;

public interface VideoSizeListener {

	/**
	 * Receives the number of photos and of videos in a SelectedContainer whenever either changes.
	 */
	void onSizeChanged(int imageCount, int videoCount);
}
