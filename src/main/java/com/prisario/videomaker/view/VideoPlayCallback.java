/*
 * Lifecycle and progress events flow from a VideoPlayView through this interface: start and pause
 * follow the surface, seekTo follows the progress ticks.
 */
package com.prisario.videomaker.view;

/**
 * Events of a VideoPlayView, sent to the screen that hosts it.
 */
public interface VideoPlayCallback {

	/**
	 * The surface and its player exist: the host prepares its source.
	 */
	void start();

	/**
	 * The surface is gone and its player released.
	 */
	void pause();

	/**
	 * The playing position in ms, about five times a second while playing.
	 */
	void seekTo(int positionMs);

	/**
	 * Playback reached the end of the file.
	 */
	void stop();

	/**
	 * Receives the video's pixel size once the player learns it.
	 */
	void onSizeChanged(int videoWidth, int videoHeight);
}
