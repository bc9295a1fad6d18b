package com.prisario.videomaker.util;

final class PreviewTimer implements Runnable {
    final VideoEditorManager owner;

    PreviewTimer(VideoEditorManager paramSpeedMeasureTimer) {
        owner = paramSpeedMeasureTimer;
    }

    @Override
    public final void run() {
        // While a stop is requested, a storage reading under 60 fires onFinished and removes
        // pending progressRunnable posts.
        if (this.owner.stopRequested) {
            this.owner.exportStartTime = VideoEditorManager.availableStorageMb();
            if (this.owner.exportStartTime < 60L) {
                owner.seekListener.onFinished();
                owner.mainHandler.removeCallbacks(owner.progressRunnable);
            }
        }
        // This repost runs on every call, so progressRunnable is scheduled again 500 ms later.
        owner.mainHandler.postDelayed(owner.progressRunnable, 500L);
    }
}
