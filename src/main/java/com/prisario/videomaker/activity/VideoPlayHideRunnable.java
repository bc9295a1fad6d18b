/*
 * Runnable that hides the video player's controller by calling showController with false when it
 * runs.
 */
package com.prisario.videomaker.activity;

final class VideoPlayHideRunnable implements Runnable {
    final VideoPlayActivity activity;

    VideoPlayHideRunnable(final VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.showController(false);
    }
}
