/*
 * Tells the MediaLoader's listener, if there is one, that the export finished, running on the
 * handler's thread.
 */
package com.prisario.videomaker.manager;

final class CompleteNotifier implements Runnable {
	final MediaLoader owner;

	CompleteNotifier(MediaLoader mediaLoader) {
		this.owner = mediaLoader;
	}

	@Override
	public final void run() {
		if (this.owner.listener != null) {
			this.owner.listener.onComplete();
		}
	}
}
