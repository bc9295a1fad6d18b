package com.prisario.videomaker.model;

import com.prisario.videomaker.util.TimeUtils;

/**
 * A project, a draft or a saved video, as stored in the project table; startTime and endTime bound
 * its music. Defaults: audioRatio 0.5, audioLoop and draft true, empty audioPath, and the build
 * time set to the creation timestamp. Setters store values with no range
 * checks, so endTime may precede startTime, and duration is not tied to either.
 */
public final class TextStyle {

	private int id;
	private float audioRatio = 0.5f;
	private String buildTime = TimeUtils.currentTimestamp();
	private long duration;
	private boolean hasTransition = false;
	private String name;
	private boolean audioLoop = true;
	private String path;
	/** Export bitrate */
	private int quality;
	/** Export height */
	private int resolution;
	private String thumbPath;
	/** Thumbnail type: 1 for an image, 3 for a video */
	private int thumbType;
	private String audioPath = "";
	private long startTime;
	private long endTime;
	private boolean draft = true;

	public final int getId() {
		return id;
	}

	public final void setAudioRatio(float audioRatio) {
		this.audioRatio = audioRatio;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setAudioLoop(boolean audioLoop) {
		this.audioLoop = audioLoop;
	}

	/**
	 * name wins whenever it is non-null. Setting it back to null restores the build time as the
	 * name.
	 */
	public final String getName() {
		return name != null ? name : buildTime;
	}

	public final void setQuality(int quality) {
		this.quality = quality;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final void setHasTransition(boolean hasTransition) {
		this.hasTransition = hasTransition;
	}

	public final String getPath() {
		return path;
	}

	public final void setResolution(int resolution) {
		this.resolution = resolution;
	}

	public final void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public final void setBuildTime(String buildTime) {
		this.buildTime = buildTime;
	}

	public final void setDraft(boolean draft) {
		this.draft = draft;
	}

	public final int getQuality() {
		return quality;
	}

	public final void setThumbType(int thumbType) {
		this.thumbType = thumbType;
	}

	public final void setThumbPath(String thumbPath) {
		this.thumbPath = thumbPath;
	}

	public final int getResolution() {
		return resolution;
	}

	public final void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public final String getBuildTime() {
		return buildTime;
	}

	public final long getDuration() {
		return duration;
	}

	public final String getThumbPath() {
		return thumbPath;
	}

	public final int getThumbType() {
		return thumbType;
	}

	public final String getAudioPath() {
		return audioPath;
	}

	public final float getAudioRatio() {
		return audioRatio;
	}

	public final boolean isAudioLoop() {
		return audioLoop;
	}

	public final boolean hasTransition() {
		return hasTransition;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final long getEndTime() {
		return endTime;
	}

	public final boolean isDraft() {
		return draft;
	}

	/**
	 * Every field except draft is compared, so projects that differ only in draft are equal.
	 * audioRatio is compared by bit pattern, so NaN equals NaN but 0.0f and -0.0f differ.
	 */
	@Override
	public boolean equals(Object another) {
		if (this == another)
			return true;
		if (another == null)
			return false;
		if (getClass() != another.getClass())
			return false;
		TextStyle other = (TextStyle) another;
		if (endTime != other.endTime)
			return false;
		if (startTime != other.startTime)
			return false;
		if (audioPath == null) {
			if (other.audioPath != null)
				return false;
		} else if (!audioPath.equals(other.audioPath))
			return false;
		if (Float.floatToIntBits(audioRatio) != Float.floatToIntBits(other.audioRatio))
			return false;
		if (buildTime == null) {
			if (other.buildTime != null)
				return false;
		} else if (!buildTime.equals(other.buildTime))
			return false;
		if (duration != other.duration)
			return false;
		if (hasTransition != other.hasTransition)
			return false;
		if (id != other.id)
			return false;
		if (audioLoop != other.audioLoop)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		if (quality != other.quality)
			return false;
		if (resolution != other.resolution)
			return false;
		if (thumbPath == null) {
			if (other.thumbPath != null)
				return false;
		} else if (!thumbPath.equals(other.thumbPath))
			return false;
		if (thumbType != other.thumbType)
			return false;
		return true;
	}
}
