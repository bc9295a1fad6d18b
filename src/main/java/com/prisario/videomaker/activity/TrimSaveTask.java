/*
 * Exports the trimmed clip as an mp4 in the background and stores it as a finished project.
 * onPreExecute shows a 0 to 100 progress dialog that only its cancel button can stop.
 * doInBackground builds an editor, inserts the source between the given bounds and exports to
 * VIDEO_DIR plus fileName plus ".mp4", reporting progress through TrimProgressListener.
 * onPostExecute closes the dialog and, unless the task was cancelled, either records the file and
 * opens sharing or shows an error.
 */
package com.prisario.videomaker.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import com.prisario.videomaker.data.ProjectDao;
import com.prisario.videomaker.util.AppPaths;
import com.prisario.videomaker.util.FileUtils;
import com.prisario.videomaker.util.VideoEditManager;

import movie.video.videomakerdkjq.R;

final class TrimSaveTask extends AsyncTask {
    /**
     * Created in onPreExecute; TrimCancelListener also dismisses it.
     */
    ProgressDialog progressDialog;
    final TrimActivity activity;
    /**
     * Shared with TrimCancelListener, so the cancel button can stop this export.
     */
    VideoEditManager exporter;
    /**
     * Starts true; the cancel button clears it so that onPostExecute ignores the result.
     */
    boolean notifyResult;

    TrimSaveTask(final TrimActivity activity) {
        super();
        this.exporter = new VideoEditManager();
        this.notifyResult = true;
        this.activity = activity;
    }

    private String saveVideo(final Object... array) {
        // execute must be given the source path, then the start and end as Long values, in that
        // order; the casts throw otherwise.
        final String source = (String)array[0];
        final String output = new StringBuilder(String.valueOf(AppPaths.VIDEO_DIR)).append(this.activity.fileName).append(".mp4").toString();
        // Parent directories are created first so the exporter has a place to write the file.
        FileUtils.createParentDirs(output);
        try {
            this.exporter.createEditor(this.activity.getApplicationContext(), this.activity.fileName);
            this.exporter.insertClip(source, (long)array[1], (long)array[2]);
            this.exporter.exportVideo(output, this.activity.ratioWidth, this.activity.ratioHeight, new TrimProgressListener(this));
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Any failure yields null, which onPostExecute reports with trim_error unless the task
            // was cancelled.
            return null;
        }
        return output;
    }

    // publishProgress is protected, so listeners outside this class go through here
    final void postProgress(final Integer... values) {
        this.publishProgress((Object[])values);
    }

    @Override
    protected final Object doInBackground(final Object... array) {
        return this.saveVideo(array);
    }

    @Override
    protected final void onPostExecute(final Object o) {
        final String path = (String)o;
        // The dialog is dismissed before the notifyResult check, so it closes on both paths.
        this.progressDialog.dismiss();
        if (!this.notifyResult) {
            return;
        }
        if (path != null) {
            // Asks the media scanner to index the new file.
            this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + path)));
            // The exported file serves as both the project's path and its thumbnail source. The
            // project is stored as non-draft before the share screen opens.
            this.activity.project.setPath(path);
            this.activity.project.setThumbPath(path);
            this.activity.project.setThumbType(3);
            this.activity.project.setDraft(false);
            new ProjectDao(this.activity.getApplicationContext()).insertProject(this.activity.project);
            TrimActivity.openShareActivity(this.activity);
            return;
        }
        this.activity.showToast(R.string.trim_error);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        (this.progressDialog = new ProgressDialog(this.activity)).setProgressStyle(1);
        this.progressDialog.setTitle(this.activity.getString(R.string.save));
        this.progressDialog.setMessage(this.activity.getString(R.string.save_being));
        this.progressDialog.setMax(100);
        this.progressDialog.setIndeterminate(false);
        // Back presses and outside touches do not close it. Only button -2, BUTTON_NEGATIVE,
        // cancels the export.
        this.progressDialog.setCancelable(false);
        this.progressDialog.setButton(-2, this.activity.getString(R.string.progress_cancel), new TrimCancelListener(this));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
    }

    @Override
    protected final void onProgressUpdate(final Object... array) {
        // Values arrive as the Integer arrays built by postProgress, and the first entry is the
        // progress value.
        final Integer[] array2 = (Integer[])array;
        super.onProgressUpdate((Object[])array2);
        if (this.progressDialog != null) {
            this.progressDialog.setProgress((int)array2[0]);
        }
    }
}
