package com.prisario.videomaker.activity;

import com.prisario.videomaker.view.ConfirmCheck;
import com.prisario.videomaker.view.EditTimeDialogView;

final class EditRenameListener implements ConfirmCheck {
    private final EditTimeDialogView sizeOptions;
    final EditActivity activity;

    EditRenameListener(final EditActivity activity, final EditTimeDialogView sizeOptions) {
        this.activity = activity;
        this.sizeOptions = sizeOptions;
    }

    @Override
    public final boolean canDismiss() {
        // The custom flag and the time in milliseconds are passed together. The dialog always
        // closes afterwards.
        this.activity.updateDuration(this.sizeOptions.isCustomChecked(), this.sizeOptions.getTimeMillis());
        return true;
    }
}
