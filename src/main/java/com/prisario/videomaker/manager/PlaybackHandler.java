/*
 * Polls the AudioPlayer's position, jumps back to startPosition once it passes a positive
 * endPosition, and reports the position to the listener. It reposts itself after 1000 ms only
 * while a listener is set, so without one the polling stops after a single message.
 */
package com.prisario.videomaker.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class PlaybackHandler extends Handler {
    final AudioPlayer owner;

    PlaybackHandler(AudioPlayer audioPlayer, Looper looper) {
        super(looper);
        this.owner = audioPlayer;
    }

    public final void handleMessage(Message message) {
        int currentPosition = owner.player.getCurrentPosition();
        if (owner.endPosition > 0 && currentPosition > owner.endPosition) {
            owner.player.seekTo(owner.startPosition);
            currentPosition = owner.startPosition;
        }
        if (owner.listener != null) {
            owner.listener.onPosition(currentPosition);
            owner.handler.sendEmptyMessageDelayed(0, 1000);
        }
    }
}
