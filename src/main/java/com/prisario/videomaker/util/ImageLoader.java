/*
 * Singleton that shows image and video thumbnails in ImageViews. It checks an in-memory LRU cache
 * first; on a miss it shows a placeholder drawable while a LoadImageTask on a three-thread pool
 * decodes, filters, caches and delivers the bitmap. Each cache key and view tag is the same
 * string: the path followed by resource type, filter and rotation. That lets a finished task tell
 * whether its view still wants that image. init must run before any display or getBitmap call,
 * because it creates the cache and the executor.
 */
package com.prisario.videomaker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import movie.video.videomakerdkjq.R;

public final class ImageLoader {

    private static ImageLoader instance;
    private Executor executor;
    Context context;
    LruCache<String, Bitmap> memoryCache;

    private ImageLoader() {
    }
    
    /**
     * Type 1 gets the image placeholder; every other type, including 3 for video, gets the video
     * placeholder.
     */
    private static int getDefaultImageRes(int type) {
        if (type == 1)
            return R.drawable.default_image;
        else
            return R.drawable.default_video;
    }

    public static ImageLoader getInstance() {
        if (instance == null)
            instance = new ImageLoader();
        return instance;
    }

    /**
     * The key uses -1 for filter and rotation, so path /a.jpg with type 1 gives "/a.jpg1-1-1". The
     * thumbnail kind goes to the task but is not part of the key, so preview and normal calls for
     * one path share a single cache slot.
     */
    private void displayInternal(String path, int resType, int thumbailType, ImageView view) {
        view.setTag((new StringBuilder(String.valueOf(path)))
        		.append(resType).append(-1).append(-1).toString());
        Bitmap bitmap = memoryCache.get(
        		(new StringBuilder(
        				String.valueOf(path))).append(resType).append(-1).append(-1).toString());
        if (bitmap != null)
            view.setImageBitmap(bitmap);
        else {
            view.setImageResource(getDefaultImageRes(resType));
            (new LoadImageTask(this, view)).executeOnExecutor(executor, new Object[] { path, Integer.valueOf(resType),
                    Integer.valueOf(-1), Integer.valueOf(-1), Integer.valueOf(thumbailType) });
        }
    }

    public final Bitmap getBitmap(String path, int resType) {
        return getBitmap(path, resType, 0);
    }

    /**
     * Looks only at the -1/-1 key that displayInternal uses. A miss decodes on the calling thread,
     * and the result is not cached. Filter and rotation of -1 leave the bitmap unchanged, and a
     * null result falls back to decoding the placeholder resource.
     */
    public final Bitmap getBitmap(String path, int resType, int thumbailType) {
        Bitmap orig = memoryCache.get((new StringBuilder(String.valueOf(path)))
        		.append(resType).append(-1).append(-1).toString());
        if (orig == null) {
            if (resType == 3)
                orig = ImageUtils.getVideoThumbnailWithKind(context, path, thumbailType);
            else
                orig = ImageUtils.decodeThumbnail(path, true);
        }
        orig = BitmapFilter.rotateBitmap(BitmapFilter.applyFilter(orig, -1), -1);
        if (orig == null)
            orig = BitmapFactory.decodeResource(context.getResources(), getDefaultImageRes(resType));
        return orig;
    }

    public final void init(Context c) {
        context = c;
        // One eighth of the VM heap, in bytes, since BitmapMemoryCache counts bytes; a 256 MB heap
        // gives a 32 MB cache.
        int maxMem = (int) Runtime.getRuntime().maxMemory() / 8;
        memoryCache = new BitmapMemoryCache(this, maxMem);
        executor = Executors.newFixedThreadPool(3);
    }

    public final void removeFromCache(String path) {
        if (path != null) {
            memoryCache.remove(path);
        }
    }

    /**
     * Same flow as displayInternal, except the key carries the filter with rotation 0, and the
     * task always gets thumbnail kind 0.
     */
    public final void display(String path, int resType, int filterType, ImageView view) {
        view.setTag((new StringBuilder(String.valueOf(path)))
        		.append(resType).append(filterType).append(0).toString());
        Bitmap bitmap = memoryCache.get((new StringBuilder(String.valueOf(path)))
        		.append(resType).append(filterType).append(0).toString());
        if (bitmap != null)
            view.setImageBitmap(bitmap);
        else {
            view.setImageResource(getDefaultImageRes(resType));
            (new LoadImageTask(this, view)).executeOnExecutor(executor, new Object[] { path, Integer.valueOf(resType),
                    Integer.valueOf(filterType), Integer.valueOf(0), Integer.valueOf(0) });
        }
    }

    public final void displayImage(String path, int resType, ImageView view) {
        displayInternal(path, resType, 0, view);
    }

    public final void displayPreview(String path, int resType, ImageView view) {
        displayInternal(path, resType, 1, view);
    }
}
