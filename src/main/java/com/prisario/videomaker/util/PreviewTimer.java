package com.prisario.videomaker.util;

final class PreviewTimer implements Runnable {
    final VideoEditorManager owner;

    PreviewTimer(VideoEditorManager manager) {
        owner = manager;
    }

    @Override
    public final void run() {
        // While a stop is requested, a storage reading under 60 fires onFinished, removes
        // pending progressRunnable posts and ends the polling.
        if (this.owner.stopRequested) {
            this.owner.freeStorageMb = VideoEditorManager.availableStorageMb();
            if (this.owner.freeStorageMb < 60L) {
                owner.seekListener.onFinished();
                owner.mainHandler.removeCallbacks(owner.progressRunnable);
                return;
            }
        }
        // Otherwise progressRunnable is scheduled again 500 ms later.
        owner.mainHandler.postDelayed(owner.progressRunnable, 500L);
    }
}
