/*
 * Callback through which a RangeSeekBar reports its two handles' values.
 */
package com.prisario.videomaker.view;

public interface RangeChangeListener {

	/**
	 * Receives the selected range of a RangeSeekBar in its range units.
	 */
	void onRangeChanged(long min, long max);
}
