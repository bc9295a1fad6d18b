/*
 * Thumbnail click handler that opens its bound video through VideoActivity.openVideo, the same
 * call the play button makes.
 */
package com.prisario.videomaker.adapter;

import android.view.View;

import com.prisario.videomaker.activity.VideoActivity;
import com.prisario.videomaker.model.TextStyle;

final class VideoThumbListener implements View.OnClickListener {

	final VideoAdapter adapter;
	private final TextStyle video;

	VideoThumbListener(VideoAdapter adapter, TextStyle video) {
		super();
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final void onClick(View view) {
		((VideoActivity) adapter.context).openVideo(video);
	}

}
