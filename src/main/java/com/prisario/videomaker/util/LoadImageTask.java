/*
 * Background job started by ImageLoader. It decodes a thumbnail for a path, applies a filter and a
 * rotation, and caches the result. Back on the main thread it sets the bitmap on the view only if
 * the view's tag still equals the task's cache key. Its parameters arrive as an Object array in a
 * fixed order: path, resource type, filter, rotation, thumbnail kind.
 */
package com.prisario.videomaker.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

final class LoadImageTask extends AsyncTask {

	private String path;
	final ImageLoader imageLoader;
	private ImageView imageView;

	public LoadImageTask(ImageLoader imageloader, ImageView imageview) {
		super();
		imageLoader = imageloader;
		imageView = imageview;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		Bitmap bitmap;
		Object objects[] = params;
		path = (String) objects[0];
		int type = ((Integer) objects[1]).intValue();
		int filter = ((Integer) objects[2]).intValue();
		int rotate = ((Integer) objects[3]).intValue();
		int kind = ((Integer) objects[4]).intValue();
		
		// Type 3 is decoded as a video frame. Other types are decoded from the file, passing true
		// only for kind 0.
		if(type == 3){
			bitmap = ImageUtils.getVideoThumbnailWithKind(imageLoader.context, path, kind);
		}else{
			bitmap = ImageUtils.decodeThumbnail(path, kind == 0);
		}
		bitmap = BitmapFilter.applyFilter(bitmap, filter);
		bitmap = BitmapFilter.rotateBitmap(bitmap, rotate);
		if(bitmap != null){
			imageLoader.memoryCache.put((new StringBuilder(String.valueOf(path))).append(type).append(filter).append(rotate).toString(), bitmap);
		}
		// path is replaced with the full cache key so that onPostExecute and equals compare keys
		// rather than raw paths.
		path = (new StringBuilder(String.valueOf(path))).append(type).append(filter).append(rotate).toString();
		
		return bitmap;
	}

    @Override
    public final boolean equals(Object obj) {
    	// Tasks are equal when they share a loader and a key. Before doInBackground runs, path is
    	// null, so all not-yet-run tasks of one loader compare equal.
    	if (this == obj)
    		return true;
    	if (obj == null)
    		return false;
    	if (getClass() != obj.getClass())
    		return false;

    	LoadImageTask task = (LoadImageTask) obj;
    	if(!imageLoader.equals(task.imageLoader)){
    		return false;
    	}
    	if(this.path == null){
    		if(task.path != null){
    			return false;
    		}
    	}else if(!this.path.equals(task.path)){
    		return false;
    	}
    	return true;
    }

    @Override
    public final int hashCode() {
    	final int prime = 31;
    	int result = 1;

    	result = prime * result + imageLoader.hashCode();
		result = prime * result + ((path == null) ? 0 : path.hashCode());
    	
        return result;
    }

    @Override
    protected final void onPostExecute(Object obj) {
    	Bitmap bitmap = (Bitmap) obj;
        super.onPostExecute(bitmap);
        if(bitmap != null && path != null && imageView != null){
        	// The view may have been reused for another path while this task ran. On a tag
        	// mismatch the stale bitmap is not shown, but it stays in the cache.
        	if(imageView.getTag().equals(this.path)){
        		imageView.setImageBitmap(bitmap);
        	}
        }
    }
}
