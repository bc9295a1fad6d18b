/*
 * Two-value tag for telling a RangeSeekBar's handles apart.
 */
package com.prisario.videomaker.view;

/**
 * The handles of a RangeSeekBar: MIN is the start handle and MAX the end handle.
 */
enum RangeThumb {
	MIN, MAX
}
