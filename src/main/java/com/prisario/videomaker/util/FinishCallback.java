/*
 * Callback with one no-argument method, run once the caller's condition is met.
 */
package com.prisario.videomaker.util;

/**
 * Takes no arguments. PreviewTimer calls it when storage falls below 60.
 */
public abstract interface FinishCallback {
    public abstract void onFinished();
}
