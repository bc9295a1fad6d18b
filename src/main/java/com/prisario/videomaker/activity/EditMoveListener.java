package com.prisario.videomaker.activity;

import java.util.Collections;

import com.prisario.videomaker.view.OnDragMoveListener;

final class EditMoveListener implements OnDragMoveListener {
    final EditActivity activity;

    EditMoveListener(final EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemMove(final int from, final int to) {
        // Adjacent swaps carry the item from `from` to `to` and shift the items in between by one. For
        // example, moving 0 to 3 in A B C D gives B C D A.
        if (from < to) {
            for (int i = from; i < to; ++i) {
                Collections.swap(this.activity.items, i, i + 1);
            }
        }
        else if (from > to) {
            for (int j = from; j > to; --j) {
                Collections.swap(this.activity.items, j, j - 1);
            }
        }
        // The helper moves with the same indices, so both orders stay in step.
        this.activity.mediaHelper.moveClip(from, to);
        this.activity.adapter.notifyDataSetChanged();
    }
}
