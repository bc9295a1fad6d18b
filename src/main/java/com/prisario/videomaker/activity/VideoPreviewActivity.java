/*
 * Previews the current project full screen on a SurfaceView, with a play button, seek bar, time
 * labels and title text laid over the video. On creation it reads the project's tracks, works out
 * when each titled clip starts, and runs PreviewStartTask. When the "hasChanged" extra is true,
 * its default, it builds those schedules first and shows a non-cancelable loading dialog. Pressing
 * play calls VideoEditorManager.startPreview with the surface holder and playerListener, and
 * onPause pauses it. The handler, runnable and listener fields are each built with this activity,
 * and since they are in the same package they can use its package-private fields.
 */
package com.prisario.videomaker.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.util.CompletionCallback;
import com.prisario.videomaker.util.FinishCallback;
import com.prisario.videomaker.util.VideoEditManager;
import com.prisario.videomaker.util.VideoEditorCallback;
import com.prisario.videomaker.util.VideoEditorManager;
import com.prisario.videomaker.view.LoadingDialog;

import movie.video.videomakerdkjq.R;

public class VideoPreviewActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener
{

    RelativeLayout titleLayout, bottomLayout;
    ImageView playImage;
    TextView leftTimeText, rightTimeText;
    SeekBar seekBar;
    private ImageView backButton;
    private RelativeLayout bottomTextLayout;
    private TextView bottomTitleText;
    private TextView bottomSubTitleText;
    private RelativeLayout centerTextLayout;
    private TextView centerTitleText;
    private TextView centerSubTitleText;
    private SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    /**
     * Parallel lists filled by buildOverlays: entry j of overlayStartTimes is the start of the
     * clip at entry j of overlayClips.
     */
    private List overlayStartTimes;
    private List overlayClips;
    private String projectPath;
    private VideoEditManager playerHelper;
    /**
     * onCreate sets this to false when the schedules are rebuilt; in this class only
     * markPreviewReady sets it to true.
     */
    boolean previewReady;
    private boolean hasChanged;
    VideoEditorManager player;
    List clips;
    /**
     * Holds one Integer 0 per clip whose transition is non-negative; it stays null unless
     * buildClipMarkers runs, which happens only when hasChanged is true.
     */
    List clipMarkers;
    LoadingDialog loadingDialog;
    private boolean ready;
    /**
     * Reset to 0 each time the hide task is re-posted.
     */
    int hideCounter = 0;
    Handler progressHandler = new PreviewPlayHandler(this);
    /**
     * Created on the main thread; each re-post of hideControlsTask first removes the pending one,
     * so at most one is queued.
     */
    Handler hideHandler = new Handler();
    Runnable hideControlsTask = new PreviewHideRunnable(this);
    VideoEditorCallback playerListener = new PreviewPlaybackListener(this);
    Handler updateHandler = new PreviewTimeHandler(this);
    Handler seekHandler = new PreviewDurationHandler(this);
    Handler loadHandler = new PreviewSeekHandler(this);
    private boolean autoPlay = true;
    private int lastPosition = 0;
    int currentIndex = 0;
    boolean isSeeking = false;
    int seekPosition;
    private CompletionCallback playbackListener = new PreviewErrorListener(this);
    Handler overlayHandler = new PreviewEmptyHandler(this);
    FinishCallback surfaceListener = new PreviewFinishListener(this);


    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;
            case R.id.surfaceView:
                // A tap on the surface hides the controls at once when they are showing; otherwise
                // it shows them and re-arms the hide task 1000 ms later with the counter reset.
                if (titleLayout.getVisibility() == View.VISIBLE)
                {
                    playImage.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                } else
                {
                    hideCounter = 0;
                    hideHandler.removeCallbacks(hideControlsTask);
                    hideHandler.postDelayed(hideControlsTask, 1000);
                    playImage.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.play_img:
                hideCounter = 0;
                hideHandler.removeCallbacks(hideControlsTask);
                hideHandler.postDelayed(hideControlsTask, 1000);
                // Pressing play re-arms the hide task the same way, then hands the surface holder
                // and playerListener to the editor manager.
                player.startPreview(surfaceHolder, playerListener);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_activity2);
        ready = true;

