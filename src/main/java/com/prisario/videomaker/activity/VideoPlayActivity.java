/*
 * Plays one video file, named by the "path" extra, full screen with a seek bar, time labels and a
 * controller panel that hides itself. The VideoPlayView reports back through callbacks: start()
 * prepares the source and sizes the seek bar, seekTo() keeps the bar and current-time label in
 * step, stop() resets them, and pause() flags that the views must be rebuilt on the next onResume.
 * One checkbox both toggles playback and governs the three-second auto-hide of the controller,
 * whose timer is posted on that checkbox.
 */
package com.prisario.videomaker.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisario.videomaker.util.FileUtils;
import com.prisario.videomaker.util.LogUtil;
import com.prisario.videomaker.util.TimeUtils;
import com.prisario.videomaker.view.VideoPlayCallback;
import com.prisario.videomaker.view.VideoPlayView;

import movie.video.videomakerdkjq.R;

public class VideoPlayActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, VideoPlayCallback
{

    private VideoPlayView playView;
    private View controllerParent;
    private SeekBar seekBar;
    private TextView currentTimeText, durationText, titleText;
    CheckBox controllerCheckBox;
    private String videoPath;
    /**
     * Set by pause() and cleared in start(); onResume rebuilds the views only while it is set.
     */
    private boolean paused = false;
    private Runnable hideControllerTask;
    /**
     * Last known position, restored by start() after a rebuild and reset to 0 by stop().
     */
    private int currentProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initViews();
    }

    private void initViews()
    {
        // onResume can call this again, so each call re-inflates the layout and creates a fresh
        // hide task.
        setContentView(R.layout.activity_videoplayer);
        controllerParent = findViewById(R.id.video_controller_parent);
        currentTimeText = (TextView) controllerParent.findViewById(R.id.video_current_time);
        durationText = (TextView) controllerParent.findViewById(R.id.video_duration);
        titleText = (TextView) controllerParent.findViewById(R.id.title);
        playView = (VideoPlayView) findViewById(R.id.video_playview);
        controllerCheckBox = (CheckBox) findViewById(R.id.video_controller);
        seekBar = (SeekBar) findViewById(R.id.video_seekbar);
        controllerCheckBox.setOnCheckedChangeListener(this);
        playView.setPlayListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        hideControllerTask = new VideoPlayHideRunnable(this);
        videoPath = getIntent().getStringExtra("path");
        titleText.setText(FileUtils.getFileName(videoPath));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (paused)
        {
            initViews();
        }
    }

    @Override
    public void start()
    {
        // If the file cannot be prepared, the user gets an error toast and the screen closes
        // through onBackPressed.
        if (!playView.prepareSource(videoPath))
        {
            showToast(R.string.video_play_error);
            onBackPressed();
            return;
        }
        playView.seekTo(currentProgress);
        LogUtil.logInfo(this, "shichang:" + playView.getDuration());
        // The bar's range equals the video duration, so bar positions map directly to player
        // times.
        seekBar.setMax(playView.getDuration());
        seekBar.setProgress(currentProgress);
        durationText.setText(TimeUtils.formatHms(seekBar.getMax()));
        paused = false;
        // The VideoPlayClickRunnable is posted on the checkbox with a 100 ms delay, after the bar
        // and labels are set.
        controllerCheckBox.postDelayed(new VideoPlayClickRunnable(this), 100);
    }


    @Override
    public void onSizeChanged(int width, int height)
    {

        // The scale factor is the smaller of screen width over video height and screen height over
        // video width; both video dimensions are multiplied by it, which keeps the aspect ratio,
        // and the view is centred.
        float widthRatio = (float) app.screenWidth / height;
        float heightRatio = (float) app.screenHeight / width;
        float ratio = Math.min(widthRatio, heightRatio);
        int viewWidth = (int) (width * ratio);
        int viewHeight = (int) (height * ratio);
        playView.setVideoSize(viewWidth, viewHeight);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        playView.setLayoutParams(layoutParams);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Only user drags seek the player; the setProgress calls made from seekTo arrive with
        // fromUser false, so they never feed back into the player.
        if (fromUser)
        {
            playView.seekTo(progress);
            currentProgress = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {

    }

    public final void showController(boolean show)
    {
        if (show)
        {
            controllerParent.setVisibility(View.VISIBLE);
            // While playing, each show restarts a 3000 ms hide timer, and removing the old
            // callback first keeps only one pending; while paused the panel stays up.
            if (controllerCheckBox.isChecked())
            {
                controllerCheckBox.removeCallbacks(hideControllerTask);
                controllerCheckBox.postDelayed(hideControllerTask, 3000);
            }
        } else
        {
            controllerParent.setVisibility(View.GONE);
        }
    }


    @Override
    public void pause()
    {
        paused = true;
    }



    @Override
    public void seekTo(int time)
    {
        // Updates the bar without seeking, because the resulting onProgressChanged has fromUser
        // false.
        currentProgress = time;
        seekBar.setProgress(time);
        currentTimeText.setText(TimeUtils.formatHms(time));
    }

    @Override
    public void stop()
    {
        // Unchecking fires onCheckedChanged, which pauses playback and cancels the hide timer, so
        // the panel stays visible after the end.
        controllerCheckBox.setChecked(false);
        seekBar.setProgress(0);
        currentProgress = 0;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        if (isChecked)
        {
            playView.play();
            // Starting playback re-arms the hide timer; pausing cancels it so the controller does
            // not vanish while stopped.
            controllerCheckBox.removeCallbacks(hideControllerTask);
            controllerCheckBox.postDelayed(hideControllerTask, 3000);
        } else
        {
            playView.pause();
            controllerCheckBox.removeCallbacks(hideControllerTask);
        }
    }

    public void onClickHandler(View view)
    {
        if (view.getId() == R.id.video_playview)
        {
            // A tap on the video toggles the panel; showing it also re-arms the hide timer if
            // playback is running.
            showController(controllerParent.getVisibility() != View.VISIBLE);
        } else if (view.getId() == R.id.back)
        {
            onBackPressed();
        }
    }
}
