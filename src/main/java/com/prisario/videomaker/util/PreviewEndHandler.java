/*
 * Ends a preview on the editor manager from the looper it was created on: it stops the session,
 * rewinds the play position, clears the previewing flag and tells the play listener.
 */
package com.prisario.videomaker.util;

import android.os.Handler;
import android.os.Message;

final class PreviewEndHandler extends Handler {
    final VideoEditorManager owner;

    PreviewEndHandler(VideoEditorManager paramLoader) {
        owner = paramLoader;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        // The message content is ignored. Any message stops the preview and runs both owner steps
        // before onStop.
        VideoEditorManager.editorSession.stopPreview();
        owner.playPosition = 0L;
        owner.previewing = false;
        owner.playListener.onStop();
    }
}
