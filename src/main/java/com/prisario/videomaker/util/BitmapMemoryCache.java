/*
 * LRU cache of bitmaps keyed by strings. Its budget is counted in bytes rather than entries, so
 * the maxSize that ImageLoader.init passes is a byte limit.
 */
package com.prisario.videomaker.util;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapMemoryCache extends LruCache<String, Bitmap> {

	final ImageLoader imageLoader;

	BitmapMemoryCache(ImageLoader loader, int maxSize) {
		super(maxSize);
		imageLoader = loader;
	}

	// size of a cache entry in bytes
	@Override
	protected final int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getByteCount();
	}
}