        overlayClips = new ArrayList();
        playerHelper = new VideoEditManager();
        player = new VideoEditorManager();
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        playImage = (ImageView) findViewById(R.id.play_img);
        leftTimeText = (TextView) findViewById(R.id.left_time);
        rightTimeText = (TextView) findViewById(R.id.right_time);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        backButton = (ImageView) findViewById(R.id.back);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(3);
        playImage.setOnClickListener(this);
        backButton.setOnClickListener(this);
        surfaceView.setOnClickListener(this);

        bottomTextLayout = (RelativeLayout) findViewById(R.id.bottom_text);
        bottomTitleText = (TextView) findViewById(R.id.bottom_text_title);
        bottomSubTitleText = (TextView) findViewById(R.id.bottom_text_subTitle);
        centerTextLayout = (RelativeLayout) findViewById(R.id.center_text);
        centerTitleText = (TextView) findViewById(R.id.center_text_title);
        centerSubTitleText = (TextView) findViewById(R.id.center_text_subTitle);
        centerTextLayout.setVisibility(View.GONE);
        bottomTextLayout.setVisibility(View.GONE);
        projectPath = app.trackList.getProject().getName();

        // A missing extra counts as changed, so the schedules are rebuilt unless the caller passes
        // false.
        hasChanged = getIntent().getBooleanExtra("hasChanged", true);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setOnKeyListener(new PreviewKeyListener(this));
        overlayStartTimes = new ArrayList();

        // buildOverlays must run before buildClipMarkers because it sets clips; when hasChanged is
        // false neither runs, which leaves clips and clipMarkers null and no overlays scheduled.
        if (hasChanged)
        {
            previewReady = false;
            buildOverlays();
            buildClipMarkers();
            // Skips the loading dialog when the activity is already finishing.
            if (!isFinishing())
            {
                loadingDialog.show();
            }
        }

        // The task gets a single empty string as its argument and runs whether or not the
        // schedules were rebuilt.
        new PreviewStartTask(this, this).execute(new String[]
        {
            ""
        });

