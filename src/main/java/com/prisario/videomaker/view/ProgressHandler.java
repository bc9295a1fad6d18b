/*
 * Runs a self-renewing loop on the handler's looper that polls a VideoPlayView for its playing
 * position.
 */
package com.prisario.videomaker.view;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 is a VideoPlayView's progress tick: it reports the position and ticks again 200 ms
 * later, until play stops removing it.
 */
final class ProgressHandler extends Handler {

	final VideoPlayView view;

	ProgressHandler(VideoPlayView view) {
		this.view = view;
	}

	@Override
	public final void handleMessage(Message message) {
		// The message's what is never checked, so any message starts the loop.
		view.reportProgress();
		sendEmptyMessageDelayed(0, 200L);
	}
}
