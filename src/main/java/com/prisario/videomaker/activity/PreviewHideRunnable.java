/*
 * One tick of the countdown that hides the preview controls after repeated one-second delays.
 */
package com.prisario.videomaker.activity;

import android.view.View;

final class PreviewHideRunnable implements Runnable {
    final VideoPreviewActivity activity;

    PreviewHideRunnable(final VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Below 5, hideCounter goes up by one and hideControlsTask is posted again for one second
        // later. For example, a run that sees 4 sets 5, and a later run that sees 5 hides the play
        // button, title bar and bottom bar.
        if (this.activity.hideCounter < 5) {
            ++this.activity.hideCounter;
            this.activity.hideHandler.postDelayed(this.activity.hideControlsTask, 1000L);
            return;
        }
        this.activity.playImage.setVisibility(View.GONE);
        this.activity.titleLayout.setVisibility(View.GONE);
        this.activity.bottomLayout.setVisibility(View.GONE);
    }
}
