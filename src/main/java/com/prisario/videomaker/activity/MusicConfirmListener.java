/*
 * When the volume dialog is confirmed, the picker's volume is stored as the activity's ratio,
 * applied to the player as its audio ratio, and the activity result is set.
 */
package com.prisario.videomaker.activity;

import com.prisario.videomaker.view.ConfirmCheck;
import com.prisario.videomaker.view.VolumeView;

final class MusicConfirmListener implements ConfirmCheck {
    private final VolumeView picker;
    final MusicActivity activity;

    MusicConfirmListener(final MusicActivity activity, final VolumeView picker) {
        this.activity = activity;
        this.picker = picker;
    }

    @Override
    public final boolean canDismiss() {
        final MusicActivity activity = this.activity;
        final VolumeView picker = this.picker;
        // ratio is written first because the next line reads it back from the activity.
        activity.ratio = picker.getVolume();
        this.activity.player.setAudioRatio(this.activity.ratio);
        // -1 is Activity.RESULT_OK.
        this.activity.setResult(-1);
        return true;
    }
}
