/*
 * Share-button click handler that passes its bound video to the hosting VideoActivity's
 * shareVideo; the adapter's Context must be that activity.
 */
package com.prisario.videomaker.adapter;

import android.view.View;

import com.prisario.videomaker.activity.VideoActivity;
import com.prisario.videomaker.model.TextStyle;

final class VideoShareListener implements View.OnClickListener {

	final VideoAdapter adapter;
	private final TextStyle video;

	VideoShareListener(VideoAdapter adapter, TextStyle video) {
		super();
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public final void onClick(View view) {
		((VideoActivity) adapter.context).shareVideo(video);
	}

}
