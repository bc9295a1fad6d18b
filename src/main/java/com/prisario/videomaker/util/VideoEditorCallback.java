/*
 * Receives the lifecycle events of a video editor session, from start through progress to stop or
 * an error code.
 */
package com.prisario.videomaker.util;

import android.media.videoeditor.VideoEditor;

public interface VideoEditorCallback {

    void onStart(VideoEditor editor);

    void onProgress(long time, float progress);

    void onStop();

    void onError(int errorCode);
}
