/*
 * Single-method callback that tells a caller some piece of work has finished.
 */
package com.prisario.videomaker.util;

public interface CompletionCallback {

    void onComplete();
}
