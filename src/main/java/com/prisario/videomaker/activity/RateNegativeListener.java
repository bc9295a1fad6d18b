/*
 * Forwards a click on the rating dialog's negative button to the builder's negativeListener,
 * passing the dialog and BUTTON_NEGATIVE as which.
 */
package com.prisario.videomaker.activity;

import android.content.DialogInterface;
import android.view.View;

final class RateNegativeListener implements View.OnClickListener {
    private final RateDialog dialog;
    final RateDialogBuilder builder;

    /**
     * negativeListener is read when the click happens, and create only attaches this listener when
     * that field was non-null.
     */
    RateNegativeListener(final RateDialogBuilder builder, final RateDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // Nothing here dismisses the dialog; that is left to the listener.
        this.builder.negativeListener.onClick(this.dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
