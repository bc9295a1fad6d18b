/*
 * Backs the ErrorDialogView list with one row per entry, each showing the entry's name. Rows are
 * inflated once and reused through an ErrorViewHolder kept in the view's tag, so findViewById runs
 * only for new rows.
 */
package com.prisario.videomaker.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.prisario.videomaker.model.MediaData;

import movie.video.videomakerdkjq.R;

final class ErrorAdapter extends BaseAdapter {

	final ErrorDialogView owner;
	private Context context;
	private List items = null;
	private LayoutInflater inflater;

	public ErrorAdapter(ErrorDialogView errorDialogView, Context context, List imageFiles) {
		super();
		owner = errorDialogView;
		this.context = context;
		items = imageFiles;
		inflater = LayoutInflater.from(context);
	}

	public final int getCount() {
		// A null list counts as empty, so the list shows no rows and never asks for items.
		return items != null ? items.size() : 0;
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return (long) position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ErrorViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so the list supplies the row's layout params.
			convertView = inflater.inflate(R.layout.error_list_item, null);
			holder = new ErrorViewHolder(owner);
			holder.nameText = (TextView) convertView.findViewById(R.id.error_name);
			convertView.setTag(holder);
		} else {
			holder = (ErrorViewHolder) convertView.getTag();
		}
		// Each element must be a MediaData, or this cast throws.
		holder.nameText.setText(((MediaData) items.get(position)).name);
		return convertView;
	}

}
