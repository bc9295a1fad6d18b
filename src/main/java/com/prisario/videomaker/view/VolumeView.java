/*
 * Splits volume between a dubbing track and the original track with one seek bar, showing both
 * shares as percentages. Progress p is the dubbing share and 100 - p the original share. getVolume
 * and setVolume convert to and from a 0-to-1 value for the original share.
 */
package com.prisario.videomaker.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import movie.video.videomakerdkjq.R;

public final class VolumeView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

	private TextView dubbingPercent;
	private TextView originalPercent;
	private SeekBar seekBar;

	public VolumeView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.dialog_volum, this);
		dubbingPercent = (TextView) findViewById(R.id.volum_dubbing_percent);
		originalPercent = (TextView) findViewById(R.id.volum_original_percent);
		seekBar = (SeekBar) findViewById(R.id.volum_seekbar);
		seekBar.setOnSeekBarChangeListener(this);
	}

	public final float getVolume() {
		// Progress 75 gives 0.25. The 0.5 fallback applies only when seekBar is null.
		return seekBar != null ? 1.0F - (float) seekBar.getProgress() / 100F : 0.5F;
	}

	public final void setVolume(float volume) {
		// Inverse of getVolume: 0.25 becomes progress 75, with any fraction truncated.
		seekBar.setProgress((int) (100F * (1.0F - volume)));
	}

	/**
	 * Runs for user and programmatic changes alike, so setVolume also refreshes both labels.
	 */
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		dubbingPercent.setText(new StringBuilder(String.valueOf(progress)).append("%").toString());
		originalPercent.setText(new StringBuilder(String.valueOf(100 - progress)).append("%").toString());
	}

	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
