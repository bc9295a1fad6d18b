package com.prisario.videomaker.activity;

import com.prisario.videomaker.view.ConfirmCheck;

final class EditExitListener implements ConfirmCheck {
    final EditActivity activity;

    EditExitListener(final EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean canDismiss() {
        // Every clip gets a random transition before previewVideo is called.
        this.activity.app.trackList.setAllSelected(true);
        this.activity.previewVideo();
        return true;
    }
}
