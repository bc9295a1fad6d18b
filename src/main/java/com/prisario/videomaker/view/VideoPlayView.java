/*
 * Surface that plays a video with a MediaPlayer whose lifetime follows the surface. The player is
 * created and bound to the display in surfaceCreated, and stopped and released in
 * surfaceDestroyed. play posts message 0 to a ProgressHandler, and pause and surface loss remove
 * it. prepareSource, play, pause, seekTo and getDuration use the player field, so they need the
 * surface to have been created.
 */
package com.prisario.videomaker.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.prisario.videomaker.util.LogUtil;

public class VideoPlayView extends SurfaceView implements SurfaceHolder.Callback {

	private MediaPlayer mediaPlayer;
	VideoPlayCallback playListener;
	Handler progressHandler;

	public VideoPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		SurfaceHolder surfaceHolder = getHolder();
		surfaceHolder.addCallback(this);
		// Default buffer size until setVideoSize replaces it.
		surfaceHolder.setFixedSize(320, 220);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		progressHandler = new ProgressHandler(this);
	}

	protected final void reportProgress() {
		try {
			if (playListener != null) {
				// Any error reading the position is swallowed, and nothing is reported for that
				// tick.
				playListener.seekTo(mediaPlayer.getCurrentPosition());
			}
		} catch (Exception e) {
			// Do nothing.
		}
	}

	public final void seekTo(int progress) {
		mediaPlayer.seekTo(progress);
	}

	public final void setVideoSize(int width, int height) {
		getHolder().setFixedSize(width, height);
	}

	public final void setPlayListener(VideoPlayCallback playListener) {
		this.playListener = playListener;
	}

	/**
	 * Returns false instead of throwing when setting or preparing the source fails. prepare blocks
	 * the calling thread until the player is ready.
	 */
	public final boolean prepareSource(String dataSource) {
		boolean success = true;
		try {
			mediaPlayer.setDataSource(dataSource);
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	public final int getDuration() {
		return mediaPlayer.getDuration();
	}

	public final void play() {
		mediaPlayer.start();
		// Message 0 starts progress updates; pause and surfaceDestroyed remove it.
		progressHandler.sendEmptyMessage(0);
	}

	public final void pause() {
		mediaPlayer.pause();
		progressHandler.removeMessages(0);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		LogUtil.logInfo(this, "surfaceChanged");
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtil.logInfo(this, "surfaceCreated");
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(new CompletionListener(this));
		mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
		mediaPlayer.setDisplay(holder);
		if (playListener != null) {
			// start is reported after the player is configured, so calls it makes on this view
			// reach a bound player.
			playListener.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtil.logInfo(this, "surfaceDestroyed");
		// Progress updates stop first, so none read the player after its release.
		progressHandler.removeMessages(0);
		if(mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		// The field keeps the released player until the next surfaceCreated replaces it.
		mediaPlayer.release();
		if (playListener != null) {
			playListener.pause();
		}
	}
}
