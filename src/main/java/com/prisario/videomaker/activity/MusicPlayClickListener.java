/*
 * A dialog button that toggles music playback and swaps the dialog's icon to match. The icon shows
 * what the next tap will do.
 */
package com.prisario.videomaker.activity;

import android.view.View;

import com.prisario.videomaker.view.ConfirmDialog;

import movie.video.videomakerdkjq.R;

final class MusicPlayClickListener implements View.OnClickListener {
    private final ConfirmDialog dialog;
    final MusicActivity activity;

    MusicPlayClickListener(final MusicActivity activity, final ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // While playing, the icon becomes the play image and playback pauses. While paused, the
        // icon becomes the pause image and playback starts.
        if (this.activity.playbackController.isPlaying()) {
            this.dialog.setIcon(R.drawable.music_play);
            this.activity.playbackController.pause();
        }
        else {
            this.dialog.setIcon(R.drawable.music_pause);
            this.activity.playbackController.play();
        }
    }
}
