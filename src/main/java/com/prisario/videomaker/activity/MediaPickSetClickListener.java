/*
 * Handles a tap on a media set in the picker: the set's items are queried and shown in the media
 * grid, the page switches to the grid and the title shows the set's name.
 */
package com.prisario.videomaker.activity;

import android.view.View;
import android.widget.AdapterView;

final class MediaPickSetClickListener implements AdapterView.OnItemClickListener {
    final MediaPickAcitivity activity;

    MediaPickSetClickListener(final MediaPickAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // Source 2 makes the clip with type 3, and every other source uses 0. The clip is added
        // before the page switches to 1.
        this.activity.mediaAdapter.setItems(this.activity.scanner.queryMediaItems(this.activity.getApplicationContext(), this.activity.setAdapter.getMediaSet(position), this.activity.source != 2 ? 0 : 3));
        this.activity.switchPage(1);
        // getMediaSet is called again with the same position, so the title names the same set the
        // query read.
        this.activity.titleView.setText(this.activity.setAdapter.getMediaSet(position).name);
    }
}
