/*
 * Backs the drafts list with projects from ProjectDao.queryProjects(0), and getView binds each
 * TextStyle to a row whose thumbnail, edit and delete views get listeners holding it. Edit and
 * thumbnail clicks reach editDraft, which loads the draft into the app's TrackList and opens
 * EditActivity. The delete dialog's yes handler changes the store first, then calls removeDraft.
 * The Context must be a DraftActivity, since every path here casts it.
 */
package com.prisario.videomaker.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.videomaker.activity.DraftActivity;
import com.prisario.videomaker.activity.EditActivity;
import com.prisario.videomaker.data.ProjectDao;
import com.prisario.videomaker.manager.TrackList;
import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.util.FileUtils;
import com.prisario.videomaker.util.ImageLoader;
import com.prisario.videomaker.util.LogUtil;

import java.util.ArrayList;

import movie.video.videomakerdkjq.R;

public final class DraftAdapter extends BaseAdapter {

	/**
	 * Package-visible so the delete confirm handler writes through this same store.
	 */
	ProjectDao dataStore;
	Context context;
	private ArrayList drafts;
	private LayoutInflater inflater;
	
	public DraftAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.dataStore = new ProjectDao(context);
		// setLoading, called next, gets true when the query returned nothing or null, because
		// getCount counts null as 0.
		this.drafts = this.dataStore.queryProjects(0);
		((DraftActivity) context).setLoading(getCount() == 0);
	}
	
	private TextStyle getDraft(int position) {
		return (TextStyle) drafts.get(position);
	}
	
	/**
	 * An absent or already removed draft leaves the list, the view and setLoading untouched.
	 */
	public final void removeDraft(TextStyle draft) {
		if (drafts.remove(draft)) {
			notifyDataSetChanged();
			((DraftActivity) context).setLoading(getCount() == 0);
		}
	}
	
	/**
	 * Missing media files are pruned first, from the store and from the tracks: three rows with
	 * one missing file give two tracks. Only then does EditActivity start and the DraftActivity
	 * finish.
	 */
	public final void editDraft(TextStyle draft) {
		TrackList trackList = ((DraftActivity) context).app.trackList;
		
		trackList.setProject(draft);
		ArrayList<MediaData> mediaDatas = dataStore.queryMedia(draft.getId());
		
		// iterate over a copy so missing files can be dropped from the original list
		ArrayList<MediaData> temp = new ArrayList<MediaData>(mediaDatas);
		for (MediaData data : temp) {
			
			if (!FileUtils.fileExists(data.path)) {
				dataStore.deleteMedia(data);
				mediaDatas.remove(data);
			}
			
			// Rows dropped above are logged too.
			LogUtil.logInfo(this, data.toString());
		}
		
		trackList.setTracks(mediaDatas);
		
		Intent toEditActivity = new Intent(context, EditActivity.class);
		context.startActivity(toEditActivity);
		((DraftActivity) context).finish();
	}

	@Override
	public int getCount() {	
		return drafts!=null?drafts.size():0;
	}

	@Override
	public Object getItem(int position) {
		return getDraft(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DraftViewHolder viewHolder;
		// Views are looked up only for a new row; recycled rows reuse the holder kept as their
		// tag.
		if (convertView == null) {
			viewHolder = new DraftViewHolder();
			convertView = inflater.inflate(R.layout.draft_list_view_item, null);
			viewHolder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);		
			viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.delete);
			viewHolder.editButton = (ImageView) convertView.findViewById(R.id.edit);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DraftViewHolder) convertView.getTag();
		}	
		
		TextStyle draft = getDraft(position);	
		ImageLoader.getInstance().displayPreview(draft.getThumbPath(), draft.getThumbType(), viewHolder.thumb);
		viewHolder.name.setText(((TextStyle) drafts.get(position)).getName());
		// Fresh listeners on each bind keep a recycled row acting on the draft it now shows.
		viewHolder.deleteButton.setOnClickListener(new DraftDeleteListener(this, draft));		
		viewHolder.editButton.setOnClickListener(new DraftEditListener(this, draft));
		viewHolder.thumb.setOnClickListener(new DraftThumbListener(this, draft));
		return convertView;
	}
}
