/*
 * Abstract base for one item in a project's media list, holding public fields that callers and
 * subclasses read and write directly. Subclasses supply the type code, type name and image flag,
 * and override copy to return a duplicate. equals compares every base field, including transition.
 * Changing the filter evicts the path from the ImageLoader cache so the image is reloaded.
 */
package com.prisario.videomaker.model;

import com.prisario.videomaker.util.ImageLoader;

import java.util.Random;

public abstract class MediaData {
	public int id;
	public int projectId;
	public int order;
	public int textType = -1;
	public int filter = -1;
	public String name;
	public String path;
	public String mainText = "";
	public String extraText = "";
	public long duration;
	public abstract boolean isImage();

	public abstract int getType();

	/**
	 * Written only by setRandomTransition here and by subclass copy constructors; read through
	 * getTransition.
	 */
	protected int transition = -1;
	public long size;

	public final int getTransition() {
		return transition;
	}

	/**
	 * Base default is 0, while ImageData overrides it with its own field that starts at -1.
	 */
	public int getMaskType() {
		return 0;
	}

	@Override
	public boolean equals(Object another) {
		if (this == another)
			return true;
		if (another == null)
			return false;
		// Exact class match rather than instanceof, so an ImageData never equals a VideoData and
		// subclass equals can cast after calling super.
		if (getClass() != another.getClass())
			return false;
		MediaData other = (MediaData) another;
		if (duration != other.duration)
			return false;
		if (extraText == null) {
			if (other.extraText != null)
				return false;
		} else if (!extraText.equals(other.extraText))
			return false;
		if (filter != other.filter)
			return false;
		if (id != other.id)
			return false;
		if (mainText == null) {
			if (other.mainText != null)
				return false;
		} else if (!mainText.equals(other.mainText))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (order != other.order)
			return false;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		if (projectId != other.projectId)
			return false;
		if (size != other.size)
			return false;
		if (textType != other.textType)
			return false;
		if (transition != other.transition)
			return false;
		return true;
	}

	/**
	 * True picks a value from 0 to 6 from a new Random on each call; false restores -1.
	 */
	public final void setRandomTransition(boolean courceRandom) {
		if (courceRandom) {
			// pick one of the 7 transitions
			transition = new Random().nextInt(7);
		} else {
			transition = -1;
		}
	}

	public long getDuration() {
		return duration;
	}

	public final void setFilter(int filter) {
		// Eviction happens only when the value differs, so repeating the same filter keeps the
		// cached image.
		if (this.filter != filter) {
			this.filter = filter;
			ImageLoader.getInstance().removeFromCache(path);
		}
	}

	public abstract String getTypeName();

	@Override
	public String toString() {
		return "MediaData [id=" + id + ", projectId=" + projectId + ", name="
				+ name + ", path=" + path + ", textType=" + textType
				+ ", mainText=" + mainText + ", extraText=" + extraText
				+ ", filter=" + filter + ", order=" + order + ", transition="
				+ transition + ", duration=" + duration + ", size=" + size
				+ "]";
	}

	/**
	 * The base returns null; only the overriding subclasses produce a real copy.
	 */
	public MediaData copy() {
		return null;
	}
}
