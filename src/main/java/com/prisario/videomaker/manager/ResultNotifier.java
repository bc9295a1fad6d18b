/*
 * Delivers the export's result code to the MediaLoader's listener on the handler's thread, and is
 * skipped when no listener is set.
 */
package com.prisario.videomaker.manager;

final class ResultNotifier implements Runnable {
	final MediaLoader owner;
	private final int result;

	ResultNotifier(MediaLoader mediaLoader, int result) {
		this.owner = mediaLoader;
		this.result = result;
	}

	@Override
	public final void run() {
		if (this.owner.listener != null) {
			this.owner.listener.onResult(this.result);
		}
	}
}
