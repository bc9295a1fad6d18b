package com.prisario.videomaker.activity;

import com.prisario.videomaker.util.CompletionCallback2;

final class PreviewFinishListener implements CompletionCallback2 {
    final VideoPreviewActivity activity;

    PreviewFinishListener(final VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        // Closes the preview screen when the callback fires.
        this.activity.finish();
    }
}
