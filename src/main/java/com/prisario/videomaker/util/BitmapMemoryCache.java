package com.prisario.videomaker.util;

import android.graphics.Bitmap;

final class BitmapMemoryCache extends android.support.v4.c.f {

	final ImageLoader imageLoader;

	BitmapMemoryCache(ImageLoader loader, int maxSize) {
		super(maxSize);
		imageLoader = loader;
	}

	// size of a cache entry in bytes
	@Override
	protected final int c(Object o) {
		// A 100x100 ARGB_8888 bitmap counts as 40000.
		Bitmap bitmap = (Bitmap) o;
		return bitmap.getByteCount();
	}
}
