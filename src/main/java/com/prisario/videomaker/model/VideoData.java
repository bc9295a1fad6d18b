/*
 * Video variant of MediaData with type code 3, adding a trimmed start and end time and a thumbnail
 * path. copy() duplicates all fields through the private constructor, and equality adds the start
 * and end times to the base comparison.
 */
package com.prisario.videomaker.model;

public final class VideoData extends MediaData {

	public VideoData() {
		super();
	}

	private VideoData(final VideoData video) {
		id = video.id;
		projectId = video.projectId;
		name = video.name;
		path = video.path;
		textType = video.textType;
		mainText = video.mainText;
		extraText = video.extraText;
		filter = video.filter;
		order = video.order;
		transition = video.transition;
		duration = video.duration;
		size = video.size;
		startTime = video.startTime;
		endTime = video.endTime;
		thumbnailPath = video.thumbnailPath;
	}

	public long startTime;
	public long endTime;
	public String thumbnailPath;

	@Override
	public boolean isImage() {
		return false;
	}

	@Override
	public int getType() {
		return 3;
	}

	@Override
	public String getTypeName() {
		return "Video";
	}

	@Override
	public boolean equals(Object another) {
		if (super.equals(another)) {
			// The cast cannot fail because super.equals has already required the same class.
			VideoData other = (VideoData) another;
			if (startTime == other.startTime && endTime == other.endTime) {
				return true;
			}
		}
		return false;
	}

	@Override
	public long getDuration() {
		// A trimmed window wins: start 1000 and end 4000 give 3000. Otherwise, including when both
		// are 0, the stored duration is used.
		return endTime > startTime ? (endTime - startTime) : super
				.getDuration();
	}

	@Override
	public MediaData copy() {
		return new VideoData(this);
	}
}
