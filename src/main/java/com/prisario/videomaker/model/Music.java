/*
 * One music file record. Two records are equal exactly when their paths are equal, with two null
 * paths counting as equal, regardless of title, artist or duration.
 */
package com.prisario.videomaker.model;

public final class Music {
	/** 时长 */
	public long duration;
	/** 艺术家名字 */
	public String artist = "";
	/** 标题 */
	public String title;
	/** 路径 */
	public String path;

	@Override
	public boolean equals(Object another) {
		if (this == another)
			return true;
		if (another == null)
			return false;
		if (getClass() != another.getClass())
			return false;
		Music other = (Music) another;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Music [artist=" + artist + ", duration=" + duration + ", title="
				+ title + ", path=" + path + "]";
	}

}
