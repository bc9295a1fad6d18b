/*
 * Caches a video row's thumbnail, name, duration and three action buttons as the row's tag.
 */
package com.prisario.videomaker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class VideoViewHolder {
	ImageView thumb;
	TextView name;
	TextView duration;
	ImageView deleteButton;
	ImageView share;
	ImageView playButton;
}
