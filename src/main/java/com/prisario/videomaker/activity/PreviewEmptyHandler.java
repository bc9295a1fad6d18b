/*
 * Handler whose handleMessage ignores every message, so anything sent to it changes nothing.
 */
package com.prisario.videomaker.activity;

import android.os.Handler;
import android.os.Message;

final class PreviewEmptyHandler extends Handler {
    final VideoPreviewActivity activity;

    PreviewEmptyHandler(final VideoPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(final Message message) {
    }
}
