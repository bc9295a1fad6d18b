/*
 * Handler that unboxes each message's obj and passes that position to the preview activity's
 * showOverlayAt.
 */
package com.prisario.videomaker.activity;

import android.os.Handler;
import android.os.Message;

final class PreviewSeekHandler extends Handler {
    final VideoPreviewActivity activity;

    PreviewSeekHandler(final VideoPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(final Message message) {
        // obj must be a non-null Long; a null value throws during unboxing.
        this.activity.showOverlayAt((long)message.obj);
    }
}
