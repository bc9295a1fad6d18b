/*
 * Describes one media grouping; count starts at 1. Equality depends only on bucketId, so sets with
 * different names, types or counts but the same bucketId are equal.
 */
package com.prisario.videomaker.model;

public final class MediaSet {
	public int type;
	public int count = 1;
	public String name;
	public String url;
	public int bucketId;
	@Override
	public boolean equals(Object another) {
		if (this == another)
			return true;
		if (another == null)
			return false;
		if (getClass() != another.getClass())
			return false;
		MediaSet other = (MediaSet) another;
		if (bucketId != other.bucketId)
			return false;
		return true;
	}
	@Override
	public String toString() {
		return "MediaSet [type=" + type + ", bucketId=" + bucketId + ", name="
				+ name + ", url=" + url + "]";
	}
	
}
