/*
 * Handler that sets the preview play button's background to either the play drawable or the stop
 * drawable, based on message.what.
 */
package com.prisario.videomaker.activity;

import android.os.Handler;
import android.os.Message;

import movie.video.videomakerdkjq.R;

final class PreviewPlayHandler extends Handler {
    final VideoPreviewActivity activity;

    PreviewPlayHandler(final VideoPreviewActivity activity) {
        super();
        this.activity = activity;
    }

    public final void handleMessage(final Message message) {
        // what 1 shows the play image, and any other value, such as the 2 sent when preview
        // starts, shows the stop image.
        if (message.what == 1) {
            this.activity.playImage.setBackgroundResource(R.drawable.video_activity_play);
        }
        else {
            this.activity.playImage.setBackgroundResource(R.drawable.video_activity_stop);
        }
    }
}
