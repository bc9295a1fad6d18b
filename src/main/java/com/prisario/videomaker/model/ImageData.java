/*
 * Image variant of MediaData with type code 1 and a mask type that starts at -1. A mask change
 * evicts the image's path from the ImageLoader cache, as a filter change does in MediaData. copy()
 * duplicates every field, and equality adds the mask type to the base comparison.
 */
package com.prisario.videomaker.model;

import com.prisario.videomaker.util.ImageLoader;

public final class ImageData extends MediaData {

	public ImageData() {
	}

	private ImageData(final ImageData image) {
		id = image.id;
		projectId = image.projectId;
		name = image.name;
		path = image.path;
		textType = image.textType;
		mainText = image.mainText;
		extraText = image.extraText;
		filter = image.filter;
		order = image.order;
		transition = image.transition;
		duration = image.duration;
		size = image.size;
		maskType = image.maskType;
	}

	@Override
	public boolean isImage() {
		return true;
	}

	@Override
	public int getType() {
		return 1;
	}

	private int maskType = -1;

	public void setMaskType(int maskType) {
		// Only a real change evicts, so setting the same value keeps the cached image.
		if (this.maskType != maskType) {
			this.maskType = maskType;
			ImageLoader.getInstance().removeFromCache(path);
		}
	}

	@Override
	public String getTypeName() {
		return "Image";
	}

	public int getMaskType() {
		return maskType;
	}

	public boolean equals(Object another) {
		if (super.equals(another)) {
			// The cast cannot fail because super.equals has already required the same class.
			ImageData other = (ImageData) another;
			if (maskType == other.maskType) {
				return true;
			}
		}
		return false;
	}

	@Override
	public MediaData copy() {
		return new ImageData(this);
	}
}
