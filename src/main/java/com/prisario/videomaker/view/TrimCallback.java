/*
 * Callback through which a MusicTrimView reports each handle's new time, one method per handle.
 */
package com.prisario.videomaker.view;

public interface TrimCallback {

	/**
	 * The start handle of a MusicTrimView moved to this time in ms.
	 */
	void onStartChanged(long startMs);

	/**
	 * The end handle of a MusicTrimView moved to this time in ms.
	 */
	void onEndChanged(long endMs);
}
