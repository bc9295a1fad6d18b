package com.prisario.videomaker.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PreviewKeyListener implements DialogInterface.OnKeyListener {
    final VideoPreviewActivity activity;

    PreviewKeyListener(final VideoPreviewActivity activity) {
        this.activity = activity;
    }

    public final boolean onKey(final DialogInterface dialogInterface, final int n, final KeyEvent keyEvent) {
        // Action 1 is KeyEvent.ACTION_UP, so any key release asks the engine to cancel: the
        // transition check then calls surfaceListener, which closes the screen, and returns 2, so
        // PreviewStartTask does not start the preview. Returning false leaves the key to default
        // handling.
        if (keyEvent.getAction() == 1) {
            this.activity.player.setCancelListener(this.activity.surfaceListener);
        }
        return false;
    }
}
