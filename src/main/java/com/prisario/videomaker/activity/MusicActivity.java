/*
 * Chooses background music for the project from app.trackList and stores its path, trim range,
 * volume ratio and loop flag. onCreate lists device music through MediaQuery and shows any saved
 * choice. Tapping a row opens a ConfirmDialog holding a MusicTrimView while AudioPlayer plays that
 * track from 0. Listener objects built with this activity handle play, seeking and saving, and
 * onMusicPicked stores a chosen range. Each stored change sets RESULT_OK. Dismissing the dialog
 * stops playback and clears the itemClicked guard.
 */
package com.prisario.videomaker.activity;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisario.videomaker.adapter.MusicAdapter;
import com.prisario.videomaker.manager.AudioPlayer;
import com.prisario.videomaker.manager.MediaQuery;
import com.prisario.videomaker.model.Music;
import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.util.FileUtils;
import com.prisario.videomaker.util.TimeUtils;
import com.prisario.videomaker.view.ConfirmDialog;
import com.prisario.videomaker.view.MusicTrimView;
import com.prisario.videomaker.view.VolumeView;

import java.util.ArrayList;

import movie.video.videomakerdkjq.R;

public class MusicActivity extends BaseActivity implements DialogInterface.OnDismissListener, AdapterView.OnItemClickListener
{
    private ListView listView;
    public TextView nameView;
    public TextView timeView;
    private TextView selectMusicView;
    private LinearLayout operationLayout;
    /**
     * Raw list returned by queryMusic and handed to MusicAdapter.
     */
    private ArrayList musicList;
    private ImageView circulateView;
    /**
     * Not a player: it is the project object from app.trackList, whose audio settings this screen
     * reads and edits.
     */
    TextStyle player;
    /**
     * Built on the main looper in onCreate and released in onDestroy.
     */
    AudioPlayer playbackController;
    private MusicAdapter musicAdapter;
    /**
     * Set when a trim dialog opens and cleared in onDismiss, so a second row tap cannot open
     * another dialog while one is showing.
     */
    private boolean itemClicked;
    /**
     * Records whether onStop paused playback, so that onRestart resumes only in that case.
     */
    private boolean pausedOnStop;
    float ratio = 0.5F;

