/*
 * Runnable that simulates a tap on the player's controller check box, so its click listener runs
 * as if touched.
 */
package com.prisario.videomaker.activity;

final class VideoPlayClickRunnable implements Runnable {
    final VideoPlayActivity activity;

    VideoPlayClickRunnable(final VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.controllerCheckBox.performClick();
    }
}
