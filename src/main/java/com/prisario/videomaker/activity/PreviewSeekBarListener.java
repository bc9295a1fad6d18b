/*
 * Links the preview seek bar to playback. User drags record a target in seekPosition, and a touch
 * restarts the hide countdown of the controls. Releasing pauses the preview, seeks and starts it
 * again.
 */
package com.prisario.videomaker.activity;

import android.widget.SeekBar;

final class PreviewSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPreviewActivity activity;

    PreviewSeekBarListener(final VideoPreviewActivity activity) {
        this.activity = activity;
    }

    public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Only user changes are kept, so setProgress calls made during playback do not overwrite
        // the chosen target.
        if (fromUser) {
            this.activity.seekPosition = progress;
        }
    }

    public final void onStartTrackingTouch(final SeekBar seekBar) {
        // Restarts the hide countdown from zero, in place of one already running.
        this.activity.hideCounter = 0;
        // The pending post is removed first, so only one countdown chain is running.
        this.activity.hideHandler.removeCallbacks(this.activity.hideControlsTask);
        this.activity.hideHandler.postDelayed(this.activity.hideControlsTask, 1000L);
    }

    public final void onStopTrackingTouch(final SeekBar seekBar) {
        // The preview is paused before seekTo and then restarted with the same surfaceHolder and
        // playerListener, so it plays on from seekPosition.
        this.activity.player.pausePreview(this.activity.playerListener);
        this.activity.player.seekTo((long)this.activity.seekPosition);
        this.activity.player.startPreview(this.activity.surfaceHolder, this.activity.playerListener);
    }
}
