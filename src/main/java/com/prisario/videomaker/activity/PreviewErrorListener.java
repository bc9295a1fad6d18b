/*
 * Completion callback that only writes an info log entry with the tag devlog-0128 and the text
 * error. It changes no screen state.
 */
package com.prisario.videomaker.activity;

import android.util.Log;

import com.prisario.videomaker.util.CompletionCallback;

final class PreviewErrorListener implements CompletionCallback {
    final VideoPreviewActivity activity;

    PreviewErrorListener(final VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        Log.i("devlog-0128", "error");
    }
}
