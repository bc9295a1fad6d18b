/*
 * Callback that carries a single int progress value.
 */
package com.prisario.videomaker.util;

/**
 * Receives export progress as a single int from ExportProgressForwarder.
 */
public abstract interface ProgressListener {
    public abstract void onProgress(int paramInt);
}