    /**
     * Accepts a pick only with a non-null path and non-negative start and end. The label shows end
     * - start; for example, start 5000 and end 65000 give a length of 60000 ms, which formatMs
     * renders.
     */
    public final void onMusicPicked(String name, long start, long end)
    {
        if (name != null && start >= 0 && end >= 0)
        {
            String path = FileUtils.getFileName(name);
            nameView.setText(path);
            timeView.setText(TimeUtils.formatMs(end - start));
            player.setAudioPath(name);
            player.setStartTime(start);
            player.setEndTime(end);
            // Tells the caller the project's music changed even if this screen is later closed
            // with the back button.
            setResult(RESULT_OK);
            operationLayout.setVisibility(View.VISIBLE);
            // The select prompt is swapped for the operation row, the same swap onCreate does for
            // a saved path.
            selectMusicView.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.add_music_sucessed, path), Toast.LENGTH_SHORT).show();
        } else
        {
            showToast(R.string.no_music_selected);
        }

    }

    public void handleClick(View view)
    {
        switch (view.getId())
        {
            case R.id.music_back:
                // Finishing keeps any result already set by an earlier change.
                finish();
                break;
            // The volume dialog opens with the project's current audio ratio. MusicConfirmListener
            // receives the view to read the new value.
            case R.id.music_activity_set_up:
                VolumeView volumeView = new VolumeView(this);
                volumeView.setVolume(player.getAudioRatio());
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.show();
                dialog.setVolumeTitle();
                dialog.addContent(volumeView);
                dialog.setYesButton(null, new MusicConfirmListener(this, volumeView));
                break;
            // The loop flag is stored through setAudioLoop/isAudioLoop on the project;
            // onCreate reads it back the same way.
            case R.id.music_activity_circulate:
                // The view's selected state is flipped first, and that new state is what gets
                // stored.
                circulateView.setSelected(!circulateView.isSelected());
                player.setAudioLoop(circulateView.isSelected());
                setResult(RESULT_OK);
                break;
            default:
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);

        // 获取音乐信息
        musicList = new MediaQuery().queryMusic(getApplicationContext());
        player = app.trackList.getProject();

        // 音乐播放器的初始化
        playbackController = new AudioPlayer(getMainLooper());
        nameView = (TextView) findViewById(R.id.music_activity_music_name);
        timeView = (TextView) findViewById(R.id.music_activity_music_time);
        selectMusicView = (TextView) findViewById(R.id.select_music);
        operationLayout = (LinearLayout) findViewById(R.id.music_activity_operation);
        listView = (ListView) findViewById(R.id.music_activity_listView);

        player.getAudioPath();
        player.getStartTime();
        player.getEndTime();
        musicAdapter = new MusicAdapter(this, musicList);
        // The divider footer is added only when there is music, and before setAdapter, as older
        // ListView versions require.
        if (musicAdapter.getCount() > 0)
        {
            View view = new View(this);
            int line = getResources().getColor(R.color.music_line_color); // 获取颜色
            view.setBackgroundDrawable(new ColorDrawable(line));
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            listView.addFooterView(view);
        }
        listView.setAdapter(musicAdapter);
        listView.setOnItemClickListener(this);

        circulateView = (ImageView) findViewById(R.id.music_activity_circulate);
        circulateView.setSelected(player.isAudioLoop()); // 音乐是否循环播放
        // 设置界面信息
        String path = player.getAudioPath();
        // With a saved path, the file name and the trimmed length replace the select prompt.
        if (!TextUtils.isEmpty(path))
        {
            operationLayout.setVisibility(View.VISIBLE);
            selectMusicView.setVisibility(View.GONE);
            nameView.setText(FileUtils.getFileName(path));
            timeView.setText(TimeUtils.formatMs(player.getEndTime() - player.getStartTime()));
        }
    }

    protected void onDestroy()
    {
        // The player is released before the activity is torn down, so no audio outlives the
        // screen.
        playbackController.release();
        super.onDestroy();
    }

    /**
     * 当对话框消失时调用
     */
    public void onDismiss(DialogInterface dialogInterface)
    {
        // Clearing the guard lets the next row tap open a dialog. The position listener is
        // detached so the closed trim view stops receiving playback updates.
        itemClicked = false;
        playbackController.stop();
        playbackController.setPositionListener(null);
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long l)
    {
        if (!itemClicked)
        {
            itemClicked = true;
            Music music = musicAdapter.getMusic(i);

            // 创建音乐裁剪界面
            MusicTrimView trimView = new MusicTrimView(this);
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.show();
            dialog.addContent(trimView);
            dialog.setTitleText(music.title);
            dialog.setOnDismissListener(this);
            dialog.setContentText(TimeUtils.formatMs(music.duration));
            dialog.setIcon(R.drawable.music_pause);
            dialog.styleYesButton();
            dialog.setIconClickListener(new MusicPlayClickListener(this, dialog));
            dialog.setYesButton(null, new MusicSaveListener(this, music, trimView));

            // 设置待播放音频
            trimView.setEnd(music.duration);
            trimView.setListener(new MusicSeekListener(this));
            playbackController.setEndPosition((int) music.duration);
            // The track is loaded and played from 0 first; then the trim view becomes the position
            // listener so it follows playback.
            playbackController.load(music.path);
            playbackController.playFrom(0);
            playbackController.setPositionListener(trimView);
        }

    }

    protected void onRestart()
    {
        // Plays again only what onStop paused.
        if (pausedOnStop)
            playbackController.play();
        super.onRestart();
    }

    protected void onStop()
    {
        // Saves whether audio was playing before pausing it, so a track that was stopped or never
        // started stays silent on return.
        pausedOnStop = playbackController.isPlaying();
        if (pausedOnStop)
            playbackController.pause();
        super.onStop();
    }
}
