/*
 * Caches one draft row's views as the row's tag so recycled rows skip lookups.
 */
package com.prisario.videomaker.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DraftViewHolder {
	ImageView thumb;
	TextView name;
	ImageView deleteButton;
	ImageView editButton;
}