        seekBar.setOnSeekBarChangeListener(new PreviewSeekBarListener(this));

    }

    private void buildOverlays()
    {
        ArrayList objs = app.trackList.getTracks();
        long startTime = 0L;
        // Start times add up the durations of earlier clips: durations 4000, 5000 and 3000 give
        // starts of 0, 4000 and 9000.
        for (int i = 0; i < objs.size(); i++)
        {
            if (i == 0)
            {
                startTime += 0L;
            } else
            {
                startTime += ((MediaData) objs.get(i - 1)).duration;
            }
            // Only clips with both a main and an extra text get an overlay entry; the others still
            // add their duration to later start times.
            if ((((MediaData) objs.get(i)).mainText != null)
                && (((MediaData) objs.get(i)).extraText != null))
            {
                overlayStartTimes.add(Long.valueOf(startTime));
                overlayClips.add(((MediaData) objs.get(i)));
            }
        }
        // Keeps the list returned by getTracks, which buildClipMarkers walks next.
        clips = objs;
    }



    public final void showOverlayAt(long time)
    {
        // Walks the overlays in order and stops at the first whose window, its start through start
        // plus 3000 inclusive, contains time; each overlay passed over hides both layouts. With
        // overlays at 0 and 4000, time 5000 passes the first and shows the second; time 3500
        // misses both and leaves both hidden; an empty list changes nothing.
        int j = 0;
        while (true)
        {
            if (j < overlayStartTimes.size())
            {
                if ((time < ((Long) overlayStartTimes.get(j)).longValue()) ||
                    (time > ((Long) overlayStartTimes.get(j)).longValue() + 3000)) {
                    centerTextLayout.setVisibility(View.GONE);
                    bottomTextLayout.setVisibility(View.GONE);
                } else {
                    // Even types use the centre layout and odd types the bottom one. Types 2 and 3
                    // are black on their light background, as exported. Any type outside 0 to 9
                    // changes nothing but still ends the search.
                    int i = ((MediaData) overlayClips.get(j)).textType;
                    if (i == 0) {
                        centerTitleText.setText(((MediaData) overlayClips.get(j)).mainText);
                        centerSubTitleText.setText(((MediaData) overlayClips.get(j)).extraText);
                        centerTitleText.setTextColor(getResources().getColor(R.color.white));
                        centerSubTitleText.setTextColor(getResources().getColor(R.color.white));
                        centerTextLayout.setBackgroundResource(R.drawable.overlay_background_1);
                        centerTextLayout.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        bottomTitleText.setText(((MediaData) overlayClips.get(j)).mainText);
                        bottomSubTitleText.setText(((MediaData) overlayClips.get(j)).extraText);
                        bottomTitleText.setTextColor(getResources().getColor(R.color.white));
                        bottomSubTitleText.setTextColor(getResources().getColor(R.color.white));
                        bottomTextLayout.setBackgroundResource(R.drawable.overlay_background_1);
                        bottomTextLayout.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        centerTitleText.setText(((MediaData) overlayClips.get(j)).mainText);
                        centerSubTitleText.setText(((MediaData) overlayClips.get(j)).extraText);
                        centerTitleText.setTextColor(Color.BLACK);
                        centerSubTitleText.setTextColor(Color.BLACK);
                        centerTextLayout.setBackgroundResource(R.drawable.overlay_background_2);
                        centerTextLayout.setVisibility(View.VISIBLE);
                    } else if (i == 3) {
                        bottomTitleText.setText(((MediaData) overlayClips.get(j)).mainText);
                        bottomSubTitleText.setText(((MediaData) overlayClips.get(j)).extraText);
                        bottomTitleText.setTextColor(Color.BLACK);
                        bottomSubTitleText.setTextColor(Color.BLACK);
                        bottomTextLayout.setBackgroundResource(R.drawable.overlay_background_2);
                        bottomTextLayout.setVisibility(View.VISIBLE);
                    } else if (i == 4) {
                        centerTitleText.setText(((MediaData) overlayClips.get(j)).mainText);
                        centerSubTitleText.setText(((MediaData) overlayClips.get(j)).extraText);
                        centerTitleText.setTextColor(getResources().getColor(R.color.white));
                        centerSubTitleText.setTextColor(getResources().getColor(R.color.white));
                        centerTextLayout.setBackgroundResource(R.drawable.overlay_background_3);
                        centerTextLayout.setVisibility(View.VISIBLE);
                    } else if (i == 5) {
                        bottomTitleText.setText(((MediaData) overlayClips.get(j)).mainText);
                        bottomSubTitleText.setText(((MediaData) overlayClips.get(j)).extraText);
                        bottomTitleText.setTextColor(getResources().getColor(R.color.white));
                        bottomSubTitleText.setTextColor(getResources().getColor(R.color.white));
                        bottomTextLayout.setBackgroundResource(R.drawable.overlay_background_3);
                        bottomTextLayout.setVisibility(View.VISIBLE);
                    } else if (i == 6) {
                        centerTitleText.setText(((MediaData) overlayClips.get(j)).mainText);
                        centerSubTitleText.setText(((MediaData) overlayClips.get(j)).extraText);
                        centerTitleText.setTextColor(getResources().getColor(R.color.white));
                        centerSubTitleText.setTextColor(getResources().getColor(R.color.white));
                        centerTextLayout.setBackgroundResource(R.drawable.overlay_background_4);
                        centerTextLayout.setVisibility(View.VISIBLE);
                    } else if (i == 7) {
                        bottomTitleText.setText(((MediaData) overlayClips.get(j)).mainText);
                        bottomSubTitleText.setText(((MediaData) overlayClips.get(j)).extraText);
                        bottomTitleText.setTextColor(getResources().getColor(R.color.white));
                        bottomSubTitleText.setTextColor(getResources().getColor(R.color.white));
                        bottomTextLayout.setBackgroundResource(R.drawable.overlay_background_4);
                        bottomTextLayout.setVisibility(View.VISIBLE);
                    } else if (i == 8) {
                        centerTitleText.setText(((MediaData) overlayClips.get(j)).mainText);
                        centerSubTitleText.setText(((MediaData) overlayClips.get(j)).extraText);
                        centerTitleText.setTextColor(getResources().getColor(R.color.white));
                        centerSubTitleText.setTextColor(getResources().getColor(R.color.white));
                        centerTextLayout.setBackgroundResource(R.drawable.overlay_background_5);
                        centerTextLayout.setVisibility(View.VISIBLE);
                    } else if (i == 9) {
                        bottomTitleText.setText(((MediaData) overlayClips.get(j)).mainText);
                        bottomSubTitleText.setText(((MediaData) overlayClips.get(j)).extraText);
                        bottomTitleText.setTextColor(getResources().getColor(R.color.white));
                        bottomSubTitleText.setTextColor(getResources().getColor(R.color.white));
                        bottomTextLayout.setBackgroundResource(R.drawable.overlay_background_5);
                        bottomTextLayout.setVisibility(View.VISIBLE);
                    }
                    // Stopping at the first match means that where windows overlap, only the
                    // earlier overlay shows.
                    break;
                }
            } else {
                break;
            }
            j++;
        }
    }

    private void buildClipMarkers()
    {
        // A fresh list is made on each call; with no clips it stays empty.
        clipMarkers = new ArrayList();
        if (clips != null) {
            for (int i = 0; i < clips.size(); i++) {
                if (((MediaData) clips.get(i)).getTransition() >= 0) {
                    clipMarkers.add(Integer.valueOf(0));
                }
            }
        }
    }

    // Formats a time in milliseconds as hh:mm:ss
    static String formatDuration(Long time)
    {
        // Only whole seconds count, since integer division drops the milliseconds: 3725000 gives
        // 3725 seconds, then 62 minutes and 5 seconds, then 1 hour and 2 minutes, printed as
        // 01:02:05.
        int hours = 0;
        int seconds = time.intValue() / 1000;
        int minutes;
        if (seconds >= 60)
        {
            minutes = seconds / 60;
            seconds %= 60;
        } else
        {
            minutes = 0;
        }
        if (minutes >= 60)
        {
            hours = minutes / 60;
            minutes %= 60;
        }
        // Hours have no cap, so 100 or more print with three digits.
        return padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }

    static String padTwoDigits(int val)
    {
        // Values below 10 get a leading zero; anything else prints as is.
        return val < 10 ? "0" + val : val + "";
    }

    static void markPreviewReady(VideoPreviewActivity activity)
    {
        // Static setter for the flag that onCreate clears when the schedules are rebuilt.
        activity.previewReady = true;
    }

    protected void onPause()
    {
        super.onPause();
        // Pauses the preview when the screen leaves the foreground; onResume does not restart it,
        // it only shows the controls.
        player.pausePreview(playerListener);
    }

    protected void onResume()
    {
        super.onResume();
        // On return, all controls are shown and the hide task is re-armed for 1000 ms later with
        // the counter reset.
        hideCounter = 0;
        hideHandler.removeCallbacks(hideControlsTask);
        hideHandler.postDelayed(hideControlsTask, 1000);
        playImage.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Surface events need no work here; this class hands the holder to the player only when play
     * is pressed.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {

    }
}
