/*
 * Play-button click handler that asks the hosting VideoActivity to open its bound video; the
 * adapter's Context must be that activity.
 */
package com.prisario.videomaker.adapter;

import android.view.View;

import com.prisario.videomaker.activity.VideoActivity;
import com.prisario.videomaker.model.TextStyle;

final class VideoPlayListener implements View.OnClickListener {

	final VideoAdapter adapter;
	private final TextStyle video;

	VideoPlayListener(VideoAdapter adapter, TextStyle video) {
		super();
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final void onClick(View view) {
		((VideoActivity) adapter.context).openVideo(video);
	}

}
