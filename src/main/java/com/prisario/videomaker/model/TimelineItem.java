/*
 * Captures what the editor knows about one clip at construction: its id, its duration, its begin
 * and end transitions as TransitionInfo and its first overlay as OverlayInfo. Id and duration
 * never change afterwards, while the transitions and the overlay can be cleared or replaced on
 * this copy without touching the MediaItem.
 */
package com.prisario.videomaker.model;

import android.media.videoeditor.MediaItem;
import android.media.videoeditor.Overlay;

import java.util.List;

/**
 * The media item class to represent a clip in the timeline: a snapshot of an editor MediaItem with
 * its transitions and its one title overlay.
 */
public final class TimelineItem {
	private final String id;
	private final long duration;
	private TransitionInfo beginTransition;
	private TransitionInfo endTransition;
	private OverlayInfo overlay;

	public TimelineItem(MediaItem item) {
		// A begin transition is wrapped only when the item has one; the two-argument constructor
		// lets a caller supply a different begin transition.
		this(item, item.getBeginTransition() == null ? null : new TransitionInfo(item.getBeginTransition()));
	}

	public TimelineItem(MediaItem item, TransitionInfo beginTransition) {
		id = item.getId();
		duration = item.getDuration();
		this.beginTransition = beginTransition;
		endTransition = item.getEndTransition() == null ? null : new TransitionInfo(item.getEndTransition());
		List overlays = item.getAllOverlays();
		// Only the first overlay is kept; any later ones are ignored.
		overlay = overlays.isEmpty() ? null : new OverlayInfo((Overlay) overlays.get(0));
	}

	public String getId() {
		return id;
	}

	public long getDuration() {
		return duration;
	}

	public TransitionInfo getBeginTransition() {
		return beginTransition;
	}

	public TransitionInfo getEndTransition() {
		return endTransition;
	}

	public TransitionInfo getTransition() {
		// Returns the same value as getEndTransition, the transition at the clip's end.
		return endTransition;
	}

	public void removeBeginTransition() {
		beginTransition = null;
	}

	public void removeEndTransition() {
		endTransition = null;
	}

	public OverlayInfo getOverlay() {
		return overlay;
	}

	public void addOverlay(OverlayInfo overlay) {
		this.overlay = overlay;
	}

	/**
	 * Only the overlay with this id is removed.
	 */
	public void removeOverlay(String overlayId) {
		if (overlay != null && overlay.getId().equals(overlayId)) {
			overlay = null;
		}
	}

	/**
	 * Identity and hash use the item id only.
	 */
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof TimelineItem)) {
			return false;
		}
		// Two snapshots of the same clip are equal even when their transitions or overlay differ.
		return id.equals(((TimelineItem) object).id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}
}
