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
    public final void onStart() {
        final Message message = new Message();
        message.what = 1;
        this.activity.progressHandler.sendMessage(message);
    }

    @Override
    public final void onStep(final int n) {
        // Only step 0 notifies the overlay handler.
        if (n == 0) {
            this.activity.overlayHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onProgress(final long n, final float n2) {
        // The bar shows a percentage of n2. For example, 2500 of 10000 gives 25.
        this.activity.seekBar.setProgress((int)(n / n2 * 100.0f));
        final Message message = new Message();
        message.what = 1;
        // obj holds the position boxed as a Long.
        message.obj = n;
        this.activity.seekHandler.sendMessage(message);
        final Message message2 = new Message();
        message2.obj = n;
        this.activity.loadHandler.sendMessage(message2);
    }

    @Override
    public final void onEditorCreated(final VideoEditor videoEditor) {
        // The dialog is dismissed only while the activity is not finishing.
        if (!this.activity.isFinishing()) {
            this.activity.loadingDialog.dismiss();
        }
        final Message message = new Message();
        message.what = 2;
        this.activity.progressHandler.sendMessage(message);
        final Message message2 = new Message();
        message2.what = 2;
        // The what 2 message carries the total duration as a Long.
        message2.obj = videoEditor.getDuration();
        this.activity.updateHandler.sendMessage(message2);
    }
}
