package com.prisario.videomaker.activity;

final class PreviewHideRunnable implements Runnable {
    final VideoPreviewActivity activity;

    PreviewHideRunnable(final VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Reposts itself every second. The counter runs from 0 to 5 over five runs, so the sixth
        // run, about six seconds after a reset, hides the controls.
        if (this.activity.hideCounter < 5) {
            ++this.activity.hideCounter;
            this.activity.hideHandler.postDelayed(this.activity.hideControlsTask, 1000L);
            return;
        }
        // 8 is View.GONE.
        this.activity.playImage.setVisibility(8);
        this.activity.titleLayout.setVisibility(8);
        this.activity.bottomLayout.setVisibility(8);
    }
}
