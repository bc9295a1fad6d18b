package com.prisario.videomaker.activity;

import android.content.Intent;

import com.prisario.videomaker.util.VideoEditorManager;
import com.prisario.videomaker.view.ConfirmCheck;

final class EditDraftListener implements ConfirmCheck {
    final EditActivity activity;

    EditDraftListener(final EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean canDismiss() {
        // The editor engine is released and its cache directory deleted before the draft is
        // saved.
        final VideoEditorManager player = new VideoEditorManager();
        player.release();
        player.deleteCacheDir();
        // The project and its clips, in their order, are saved as a draft.
        this.activity.app.trackList.setTracks(this.activity.items);
        this.activity.app.trackList.exportTracks(this.activity.getApplicationContext());
        // DraftActivity is started before this screen closes, without asking again.
        final Intent intent = new Intent(this.activity, DraftActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
        return true;
    }
}
