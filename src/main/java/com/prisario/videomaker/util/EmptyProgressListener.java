/*
 * Progress listener for media processing that ignores every report, for calls that require some
 * listener.
 */
package com.prisario.videomaker.util;

import android.media.videoeditor.VideoEditor;

final class EmptyProgressListener implements VideoEditor.MediaProcessingProgressListener {

    @Override
    public final void onProgress(Object item, int action, int progress) {
    }
}
