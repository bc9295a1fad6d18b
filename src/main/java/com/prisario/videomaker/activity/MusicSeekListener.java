/*
 * Maps trim-bar changes onto the music playback controller. Moving the start replays from that
 * point, and moving the end sets where playback stops.
 */
package com.prisario.videomaker.activity;

import com.prisario.videomaker.view.TrimCallback;

final class MusicSeekListener implements TrimCallback {
    final MusicActivity activity;

    MusicSeekListener(final MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStartChanged(final long startMs) {
        // The cast to int keeps only the low 32 bits, which is enough for any position under about
        // 24.8 days in milliseconds.
        this.activity.playbackController.playFrom((int)startMs);
    }

    @Override
    public final void onEndChanged(final long endMs) {
        this.activity.playbackController.setEndPosition((int)endMs);
    }
}
