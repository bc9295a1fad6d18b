/*
 * When the trim dialog is confirmed, the chosen track's path and the trim view's start and end go
 * to the activity's onMusicPicked, and the dialog closes.
 */
package com.prisario.videomaker.activity;

import com.prisario.videomaker.model.Music;
import com.prisario.videomaker.view.ConfirmCheck;
import com.prisario.videomaker.view.MusicTrimView;

final class MusicSaveListener implements ConfirmCheck {
    private final Music musicItem;
    final MusicActivity activity;
    private final MusicTrimView options;

    MusicSaveListener(final MusicActivity activity, final Music musicItem, final MusicTrimView options) {
        this.activity = activity;
        this.musicItem = musicItem;
        this.options = options;
    }

    @Override
    public final boolean canDismiss() {
        // Start and end are read at confirm time, so the last positions set in the trim view are
        // the ones used.
        this.activity.onMusicPicked(this.musicItem.path, this.options.getStart(), this.options.getEnd());
        return true;
    }
}
