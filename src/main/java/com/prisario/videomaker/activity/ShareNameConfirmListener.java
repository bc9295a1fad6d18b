/*
 * Confirm check for renaming. It trims the typed name and lets the dialog close only when
 * renameVideo returns true.
 */
package com.prisario.videomaker.activity;

import android.widget.EditText;

import com.prisario.videomaker.view.ConfirmCheck;

final class ShareNameConfirmListener implements ConfirmCheck {
    final ShareActivity activity;
    private final EditText nameInput;

    ShareNameConfirmListener(final ShareActivity activity, final EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public final boolean canDismiss() {
        // For example, "  clip " becomes "clip", and an entry of only spaces becomes the empty
        // string.
        return this.activity.renameVideo(this.nameInput.getText().toString().trim());
    }
}
