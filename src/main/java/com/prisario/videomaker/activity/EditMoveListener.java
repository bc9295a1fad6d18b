package com.prisario.videomaker.activity;

import java.util.Collections;

import com.prisario.videomaker.view.OnDragMoveListener;

final class EditMoveListener implements OnDragMoveListener {
    final EditActivity activity;

    EditMoveListener(final EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemMove(final int n, final int n2) {
        // Adjacent swaps carry the item from n to n2 and shift the items in between by one. For
        // example, moving 0 to 3 in A B C D gives B C D A.
        if (n < n2) {
            for (int i = n; i < n2; ++i) {
                Collections.swap(this.activity.items, i, i + 1);
            }
        }
        else if (n > n2) {
            for (int j = n; j > n2; --j) {
                Collections.swap(this.activity.items, j, j - 1);
            }
        }
        // The helper moves with the same indices, so both orders stay in step.
        this.activity.mediaHelper.moveClip(n, n2);
        this.activity.adapter.notifyDataSetChanged();
    }
}
