/*
 * Confirm check for the duration dialog. It passes the custom-time checkbox state and the time in
 * milliseconds to the activity's updateDuration, then lets the dialog close.
 */
package com.prisario.videomaker.activity;

import com.prisario.videomaker.view.ConfirmCheck;
import com.prisario.videomaker.view.EditTimeDialogView;

final class EditRenameListener implements ConfirmCheck {
    private final EditTimeDialogView timeView;
    final EditActivity activity;

    EditRenameListener(final EditActivity activity, final EditTimeDialogView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    @Override
    public final boolean canDismiss() {
        this.activity.updateDuration(this.timeView.isCustomChecked(), this.timeView.getTimeMillis());
        // This always returns true, so confirming can never leave the dialog open.
        return true;
    }
}
