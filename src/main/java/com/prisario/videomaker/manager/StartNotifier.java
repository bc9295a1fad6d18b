/*
 * Tells the MediaLoader's listener, if there is one, that the export has started, on the handler's
 * thread.
 */
package com.prisario.videomaker.manager;

final class StartNotifier implements Runnable {
	final MediaLoader owner;

	StartNotifier(MediaLoader mediaLoader) {
		this.owner = mediaLoader;
	}

	@Override
	public final void run() {
		if (this.owner.listener != null) {
			this.owner.listener.onStart();
		}
	}
}
