/*
 * Delivers one export progress value to the MediaLoader's listener on the handler's thread, and
 * does nothing if no listener is set.
 */
package com.prisario.videomaker.manager;

final class ProgressNotifier implements Runnable {
	final MediaLoader owner;
	private final int progress;

	ProgressNotifier(MediaLoader mediaLoader, int progress) {
		this.owner = mediaLoader;
		this.progress = progress;
	}

	@Override
	public final void run() {
		if (this.owner.listener != null) {
			this.owner.listener.onProgress(progress);
		}
	}
}
