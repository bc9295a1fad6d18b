/*
 * Forwards a click on the rating dialog's positive button to the builder's positiveListener,
 * passing the dialog and BUTTON_POSITIVE as which.
 */
package com.prisario.videomaker.activity;

import android.content.DialogInterface;
import android.view.View;

final class RatePositiveListener implements View.OnClickListener {
    final RateDialogBuilder builder;
    private final RateDialog dialog;

    /**
     * positiveListener is read when the click happens, and create only attaches this listener when
     * that field was non-null.
     */
    RatePositiveListener(final RateDialogBuilder builder, final RateDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        // Nothing here dismisses the dialog; that is left to the listener.
        this.builder.positiveListener.onClick(this.dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
