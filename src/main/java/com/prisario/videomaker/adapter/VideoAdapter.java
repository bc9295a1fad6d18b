/*
 * Lists projects loaded with ProjectDao.queryProjects(1), showing each one's preview, name and
 * duration with delete, share, play and thumbnail actions. The Context must be a VideoActivity:
 * the constructor, removeVideo and the play, share and thumbnail listeners all cast it. Deletion
 * runs through a confirm dialog. Its VideoConfirmListener deletes the video file, clears the path
 * in the store and then calls removeVideo.
 */
package com.prisario.videomaker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.videomaker.activity.VideoActivity;
import com.prisario.videomaker.data.ProjectDao;
import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.util.ImageLoader;
import com.prisario.videomaker.util.TimeUtils;

import java.util.ArrayList;

import movie.video.videomakerdkjq.R;

public final class VideoAdapter extends BaseAdapter {

	/**
	 * Package-visible so VideoConfirmListener writes through this same store.
	 */
	ProjectDao dataStore;
	Context context;
	private ArrayList videos;
	private LayoutInflater inflater;
	
	public VideoAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.dataStore = new ProjectDao(context);
		// setLoading, called next, gets true when the query returned nothing or null.
		this.videos = this.dataStore.queryProjects(1);
		((VideoActivity) context).setLoading(getCount() == 0);
	}
	
	public final TextStyle getVideo(int position) {
		return (TextStyle) videos.get(position);
	}
	
	/**
	 * Refreshes and reports emptiness only when the video was in the list; an absent or already
	 * removed video changes nothing.
	 */
	public final void removeVideo(TextStyle video) {
		if (videos.remove(video)) {
			notifyDataSetChanged();
			((VideoActivity) context).setLoading(getCount() == 0);
		}
	}
	
	@Override
	public final int getCount() {
		return videos!=null?videos.size():0;
	}

	@Override
	public final Object getItem(int position) {
		return getVideo(position);
	}

	@Override
	public final long getItemId(int position) {
		// Position-based ids shift after a removal.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		VideoViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new VideoViewHolder();
			convertView = inflater.inflate(R.layout.video_list_view_item, null);
			viewHolder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.duration = (TextView) convertView.findViewById(R.id.duration);
			viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
			viewHolder.share = (ImageView) convertView.findViewById(R.id.share);
			viewHolder.playButton = (ImageView) convertView.findViewById(R.id.play);
			
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (VideoViewHolder) convertView.getTag();
		}		

		TextStyle video = getVideo(position);
		
		// The preview is built from the output path with type 3, whereas draft rows pass the
		// thumbnail's own path and type.
		ImageLoader.getInstance().displayPreview(video.getPath(), 3, viewHolder.thumb);
		viewHolder.name.setText(((TextStyle) videos.get(position)).getName());
		viewHolder.duration.setText(TimeUtils.formatHms(video.getDuration()));
		// New listeners on each bind keep a recycled row's buttons tied to the video it now shows.
		viewHolder.deleteButton.setOnClickListener(new VideoDeleteListener(this, video));
		viewHolder.share.setOnClickListener(new VideoShareListener(this, video));
		viewHolder.playButton.setOnClickListener(new VideoPlayListener(this, video));
		viewHolder.thumb.setOnClickListener(new VideoThumbListener(this, video));
		return convertView;
	}

}
