/*
 * Caches a music row's title, artist and duration views as its tag.
 */
package com.prisario.videomaker.adapter;

import android.widget.TextView;

final class MusicViewHolder {
	TextView information;
	TextView singer;
	TextView duration;
}
