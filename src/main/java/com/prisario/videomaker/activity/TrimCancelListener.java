/*
 * Handles the cancel button on the trim export's progress dialog. It dismisses the dialog, stops
 * the export and tells the task to ignore its result.
 */
package com.prisario.videomaker.activity;

import android.content.DialogInterface;

final class TrimCancelListener implements DialogInterface.OnClickListener {
    final TrimSaveTask task;

    TrimCancelListener(final TrimSaveTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.task.progressDialog.dismiss();
        this.task.exporter.cancelExport();
        // With notifyResult false, onPostExecute only dismisses the dialog and skips the scan, the
        // project save, the share screen and the error toast.
        this.task.notifyResult = false;
    }
}
