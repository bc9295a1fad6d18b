/*
 * Confirmation check that runs the given callback when it is asked whether the dialog may close.
 * It always answers yes.
 */
package com.prisario.videomaker.activity;

import com.prisario.videomaker.view.ConfirmCheck;

final class MediaPickBackListener implements ConfirmCheck {

	MediaPickBackListener(MediaPickAcitivity activity, Runnable callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public final boolean canDismiss() {
		callback.run();
		return true;
	}

	final MediaPickAcitivity activity;
	private final Runnable callback;
}
