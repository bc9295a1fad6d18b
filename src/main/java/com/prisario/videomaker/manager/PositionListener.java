/*
 * Receives the AudioPlayer's current playback position in milliseconds, about once per second.
 */
package com.prisario.videomaker.manager;

public interface PositionListener {
    void onPosition(int position);
}
