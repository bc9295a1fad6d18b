package com.prisario.videomaker.util;

import android.media.videoeditor.VideoEditor;

/**
 * Receives VideoEditor events; this interface fixes no order of calls.
 */
public interface VideoEditorCallback {

    void onEditorCreated(VideoEditor editor);

    void onProgress(long time, float progress);

    void onStart();

    void onStep(int step);
}
