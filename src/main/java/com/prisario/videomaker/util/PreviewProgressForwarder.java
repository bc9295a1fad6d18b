package com.prisario.videomaker.util;

import android.media.videoeditor.VideoEditor;
import android.util.Log;

final class PreviewProgressForwarder implements VideoEditor.PreviewProgressListener {
    private final VideoEditorCallback listener;
    final VideoEditorManager owner;

    PreviewProgressForwarder(VideoEditorManager paramLoader, VideoEditorCallback paramPreviewProgressListener) {
        owner = paramLoader;
        listener = paramPreviewProgressListener;
    }

    @Override
    public final void onError(VideoEditor paramVideoEditor, int paramInt) {
        // Errors reset the same two owner fields as onStop, then pass the error code to onStep.
        owner.playPosition = 0L;
        owner.previewing = false;
        listener.onStep(paramInt);
    }

    @Override
    public final void onProgress(VideoEditor paramVideoEditor, long paramLong, VideoEditor.OverlayData paramOverlayData) {
        // The duration is a float, so the logged ratio is not integer division. For example, 1500
        // of 3000 logs 50.0.
        float f = paramVideoEditor.getDuration();
        Log.i("preview-1824", paramLong + " " + f + "=" + paramLong / f * 100.0F);
        // Reaching or passing the full duration sends message 0 to uiHandler before the progress
        // is reported.
        if (paramLong >= f) {
            owner.uiHandler.sendEmptyMessage(0);
        }
        listener.onProgress(paramLong, f);
    }

    @Override
    public final void onStart(VideoEditor paramVideoEditor) {
        listener.onEditorCreated(paramVideoEditor);
    }

    @Override
    public final void onStop(VideoEditor paramEditor) {
        // Unlike onError, the listener is called before the two owner fields are reset.
        listener.onStart();
        owner.playPosition = 0L;
        owner.previewing = false;
    }
}
