/*
 * Confirm check that closes the trim activity and always lets its dialog dismiss.
 */
package com.prisario.videomaker.activity;

import com.prisario.videomaker.view.ConfirmCheck;

final class TrimCloseListener implements ConfirmCheck {
    final TrimActivity activity;

    TrimCloseListener(final TrimActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean canDismiss() {
        this.activity.finish();
        return true;
    }
}
