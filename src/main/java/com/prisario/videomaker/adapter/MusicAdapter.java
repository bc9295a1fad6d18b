/*
 * Lists Music entries with title, artist and a duration formatted by TimeUtils.formatMs. The
 * public constructor copies the given entries into the adapter's own list, so later changes to the
 * caller's list are not seen. No method here replaces the entries after construction.
 */
package com.prisario.videomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisario.videomaker.model.Music;
import com.prisario.videomaker.util.TimeUtils;

import java.util.ArrayList;

import movie.video.videomakerdkjq.R;

public final class MusicAdapter extends BaseAdapter {

	/**
	 * Created here and only appended to, so it is never null.
	 */
	private ArrayList items = new ArrayList();
	private LayoutInflater inflater;
	
	/**
	 * Only sets up the inflater; it is private so every adapter is built with its entries.
	 */
	private MusicAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}
	
	public MusicAdapter(Context context, ArrayList items) {
		this(context);
		// A null list makes addAll throw a NullPointerException.
		this.items.addAll(items);
	}
	
	public final Music getMusic(int position) {
		return (Music) items.get(position);
	}
	
	@Override
	public final int getCount() {
		return items!=null?items.size():0;
	}

	@Override
	public final Object getItem(int position) {
		return getMusic(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		MusicViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.music_list_view_item, null);
			
			viewHolder = new MusicViewHolder();
			viewHolder.information = (TextView) convertView.findViewById(R.id.music_information);
			viewHolder.duration = (TextView) convertView.findViewById(R.id.music_duration);
			viewHolder.singer = (TextView) convertView.findViewById(R.id.music_singer_name);			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MusicViewHolder) convertView.getTag();
		}
		Music draft = getMusic(position);
		
		viewHolder.information.setText(draft.title);
		viewHolder.singer.setText(draft.artist);
		viewHolder.duration.setText(TimeUtils.formatMs(draft.duration));
		return convertView;		
	}

}
