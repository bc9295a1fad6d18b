package com.prisario.videomaker.activity;

import android.os.Handler;
import android.os.Message;

import com.prisario.videomaker.util.TimeUtils;

final class PreviewTimeHandler extends Handler {
    final VideoPreviewActivity activity;

    PreviewTimeHandler(final VideoPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * what 1 writes the formatted time to the left label, and any other value writes it to the
     * right label. obj must be a Long.
     */
    public final void handleMessage(final Message message) {
        if (message.what == 1) {
            this.activity.leftTimeText.setText(TimeUtils.formatHms((Long)message.obj));
        }
        else {
            this.activity.rightTimeText.setText(TimeUtils.formatHms((Long)message.obj));
        }
    }
}
