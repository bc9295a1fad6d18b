/*
 * Range seek bar for a music track in ms that registers itself as its own range listener, so drags
 * arrive in onRangeChanged and are forwarded to the TrimCallback for each handle. It also
 * implements PositionListener to move the playback indicator.
 */
package com.prisario.videomaker.view;

import android.content.Context;

import com.prisario.videomaker.manager.PositionListener;

/**
 * Picks the start and end of a music track in ms and shows the playing position. Each handle
 * reports to the TrimCallback only when its own value changed.
 */
public final class MusicTrimView extends RangeSeekBar implements PositionListener, RangeChangeListener {
	private TrimCallback listener;
	/**
	 * The last values reported, compared with each range event to tell which handle moved; start
	 * begins at 0.
	 */
	private long start;
	private long end;

	public MusicTrimView(Context context) {
		super(context, null);
		setRangeListener(this);
	}

	/**
	 * The range becomes 0 to duration, all of it selected.
	 */
	public final void setEnd(long duration) {
		setRangeMax(duration);
		setSelectedMaxValue(duration);
		// Kept in step, so a later range event whose max equals duration reports no end change.
		end = duration;
	}

	public final void setListener(TrimCallback listener) {
		this.listener = listener;
	}

	public final long getStart() {
		return getSelectedMin();
	}

	public final long getEnd() {
		return getSelectedMax();
	}

	@Override
	public final void onPosition(int position) {
		setIndicatorValue(position);
	}

	@Override
	public final void onRangeChanged(long min, long max) {
		if (min != start) {
			start = min;
			if (listener != null) {
				listener.onStartChanged(min);
			}
		}
		if (max != end) {
			end = max;
			if (listener != null) {
				listener.onEndChanged(max);
			}
		}
	}
}
