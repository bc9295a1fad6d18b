/*
 * Click listener that asks the share activity to share the video. All of the work happens in
 * shareVideo.
 */
package com.prisario.videomaker.activity;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    final ShareActivity activity;

    ShareClickListener(final ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.shareVideo();
    }
}
