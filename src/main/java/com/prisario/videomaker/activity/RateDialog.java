/*
 * Dialog that only fixes its theme to R.style.Dialog. RateDialogBuilder fills in its content.
 */
package com.prisario.videomaker.activity;

import android.app.Dialog;
import android.content.Context;

import movie.video.videomakerdkjq.R;

public final class RateDialog extends Dialog {
    public RateDialog(final Context context) {
        super(context, R.style.Dialog);
    }
}
