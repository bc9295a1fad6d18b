/*
 * Snapshots an Overlay's id and timing, keeping the start time and duration as initial values too.
 * Title, subtitle and type are read from the overlay's user attribute map. Equality and hashing
 * use only the id.
 */
package com.prisario.videomaker.model;

import android.media.videoeditor.Overlay;

import java.util.Map;

/**
 * The overlay class to represent the overlay elements in the timeline.
 */
public final class OverlayInfo {
	private final String id;
	private long startTime;
	private long duration;

	private String title;

	private String subtitle;

	private int type;

	private long initialStartTime;

	private long initialDuration;

	private OverlayInfo() {
		this(null);
	}

	public OverlayInfo(Overlay overlay) {
		id = overlay.getId();
		startTime = overlay.getStartTime();
		initialStartTime = startTime;
		duration = overlay.getDuration();
		initialDuration = duration;

		// Read the user attributes
		final Map<String, String> userAttributes = overlay.getUserAttributes();
		title = userAttributes.get("title");
		subtitle = userAttributes.get("subtitle");
		// The map must hold "type" as a decimal integer string; a missing entry passes null to
		// parseInt, which throws NumberFormatException.
		type = Integer.parseInt(userAttributes.get("type"));
	}

	public String getId() {
		return id;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof OverlayInfo)) {
			return false;
		}

		return id.equals(((OverlayInfo) object).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
