/*
 * Finish callback that closes the video preview activity as soon as it is invoked.
 */
package com.prisario.videomaker.activity;

import com.prisario.videomaker.util.FinishCallback;

final class PreviewFinishListener implements FinishCallback {
    final VideoPreviewActivity activity;

    PreviewFinishListener(final VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        this.activity.finish();
    }
}
