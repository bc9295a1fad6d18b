/*
 * Lets the user pick a start and end point on a video with a range bar, previews the selection in
 * a square player, and either returns the range to the caller or saves it as a new file. The
 * boolean "trim" extra picks the mode: without it, save hands start_time and end_time back through
 * setResult; with it, save opens a naming dialog and back asks for confirmation. The VideoPlayView
 * drives the screen through its callbacks: start() sets up the range bar once the source is
 * prepared, seekTo() moves the indicator and loops playback inside the range, and pause() marks
 * the screen for a rebuild in onResume. The fields startTime, endTime and progress are shared
 * between these callbacks and the range listener.
 */
package com.prisario.videomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.util.AppPaths;
import com.prisario.videomaker.util.FileUtils;
import com.prisario.videomaker.util.LogUtil;
import com.prisario.videomaker.util.TimeUtils;
import com.prisario.videomaker.view.ConfirmDialog;
import com.prisario.videomaker.view.RangeChangeListener;
import com.prisario.videomaker.view.RangeSeekBar;
import com.prisario.videomaker.view.SaveDialogView;
import com.prisario.videomaker.view.VideoPlayCallback;
import com.prisario.videomaker.view.VideoPlayView;

import movie.video.videomakerdkjq.R;

public class TrimActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, RangeChangeListener, VideoPlayCallback
{
    String fileName;
    RangeSeekBar rangeSeekBar;
    int ratioWidth, ratioHeight;
    TextStyle project;
    private VideoPlayView playView;
    private CheckBox playCheckBox;
    private TextView currentTimeText, videoStartText, videoEndText;
    /**
     * Bounds of the current selection; start() seeds them from the intent, onRangeChanged keeps
     * them current, and seekTo uses them to loop playback.
     */
    private long startTime, endTime;
    /**
     * Despite its name, isPlaying becomes true in pause() and false again in start(), and onResume
     * reads it to decide on a rebuild; isMode holds the "trim" extra.
     */
    private boolean isPlaying = false, isMode;
    /**
     * Last position reported by seekTo, kept across a view rebuild so start() can seek back to it;
     * stop() resets it to 0.
     */
    private int progress;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fetched once; saveTrimmedVideo writes the name and duration into this object and
        // openShareActivity reads them back.
        project = app.trackList.getProject();
        initViews();
    }

    private void initViews()
    {
        // onResume can call this again, so it re-inflates the layout and re-registers every
        // listener on the new views rather than only looking them up.
        setContentView(R.layout.activity_trim);
        isMode = getIntent().getBooleanExtra("trim", false);
        rangeSeekBar = (RangeSeekBar) findViewById(R.id.trim_bar);
        videoStartText = (TextView) findViewById(R.id.trim_start_time);
        videoEndText = (TextView) findViewById(R.id.trim_end_time);
        currentTimeText = (TextView) findViewById(R.id.trim_progress_time);
        playView = (VideoPlayView) findViewById(R.id.video_playview);
        playCheckBox = (CheckBox) findViewById(R.id.video_play);
        rangeSeekBar.setRangeListener(this);
        playCheckBox.setOnCheckedChangeListener(this);
        playView.setPlayListener(this);
        // Makes the video container a centred square as wide as the screen; onSizeChanged then
        // fits the video inside that square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(app.screenWidth, app.screenWidth);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        findViewById(R.id.trim_video_parent).setLayoutParams(layoutParams);
    }

    // Validates the entered name and starts trimming the selected range into a new file
    static boolean saveTrimmedVideo(TrimActivity activity, String name, int ratioWidth, int ratioHeight)
    {
        boolean saved = false;
        // A blank or whitespace-only name is rejected, but otherwise the name is stored and
        // checked exactly as typed, including any surrounding spaces.
        if (TextUtils.isEmpty(name.trim()))
        {
            activity.showToast(R.string.name_empty_error);
        } else
        {
            activity.fileName = name;
            // Refuses to overwrite: the check looks for the name plus ".mp4" in the app's video
            // folder.
            if (FileUtils.fileExists(AppPaths.VIDEO_DIR + activity.fileName + ".mp4"))
            {
                activity.showToast(R.string.file_name_exist);
            } else
            {
                activity.project.setName(activity.fileName);
                // The project duration is the width of the selected range, e.g. a selection from
                // 2000 to 9500 gives 7500.
                long duration = activity.rangeSeekBar.getSelectedMax() - activity.rangeSeekBar.getSelectedMin();
                activity.project.setDuration(duration);
                activity.ratioWidth = ratioWidth;
                activity.ratioHeight = ratioHeight;
                LogUtil.logInfo(activity, activity.rangeSeekBar.getSelectedMin() + "//" + activity.rangeSeekBar.getSelectedMax());
                // The task gets the source path from the intent and both bounds as Long objects;
                // the method returns true only on this branch, after the task has been started.
                new TrimSaveTask(activity).execute(activity.getIntent().getStringExtra("path"),
                        Long.valueOf(activity.rangeSeekBar.getSelectedMin()), Long.valueOf(activity.rangeSeekBar.getSelectedMax()));
                saved = true;
            }
        }
        return saved;
    }

    // Opens the share screen for the current project and closes this screen
    static void openShareActivity(TrimActivity activity)
    {
        // The extras carry the project's path, thumbnail, name, id and duration, plus a fixed type
        // of 3.
        Intent intent = new Intent();
        intent.putExtra("path", activity.project.getPath());
        intent.putExtra("thumb", activity.project.getThumbPath());
        intent.putExtra("type", 3);
        intent.putExtra("name", activity.project.getName());
        intent.putExtra("projectId", activity.project.getId());
        intent.putExtra("duration", activity.project.getDuration());
        intent.setClass(activity, ShareActivity.class);
        activity.startActivity(intent);
        // Finishing here means back from the share screen does not return to the trim screen.
        activity.finish();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The layout is rebuilt only after the player has reported a pause; the first resume after
        // onCreate skips it.
        if (isPlaying)
        {
            initViews();
        }
    }

    @Override
    public void start()
    {
        // If the path from the intent cannot be prepared, the screen closes with an error toast.
        if (!playView.prepareSource(getIntent().getStringExtra("path")))
        {
            showToast(R.string.video_play_error);
            finish();
            return;
        }
        // Restores the saved position, which is 0 on first launch and the last reported time after
        // a rebuild.
        playView.seekTo(progress);
        isPlaying = false;
        long duration = playView.getDuration();
        // Without start_time and end_time extras the selection covers the whole video, from 0 to
        // the player's duration.
        startTime = getIntent().getLongExtra("start_time", 0);
        endTime = getIntent().getLongExtra("end_time", duration);
        rangeSeekBar.setRangeMax(duration);
        rangeSeekBar.setSelectedMinValue(startTime);
        rangeSeekBar.setSelectedMaxValue(endTime);
        rangeSeekBar.setIndicatorValue(progress);
        videoStartText.setText(TimeUtils.formatHms(startTime));
        videoEndText.setText(TimeUtils.formatHms(endTime));
        currentTimeText.setText(TimeUtils.formatHms(startTime));
        // A non-zero start overrides the earlier seek, so playback begins at the selection start,
        // e.g. 5000 rather than a saved progress of 12000, while the indicator still shows
        // progress.
        if (startTime > 0)
        {
            playView.seekTo((int) startTime);
        }
    }


    @Override
    public void onSizeChanged(int width, int height)
    {
        int viewWidth = app.screenWidth;
        int viewHeight = app.screenWidth;
        // Keeps the aspect ratio inside the square box: on a 1080-wide screen a 720x1280 portrait
        // video becomes 607x1080, and a 1920x1080 landscape one becomes 1080x607.
        if (height > width)
        {
            viewWidth = (int) ((float) (viewHeight * width) / height);
        } else
        {
            viewHeight = (int) ((float) (viewHeight * height) / width);
        }
        playView.setVideoSize(viewWidth, viewHeight);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewHeight);
        layoutParams.gravity = Gravity.CENTER;
        playView.setLayoutParams(layoutParams);
    }



    @Override
    public void onRangeChanged(long leftValue, long rightValue)
    {
        videoStartText.setText(TimeUtils.formatHms(leftValue));
        videoEndText.setText(TimeUtils.formatHms(rightValue));
        // The end bound is always taken, but the player seeks only when the left handle moved, so
        // dragging only the right handle leaves playback where it is.
        endTime = rightValue;
        if (leftValue != startTime)
        {
            playView.seekTo((int) leftValue);
            rangeSeekBar.setIndicatorValue((int) leftValue);
            startTime = leftValue;
        }
    }



    @Override
    public void pause()
    {
        // Marks that the views must be rebuilt on the next onResume.
        isPlaying = true;
    }



    @Override
    public void seekTo(int time)
    {
        // Keeps playback inside the selection: with a range of 2000 to 8000, a reported time of
        // 8010 sends the player back to 2000, while 5000 only moves the indicator and label. After
        // the jump back, the indicator and label wait for the next report.
        if (time >= endTime)
        {
            playView.seekTo((int) startTime);
            progress = (int) startTime;
        } else
        {
            rangeSeekBar.setIndicatorValue(time);
            progress = time;
            currentTimeText.setText(TimeUtils.formatHms(time));
        }
    }

    @Override
    public void stop()
    {
        // Unchecking fires onCheckedChanged, which pauses the player and shows the play button
        // again, before the indicator and saved position return to 0.
        playCheckBox.setChecked(false);
        rangeSeekBar.setIndicatorValue(0.0);
        progress = 0;
    }

    @Override
    public void onBackPressed()
    {
        // In trim mode, leaving needs confirmation, and TrimCloseListener is the yes action;
        // otherwise back behaves normally.
        if (isMode)
        {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.setTitleText(getString(R.string.tip));
            dialog.setContentText(getString(R.string.exit_edit_msg));
            dialog.setYesButton(getString(R.string.yes), new TrimCloseListener(this));
            dialog.setNoButton(getString(R.string.no));
        } else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            playView.play();
            // The play button hides while playing; a tap on the video toggles it through
            // performClick even while it is hidden.
            playCheckBox.setVisibility(View.GONE);
        } else
        {
            playView.pause();
            playCheckBox.setVisibility(View.VISIBLE);
        }
    }

    public void onClickHandler(View view)
    {
        switch (view.getId())
        {
            case R.id.video_playview:
                playCheckBox.performClick();
                break;
            case R.id.trim_save:
                if (isMode)
                {
                    // In trim mode, save does nothing when the range is unchanged.
                    if (rangeSeekBar.isChanged())
                    {
                        final ConfirmDialog dialog = new ConfirmDialog(TrimActivity.this);
                        dialog.show();
                        dialog.setTitleText(getString(R.string.save));
                        final SaveDialogView sdv = new SaveDialogView(this);
                        dialog.addContent(sdv);
                        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard appear for input
                        // inside the SaveDialogView.
                        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                        dialog.setYesButton(null, new TrimSaveListener(this, sdv));
                    }
                } else
                {
                    // Outside trim mode, the bounds go back as start_time and end_time, the same
                    // extras start() reads; onBackPressed then takes the default path because
                    // isMode is false.
                    Intent dataIntent = new Intent();
                    dataIntent.putExtra("start_time", rangeSeekBar.getSelectedMin());
                    dataIntent.putExtra("end_time", rangeSeekBar.getSelectedMax());
                    setResult(RESULT_OK, dataIntent);
                    onBackPressed();
                }
                break;
            case R.id.trim_back:
                onBackPressed();
                break;
        }
    }
}
