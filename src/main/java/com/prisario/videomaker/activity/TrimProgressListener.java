package com.prisario.videomaker.activity;

import com.prisario.videomaker.util.ProgressCallback;

final class TrimProgressListener implements ProgressCallback {
    final TrimSaveTask activity;

    TrimProgressListener(final TrimSaveTask activity) {
        this.activity = activity;
    }

    @Override
    public final void updateProgress(final int n) {
        // publishProgress delivers the value to onProgressUpdate on the UI thread.
        this.activity.postProgress(new Integer[] { n });
    }
}
