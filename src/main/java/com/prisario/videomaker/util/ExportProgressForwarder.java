/*
 * Forwards the platform VideoEditor's export progress to a ProgressListener. Only the integer
 * progress is passed on; the editor and string arguments are dropped, and the manager is kept in
 * the owner field.
 */
package com.prisario.videomaker.util;

import android.media.videoeditor.VideoEditor;

final class ExportProgressForwarder implements VideoEditor.ExportProgressListener {
    private final ProgressListener progressCallback;
    final VideoEditorManager owner;

    ExportProgressForwarder(VideoEditorManager paramLoader, ProgressListener paramProgressListener) {
        owner = paramLoader;
        progressCallback = paramProgressListener;
    }

    @Override
    public final void onProgress(VideoEditor paramVideoEditor, String paramString, int paramInt) {
        progressCallback.onProgress(paramInt);
    }
}
