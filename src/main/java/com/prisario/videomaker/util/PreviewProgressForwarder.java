package com.prisario.videomaker.util;

import android.media.videoeditor.VideoEditor;
import android.util.Log;

final class PreviewProgressForwarder implements VideoEditor.PreviewProgressListener {
    private final VideoEditorCallback listener;
    final VideoEditorManager owner;

    PreviewProgressForwarder(VideoEditorManager manager, VideoEditorCallback callback) {
        owner = manager;
        listener = callback;
    }

    @Override
    public final void onError(VideoEditor editor, int errorCode) {
        // Errors reset the same two owner fields as onStop, then pass the error code on.
        owner.playPosition = 0L;
        owner.previewing = false;
        listener.onError(errorCode);
    }

    @Override
    public final void onProgress(VideoEditor editor, long position, VideoEditor.OverlayData overlayData) {
        // The duration is a float, so the logged ratio is not integer division. For example, 1500
        // of 3000 logs 50.0.
        float duration = editor.getDuration();
        Log.i("preview-1824", position + " " + duration + "=" + position / duration * 100.0F);
        // Reaching or passing the full duration sends message 0 to uiHandler before the progress
        // is reported.
        if (position >= duration) {
            owner.uiHandler.sendEmptyMessage(0);
        }
        listener.onProgress(position, duration);
    }

    @Override
    public final void onStart(VideoEditor editor) {
        listener.onStart(editor);
    }

    @Override
    public final void onStop(VideoEditor editor) {
        // Unlike onError, the listener is called before the two owner fields are reset.
        listener.onStop();
        owner.playPosition = 0L;
        owner.previewing = false;
    }
}
