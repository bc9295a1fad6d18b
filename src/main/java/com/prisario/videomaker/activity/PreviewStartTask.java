/*
 * Background task that gets the preview going. It may run the player's transition check, then
 * waits one second and starts the preview and the controls' hide countdown, unless the screen is
 * finishing. Finally it dismisses the loading dialog and marks the preview ready.
 */
package com.prisario.videomaker.activity;

import android.content.Context;
import android.os.AsyncTask;

final class PreviewStartTask extends AsyncTask {
    private Context context;
    final VideoPreviewActivity activity;

    public PreviewStartTask(final VideoPreviewActivity activity, final Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    private Integer checkAndStart() {
        int checkTransitions = 0;
        // The check runs only when clipMarkers is non-null and non-empty and its first entry is at
        // least 0. Otherwise checkTransitions stays 0 and the preview starts.
        if (this.activity.clipMarkers != null && this.activity.clipMarkers.size() > 0 && (int)this.activity.clipMarkers.get(0) >= 0) {
            checkTransitions = this.activity.player.checkTransitions();
        }
        // A result of 2 skips starting preview, but the loading dialog is still dismissed and
        // markPreviewReady is still called.
        if (checkTransitions != 2) {
            try {
                Thread.sleep(1000L);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            // A screen that is already finishing gets no preview and no countdown.
            if (!this.activity.isFinishing()) {
                this.activity.player.startPreview(this.activity.surfaceHolder, this.activity.playerListener);
                // hideCounter is reset together with the post, so the countdown starts from zero.
                this.activity.hideCounter = 0;
                this.activity.hideHandler.postDelayed(this.activity.hideControlsTask, 1000L);
            }
        }
        if (!this.activity.isFinishing()) {
            this.activity.loadingDialog.dismiss();
        }
        // This line is reached on every path, including the one where the preview was not started.
        VideoPreviewActivity.markPreviewReady(this.activity);
        return null;
    }

    @Override
    protected final Object doInBackground(final Object... array) {
        return this.checkAndStart();
    }
}
