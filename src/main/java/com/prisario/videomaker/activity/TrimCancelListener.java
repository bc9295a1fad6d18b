package com.prisario.videomaker.activity;

import android.content.DialogInterface;

final class TrimCancelListener implements DialogInterface.OnClickListener {
    final TrimSaveTask activity;

    TrimCancelListener(final TrimSaveTask activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.activity.progressDialog.dismiss();
        this.activity.exporter.cancelExport();
        // Clearing the flag makes onPostExecute skip both saving and the error toast.
        this.activity.notifyResult = false;
    }
}
