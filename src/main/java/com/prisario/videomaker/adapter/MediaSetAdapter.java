/*
 * Shows MediaSet entries in a grid, each with a preview loaded from the set's url and type and a
 * label built from its name and count. setSets swaps the list and refreshes; before the first call
 * the count is 0.
 */
package com.prisario.videomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.videomaker.model.MediaSet;
import com.prisario.videomaker.util.ImageLoader;

import java.util.ArrayList;

import movie.video.videomakerdkjq.R;

public final class MediaSetAdapter extends BaseAdapter {

	private ArrayList sets = null;
	private Context context;
	private LayoutInflater inflater;
	
	public MediaSetAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	public final MediaSet getMediaSet(int position) {
		// Throws if sets is still null or the position is out of range.
		return (MediaSet) sets.get(position);
	}
	
	public final void setSets(ArrayList sets) {
		this.sets = sets;
		this.notifyDataSetChanged();
	}
	
	@Override
	public final int getCount() {	
		return sets!=null?sets.size():0;
	}

	@Override
	public final Object getItem(int position) {
		return getMediaSet(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MediaSetViewHolder viewHolder;
		// Views are looked up once per new row and kept in a MediaSetViewHolder tag for recycled
		// rows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.media_grid_item_set, null);
			
			viewHolder = new MediaSetViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
		
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MediaSetViewHolder) convertView.getTag();
		}
		MediaSet item = (MediaSet) sets.get(position);
		
		ImageLoader.getInstance().displayImage(item.url, item.type, viewHolder.image);		
		
		// The label is the name followed by the count in parentheses: name "Camera" with count 12
		// gives "Camera(12)".
		viewHolder.name.setText(item.name + "(" + item.count + ")");
		
		return convertView;	
	}

}
