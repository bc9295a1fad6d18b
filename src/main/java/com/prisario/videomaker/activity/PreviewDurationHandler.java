/*
 * Handler that writes a time in milliseconds, formatted by TimeUtils.formatHms, into one of the
 * preview's two time labels. Its no-argument constructor ties it to the Looper of the thread that
 * creates it.
 */
package com.prisario.videomaker.activity;

import android.os.Handler;
import android.os.Message;

import com.prisario.videomaker.util.TimeUtils;

final class PreviewDurationHandler extends Handler {
    final VideoPreviewActivity activity;

    PreviewDurationHandler(final VideoPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(final Message message) {
        // what 1 selects the left label, and any other value (such as 2) selects the right one.
        // obj must be a Long, or the cast throws.
        if (message.what == 1) {
            this.activity.leftTimeText.setText(TimeUtils.formatHms((Long)message.obj));
        }
        else {
            this.activity.rightTimeText.setText(TimeUtils.formatHms((Long)message.obj));
        }
    }
}
