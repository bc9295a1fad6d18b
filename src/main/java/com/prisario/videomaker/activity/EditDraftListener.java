package com.prisario.videomaker.activity;

import android.content.Intent;

import com.prisario.videomaker.util.PreviewPlayer;
import com.prisario.videomaker.view.ConfirmCheck;

final class EditDraftListener implements ConfirmCheck {
    final EditActivity activity;

    EditDraftListener(final EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean canDismiss() {
        // A new PreviewPlayer is released and its cache directory deleted before the draft is
        // saved.
        final PreviewPlayer player = new PreviewPlayer();
        player.release();
        player.deleteCacheDir();
        // Items and context are handed to the engine before saveDraft is called.
        this.activity.app.engine.setItems(this.activity.items);
        this.activity.app.engine.setContext(this.activity.getApplicationContext());
        this.activity.app.engine.saveDraft();
        // DraftActivity is started before onBackPressed leaves this screen.
        final Intent intent = new Intent(this.activity, DraftActivity.class);
        this.activity.startActivity(intent);
        this.activity.onBackPressed();
        return true;
    }
}
