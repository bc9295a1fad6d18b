/*
 * Backs the editor's media grid from a list of MediaData that it shares with
 * EditGridDeleteListener. That listener removes entries from the list directly, so the list must
 * be mutable. selectedPosition marks one cell, with -1 meaning none. getView draws that cell with
 * the selected background and a visible delete button, and getSelectedItem returns its item.
 */
package com.prisario.videomaker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.videomaker.activity.EditActivity;
import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.util.ImageLoader;

import java.util.List;

import movie.video.videomakerdkjq.R;

public final class EditGridAdapter extends BaseAdapter {

	List items = null;
	EditActivity activity;
	
	private LayoutInflater inflater;
	/**
	 * Set from outside. Changing it does not refresh the grid, so callers rebind or call
	 * setItemSelected themselves.
	 */
	public int selectedPosition = -1;
	
	public EditGridAdapter(EditActivity activity, List items) {
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Static so a caller can restyle a visible cell without rebinding; the delete button shows
	 * only on the selected cell.
	 */
	public static void setItemSelected(View v, boolean selected) {
		v.setBackgroundResource(selected ? R.drawable.grid_item_selected : R.drawable.grid_item_unselected);
		v.findViewById(R.id.edit_gridview_delete).setVisibility(selected ? View.VISIBLE : View.GONE);
	}
	
	public final MediaData getSelectedItem() {
		// Only negative values mean no selection; a position past the end throws rather than
		// returning null.
		return (selectedPosition < 0) ? null : (MediaData) items.get(selectedPosition);
	}
	
	public final void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		EditGridViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new EditGridViewHolder(this);
			convertView = inflater.inflate(R.layout.edit_grid_view_item, null);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.edit_gridview_image);
			viewHolder.typeImage = (ImageView) convertView.findViewById(R.id.edit_gridview_type_image);
			viewHolder.text = (TextView) convertView.findViewById(R.id.edit_gridview_text);
			viewHolder.deleteButton = (ImageButton) convertView.findViewById(R.id.edit_gridview_delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EditGridViewHolder) convertView.getTag();
		}
		
		MediaData data = (MediaData) items.get(position);
		// The type badge is hidden only for items whose type is 1.
		viewHolder.typeImage.setVisibility(data.getType() == 1 ? View.GONE : View.VISIBLE);
		ImageLoader.getInstance().display(data.path, data.getType(), data.filter, viewHolder.image);
		// The caption falls back to extraText when mainText is null or empty: mainText "" with
		// extraText "Intro" shows "Intro".
		if (data.mainText != null && !data.mainText.equals("")) {
			viewHolder.text.setText(data.mainText);
		} else {
			viewHolder.text.setText(data.extraText);
		}
		setItemSelected(convertView, selectedPosition == position);
		viewHolder.deleteButton.setOnClickListener(new EditGridDeleteListener(this, position));
		return convertView;
	}
}
