/*
 * Attached to VideoPlayView's media player: when playback reaches the end, it cancels the view's
 * queued progress messages (what 0) and calls stop on the view's listener if one is set.
 */
package com.prisario.videomaker.view;

import android.media.MediaPlayer;

/**
 * At the end of the file the progress ticks stop and the host hears stop.
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoPlayView view;

	CompletionListener(VideoPlayView view) {
		this.view = view;
	}

	public final void onCompletion(MediaPlayer mediaPlayer) {
		view.progressHandler.removeMessages(0);
		if (view.playListener != null) {
			view.playListener.stop();
		}
	}
}
