/*
 * Forwards the player's video size to the VideoPlayView's playListener, reading that field anew on
 * each call.
 */
package com.prisario.videomaker.view;

import android.media.MediaPlayer;

/**
 * Passes the video's size on to the host, which fits the view to it.
 */
final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {

	final VideoPlayView view;

	VideoSizeChangedListener(VideoPlayView view) {
		this.view = view;
	}

	public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
		// With no host set, the size is dropped and nothing is stored for later.
		if (view.playListener != null) {
			view.playListener.onSizeChanged(width, height);
		}
	}
}
