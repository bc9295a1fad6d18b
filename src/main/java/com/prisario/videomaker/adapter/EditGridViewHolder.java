/*
 * Holds one edit-grid cell's image, type badge, caption and delete button, stored as the cell's
 * tag so recycled cells skip view lookups.
 */
package com.prisario.videomaker.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class EditGridViewHolder {
	public ImageView image;
	public ImageView typeImage;
	public TextView text;
	public ImageButton deleteButton;

	final EditGridAdapter adapter;
	public EditGridViewHolder(EditGridAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
