package com.prisario.videomaker.activity;

import com.prisario.videomaker.view.ConfirmCheck;
import com.prisario.videomaker.view.SaveDialogView;

final class TrimSaveListener implements ConfirmCheck {
    private final SaveDialogView trimOptions;
    final TrimActivity activity;

    TrimSaveListener(final TrimActivity activity, final SaveDialogView trimOptions) {
        this.activity = activity;
        this.trimOptions = trimOptions;
    }

    @Override
    public final boolean canDismiss() {
        // The dialog closes only when saveTrimmedVideo returns true. File name, resolution and bitrate are
        // read from the dialog view.
        return TrimActivity.saveTrimmedVideo(this.activity, this.trimOptions.getFileName(), this.trimOptions.getResolution(), this.trimOptions.getBitrate());
    }
}
