/*
 * Receives progress on the export thread and posts each value to the MediaLoader's handler, so the
 * listener sees it on the looper's thread.
 */
package com.prisario.videomaker.manager;

import com.prisario.videomaker.util.ProgressListener;

final class LoadProgressForwarder implements ProgressListener {
	final MediaLoader owner;

	LoadProgressForwarder(MediaLoader mediaLoader) {
		this.owner = mediaLoader;
	}

	@Override
	public final void onProgress(int progress) {
		this.owner.handler.post(new ProgressNotifier(this.owner, progress));
	}
}
