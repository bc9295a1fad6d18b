package com.prisario.videomaker.activity;

import com.prisario.videomaker.view.ConfirmCheck;

final class EditExitListener implements ConfirmCheck {
    final EditActivity activity;

    EditExitListener(final EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean canDismiss() {
        // The exiting flag is set before previewVideo is called.
        this.activity.app.engine.setExiting(true);
        this.activity.previewVideo();
        return true;
    }
}
