/*
 * Caches a media cell's preview, name and type badge as its tag.
 */
package com.prisario.videomaker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MediaViewHolder {
	ImageView image;
	TextView name;
	ImageView typeImage;
}
