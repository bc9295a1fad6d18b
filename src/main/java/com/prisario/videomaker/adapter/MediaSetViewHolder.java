/*
 * Caches a set cell's preview image and label as the cell's tag.
 */
package com.prisario.videomaker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MediaSetViewHolder {
	ImageView image;
	TextView name;
}
