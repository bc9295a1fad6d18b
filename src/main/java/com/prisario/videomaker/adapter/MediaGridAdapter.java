/*
 * Shows media items in a grid, each with a preview from ImageLoader.displayImage, an
 * image-or-video badge and the item's name. The list is supplied later by setItems, which also
 * refreshes the grid. Until then getCount returns 0, so the grid has no rows to bind.
 */
package com.prisario.videomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.util.ImageLoader;

import java.util.ArrayList;

import movie.video.videomakerdkjq.R;

public final class MediaGridAdapter extends BaseAdapter {

	private ArrayList items = null;
	private Context context;
	private LayoutInflater inflater;
	
	public MediaGridAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	public final MediaData getMediaAt(int position) {
		// Throws if called before setItems or with an out-of-range position.
		return (MediaData) items.get(position);
	}
	
	public final void setItems(ArrayList items) {
		this.items = items;
		this.notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {
		return items!=null?items.size():0;
	}

	@Override
	public final Object getItem(int position) {
		return getMediaAt(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MediaViewHolder viewHolder;
		// New rows are inflated and their views cached in a MediaViewHolder tag; recycled rows
		// reuse that holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.media_grid_item_data, null);
			
			viewHolder = new MediaViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.typeImage = (ImageView) convertView.findViewById(R.id.type_image);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
		
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MediaViewHolder) convertView.getTag();
		}
		MediaData item = getMediaAt(position);
		
		ImageLoader.getInstance().displayImage(item.path, item.getType(), viewHolder.image);		
		
		// The badge follows isImage(): type_image for images, type_video otherwise.
		viewHolder.typeImage.setImageResource(item.isImage() ? R.drawable.type_image : R.drawable.type_video);	
		viewHolder.name.setText(item.name);
		
		return convertView;	
	}

}
