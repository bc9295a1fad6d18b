/*
 * Shows a finished video built from the "name", "path", "projectId" and "duration" extras, with a
 * thumbnail and its length, and offers playing, sharing and renaming. The rename dialog hands its
 * EditText to ShareNameConfirmListener. renameVideo moves the file, then updates videoName,
 * videoPath, the label, the project row through ProjectDao and the media scanner. Sharing and
 * playing read the current videoPath, so both follow a rename.
 */
package com.prisario.videomaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.videomaker.data.ProjectDao;
import com.prisario.videomaker.util.AppPaths;
import com.prisario.videomaker.util.FileUtils;
import com.prisario.videomaker.util.ImageLoader;
import com.prisario.videomaker.util.TimeUtils;
import com.prisario.videomaker.view.ConfirmDialog;
import com.prisario.videomaker.view.DrawableCenterTextView;

import java.io.File;

import movie.video.videomakerdkjq.R;

public class ShareActivity extends BaseActivity
{
    private DrawableCenterTextView shareButton;
    private ImageView previewView;
    TextView nameView;
    private TextView durationView;
    /**
     * Changed by renameVideo, so every later share or play uses the new file.
     */
    String videoPath;
    String videoName;
    /**
     * Row id passed to ProjectDao on rename; 0 when the extra is missing.
     */
    int projectId;
    ProjectDao projectDb;
    private long duration;

    void shareVideo()
    {
        // Builds a SEND intent of type video/mp4 whose stream is a file Uri of the current path,
        // and shows it through a chooser.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("video/mp4");
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(videoPath)));
        startActivity(Intent.createChooser(intent, getString(R.string.share_video)));
    }

    // 重命名视频文件并更新数据库与媒体库
    boolean renameVideo(String name)
    {
        // Returns true only for a non-empty, untaken name whose file rename succeeded. On any
        // failure, the fields, database and label keep the old name.
        boolean renamed = false;
        if (TextUtils.isEmpty(name))
        {
            showToast(R.string.name_empty_error);
        } else
        {
            // Always placed in VIDEO_DIR with ".mp4" appended: "trip" becomes VIDEO_DIR +
            // "trip.mp4". renameTo would replace a video that has the name already.
            String newPath = AppPaths.VIDEO_DIR + name + ".mp4";
            // Checking for an existing file first keeps the rename from overwriting another video.
            if (FileUtils.fileExists(newPath) || !new File(videoPath).renameTo(new File(newPath)))
            {
                showToast(R.string.rename_failed);
            } else
            {
                videoName = name;
                videoPath = newPath;
                nameView.setText(name);
                projectDb.updateProjectName(projectId, name, newPath);
                // Asks the media scanner to index the file at its new path.
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        Uri.parse("file://" + videoPath)));
                renamed = true;
            }
        }
        return renamed;
    }

    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // 获取视图
        shareButton = (DrawableCenterTextView) findViewById(R.id.share_activity_button);
        previewView = (ImageView) findViewById(R.id.share_activity_imageView);
        nameView = (TextView) findViewById(R.id.share_activity_name);
        durationView = (TextView) findViewById(R.id.share_duration);

        shareButton.setOnClickListener(new ShareClickListener(this));

        // 获取传进来的值，缩略图
        Intent intent = getIntent();
        videoName = intent.getStringExtra("name");
        videoPath = intent.getStringExtra("path");
        projectId = intent.getIntExtra("projectId", 0);
        duration = intent.getLongExtra("duration", 0);
        previewView.setImageBitmap(ImageLoader.getInstance().getBitmap(videoPath, 3, 1));
        nameView.setText(videoName);
        // Created after the views, before any rename can run.
        projectDb = new ProjectDao(getApplicationContext());
        durationView.setText(TimeUtils.formatHms(duration));
    }

    public void shareClick(View view)
    {
        switch (view.getId())
        {
            case R.id.share_activity_back:
                finish();
                break;
            case R.id.share_activity_play:
                // Plays whatever path is current, including one set by a rename.
                Intent intent = new Intent(this, VideoPlayActivity.class);
                intent.putExtra("path", videoPath);
                startActivity(intent);
                break;
            case R.id.share_activity_rename:
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.show();
                dialog.setTitleText(getString(R.string.rename));
                // Inflated with no parent; the dialog's addContent attaches it.
                View renameView = LayoutInflater.from(this).inflate(R.layout.share_rename, null);
                EditText editText = (EditText) renameView.findViewById(R.id.share_editText);
                // The current name is only a hint, not text in the field.
                editText.setHint(videoName);
                dialog.addContent(renameView);
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in the dialog bring up the soft
                // keyboard.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                dialog.setYesButton(getString(R.string.yes), new ShareNameConfirmListener(this, editText));
                dialog.setNoButton(getString(R.string.no));
                break;
        }
    }
}
