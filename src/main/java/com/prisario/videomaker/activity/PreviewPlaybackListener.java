/*
 * Turns video editor preview events into Messages for the preview activity's handlers, which
 * update the views on their own threads. Stop and start send what 1 and 2 to progressHandler.
 * Start also dismisses the loading dialog and sends the total duration to updateHandler. Each
 * progress event moves the seek bar and sends the position to both seekHandler and loadHandler.
 */
package com.prisario.videomaker.activity;

import android.media.videoeditor.VideoEditor;
import android.os.Message;

import com.prisario.videomaker.util.VideoEditorCallback;

final class PreviewPlaybackListener implements VideoEditorCallback {
    final VideoPreviewActivity activity;

    PreviewPlaybackListener(final VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStop() {
        // Each send builds a new Message, because one Message cannot be queued twice.
        final Message message = new Message();
        message.what = 1;
        this.activity.progressHandler.sendMessage(message);
    }

    @Override
    public final void onError(final int errorCode) {
        // Only error 0 notifies the overlay handler.
        if (errorCode == 0) {
            this.activity.overlayHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onProgress(final long position, final float duration) {
        // The bar shows a percentage of duration. For example, 2500 of 10000 gives 25.
        this.activity.seekBar.setProgress((int)(position / duration * 100.0f));
        // what 1 with the boxed Long position lets handlers that cast obj to Long read it.
        final Message message = new Message();
        message.what = 1;
        message.obj = position;
        this.activity.seekHandler.sendMessage(message);
        final Message message2 = new Message();
        // message2 keeps the default what of 0.
        message2.obj = position;
        this.activity.loadHandler.sendMessage(message2);
    }

    @Override
    public final void onStart(final VideoEditor videoEditor) {
        // The dialog is dismissed only while the activity is not finishing.
        if (!this.activity.isFinishing()) {
            this.activity.loadingDialog.dismiss();
        }
        final Message message = new Message();
        message.what = 2;
        this.activity.progressHandler.sendMessage(message);
        final Message message2 = new Message();
        message2.what = 2;
        // getDuration gives the storyboard's total length in milliseconds, boxed into a Long.
        message2.obj = videoEditor.getDuration();
        this.activity.updateHandler.sendMessage(message2);
    }
}
