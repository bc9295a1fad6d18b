/*
 * Validates the save dialog before the edit project is rendered. If VIDEO_DIR plus the chosen name
 * plus ".mp4" is not yet a file, saveAs receives the name, resolution and bitrate and the dialog
 * closes. Otherwise a toast reports that the name exists.
 */
package com.prisario.videomaker.activity;

import com.prisario.videomaker.util.AppPaths;
import com.prisario.videomaker.util.FileUtils;
import com.prisario.videomaker.view.ConfirmCheck;
import com.prisario.videomaker.view.SaveDialogView;

import movie.video.videomakerdkjq.R;

final class EditSaveListener implements ConfirmCheck {
    private final SaveDialogView options;
    final EditActivity activity;

    EditSaveListener(final EditActivity activity, final SaveDialogView options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public final boolean canDismiss() {
        // The path is built by plain concatenation, so VIDEO_DIR must already end with a
        // separator. For example, the name "trip" is checked as VIDEO_DIR + "trip.mp4".
        if (!FileUtils.fileExists(new StringBuilder(String.valueOf(AppPaths.VIDEO_DIR)).append(this.options.getFileName()).append(".mp4").toString())) {
            this.activity.saveAs(this.options.getFileName(), this.options.getResolution(), this.options.getBitrate());
            return true;
        }
        this.activity.showToast(R.string.file_name_exist);
        // Returning false keeps the dialog open, so the user can type another name.
        return false;
    }
}
