/*
 * Relays the exporter's progress to the task through postProgress, so that onProgressUpdate can
 * move the progress dialog.
 */
package com.prisario.videomaker.activity;

import com.prisario.videomaker.util.ProgressCallback;

final class TrimProgressListener implements ProgressCallback {
    final TrimSaveTask task;

    TrimProgressListener(final TrimSaveTask task) {
        this.task = task;
    }

    @Override
    public final void updateProgress(final int progress) {
        this.task.postProgress(new Integer[] { progress });
    }
}
