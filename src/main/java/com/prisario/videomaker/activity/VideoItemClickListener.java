/*
 * Opens the video at the tapped list position. The adapter's getVideo returns the TextStyle item
 * for that position, and the activity's openVideo acts on it.
 */
package com.prisario.videomaker.activity;

import android.view.View;
import android.widget.AdapterView;

import com.prisario.videomaker.model.TextStyle;

final class VideoItemClickListener implements AdapterView.OnItemClickListener {
    final VideoActivity activity;

    VideoItemClickListener(final VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        final TextStyle textStyle = this.activity.videoAdapter.getVideo(position);
        this.activity.openVideo(textStyle);
    }
}
