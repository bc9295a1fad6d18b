/*
 * Plays one audio file in a loop between a start position and an optional end position, and
 * reports the position about once a second. play() sets the playing flag and sends message 0 to a
 * PlaybackHandler on the given looper. That handler reads the position, jumps back to
 * startPosition past endPosition, and reposts itself. pause() and stop() clear the flag and remove
 * message 0. When the media ends while the flag is still set, onCompletion seeks to startPosition
 * and plays again.
 */
package com.prisario.videomaker.manager;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public final class AudioPlayer implements MediaPlayer.OnCompletionListener {
    /**
     * A value of zero or less means there is no end limit, because the handler only checks it when
     * it is positive.
     */
    int endPosition;
    Handler handler;
    PositionListener listener;
    MediaPlayer player = new MediaPlayer();
    private boolean playing;
    int startPosition;

    public AudioPlayer(Looper looper) {
        player.setAudioStreamType(3);
        player.setOnCompletionListener(this);
        handler = new PlaybackHandler(this, looper);
    }

    public final void pause() {
        playing = false;
        player.pause();
        handler.removeMessages(0);
    }

    public final void setEndPosition(int i) {
        this.endPosition = i;
    }

    public final void setPositionListener(PositionListener positionListener) {
        listener = positionListener;
    }

    /**
     * Returns false if reset, setDataSource or prepare throws; prepare runs synchronously on the
     * calling thread.
     */
    public final boolean load(String str) {
        boolean z = true;
        try {
            player.reset();
            player.setDataSource(str);
            player.prepare();
        } catch (Exception e) {
            z = false;
        }
        return z;
    }

    public final void stop() {
        playing = false;
        player.stop();
        handler.removeMessages(0);
    }

    public final void playFrom(int i) {
        startPosition = i;
        player.seekTo(i);
        play();
    }

    public final void play() {
        playing = true;
        player.start();
        handler.sendEmptyMessage(0);
    }

    public final void release() {
        player.release();
    }

    public final boolean isPlaying() {
        return playing;
    }

    public final void onCompletion(MediaPlayer mediaPlayer) {
        handler.removeMessages(0);
        if (playing) {
            player.seekTo(startPosition);
            play();
        }
    }
}
