/*
 * Lets the user pick media for the project on two grid pages inside a ViewSwitcher: one page of
 * media sets and one page of the media inside a chosen set. Listener and task objects built with
 * this activity fill the grids and react to them. The picked items live in selectedContainer,
 * which reports its size back through onSizeChanged. The "from" extra, kept in source, decides
 * what leaving does: source 1 writes the selection to app.trackList and returns a result, other
 * sources open EditActivity from Next, and source 2 also hides the scroll view and the Next
 * button.
 */
package com.prisario.videomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.prisario.videomaker.adapter.MediaGridAdapter;
import com.prisario.videomaker.adapter.MediaSetAdapter;
import com.prisario.videomaker.manager.MediaQuery;
import com.prisario.videomaker.util.DisplayUtils;
import com.prisario.videomaker.view.AnimationView;
import com.prisario.videomaker.view.ConfirmDialog;
import com.prisario.videomaker.view.SelectedContainer;
import com.prisario.videomaker.view.VideoSizeListener;

import movie.video.videomakerdkjq.R;

public class MediaPickAcitivity extends BaseActivity implements VideoSizeListener
{
    private ViewSwitcher switcher;
    AnimationView animView;
    TextView titleView;
    private GridView setGridView;
    private GridView mediaGridView;
    private TextView selectedCountView;
    MediaQuery scanner;
    MediaSetAdapter setAdapter;
    MediaGridAdapter mediaAdapter;
    SelectedContainer selectedContainer;
    /**
     * Read from the "from" extra in onCreate and 0 when absent; 1 and 2 are the values the code
     * branches on.
     */
    int source;
    int statusBarHeight;

    /**
     * The dialog is shown before its texts and buttons are set. Only Yes gets a listener,
     * MediaPickBackListener, which receives action; No has none.
     */
    private void showExitConfirm(Runnable action)
    {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.show();
        dialog.setTitleText(getString(R.string.tip));
        dialog.setContentText(getString(R.string.exit_select_msg));
        dialog.setYesButton(getString(R.string.yes), new MediaPickBackListener(this, action));
        dialog.setNoButton(getString(R.string.no));
    }

    @Override
    public final void onSizeChanged(int size, int max)
    {
        // Fills both placeholders of selected_des; for example, 3 picked out of a maximum of 10
        // passes 3 and 10.
        selectedCountView.setText(getString(R.string.selected_des, size, max));
    }

    /**
     * Returns true only when the page actually changed. Asking for the page already shown returns
     * false, and onBackPressed relies on that to know whether Back was used up. Page 0 is reached
     * with showPrevious and page 1 with showNext.
     */
    public final boolean switchPage(int position)
    {
        int currentId = switcher.getCurrentView().getId();

        // 前往集合展示页面
        if (position == 0 && currentId != R.id.grid_set)
        {
            switcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.left_in));
            switcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.right_out));
            switcher.showPrevious();
            titleView.setText(R.string.media_picker);
            return true;
        }

        // 前往媒体展示页面
        else if (position == 1 && currentId != R.id.grid_media)
        {
            // The media grid is scrolled to its top before it slides in, so a newly opened set
            // starts at its first item.
            mediaGridView.smoothScrollToPosition(0);
            switcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in));
            switcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.left_out));
            switcher.showNext();
            return true;
        }
        return false;
    }

    /**
     * Tracks already in app.trackList are loaded into the container. With no tracks, the container
     * is only asked to notify its count.
     */
    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (app.trackList.hasTracks())
        {
            selectedContainer.setItems(app.trackList.getTracks());
        } else
        {
            selectedContainer.notifyCountChanged();
        }
    }

    /**
     * Back first leaves the media page for the set page. On the set page with source 1, the
     * selection is always written to app.trackList. If that leaves tracks, the activity finishes,
     * with RESULT_OK only when the selection changed. If not, the user is asked before
     * MediaPickOpenMainRunnable runs. With any other source, an empty selection leaves normally
     * and a non-empty one asks before MediaPickFinishRunnable.
     */
    @Override
    public void onBackPressed()
    {
        if (!switchPage(0))
        {
            if (source == 1 || !selectedContainer.hasItems())
            {
                if (source == 1)
                {
                    app.trackList.setTracks(selectedContainer.getItems());
                    if (app.trackList.hasTracks())
                    {
                        if (selectedContainer.isDirty())
                            setResult(RESULT_OK);

                        finish();
                        return;
                    }

                    //没有选择媒体文件
                    showExitConfirm(new MediaPickOpenMainRunnable(this));
                } else
                {
                    super.onBackPressed();
                }
            } else
            {
                showExitConfirm(new MediaPickFinishRunnable(this));
            }
        }
    }

    public void onClickHandler(View view)
    {
        if (view.getId() == R.id.next)
        {
            // The selection is copied only when it changed, but the check below reads
            // app.trackList itself, so tracks from an earlier visit still count.
            if (selectedContainer.isDirty())
            {
                app.trackList.setTracks(selectedContainer.getItems());
            }

            //已选中媒体文件
            if (app.trackList.hasTracks())
            {
                // Source 1 returns to its caller, with RESULT_OK only if the selection changed;
                // any other source opens EditActivity. Both paths finish this screen.
                if (source == 1)
                {
                    if (selectedContainer.isDirty())
                        setResult(RESULT_OK);
                } else
                {
                    startActivity(new Intent(this, EditActivity.class));
                }
                finish();
            }

            //没有选择媒体文件
            else
            {
                showToast(R.string.select_resources);
            }
        } else if (view.getId() == R.id.back)
        {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_picker);

        // Defaults to 0 when the caller sent no "from" extra.
        source = getIntent().getIntExtra("from", 0);

        // 初始化 view
        animView = (AnimationView) findViewById(R.id.anim_view);
        titleView = (TextView) findViewById(R.id.title);
        selectedCountView = (TextView) findViewById(R.id.selected_count);

        // 图片集合
        setGridView = (GridView) findViewById(R.id.grid_set);
        scanner = new MediaQuery();
        setAdapter = new MediaSetAdapter(this);
        setGridView.setAdapter(setAdapter);
        setGridView.setOnItemClickListener(new MediaPickSetClickListener(this));

        // 图片集合下的图片
        mediaGridView = (GridView) findViewById(R.id.grid_media);
        mediaAdapter = new MediaGridAdapter(this);
        mediaGridView.setAdapter(mediaAdapter);
        mediaGridView.setOnItemClickListener(new MediaPickMediaClickListener(this));

        // 设置切换器
        switcher = (ViewSwitcher) findViewById(R.id.switcher);

        selectedContainer = (SelectedContainer) findViewById(R.id.selected_container);
        // Registers this activity as the VideoSizeListener, so that selection changes reach
        // onSizeChanged.
        selectedContainer.setCountListener(this);
        statusBarHeight = DisplayUtils.getStatusBarHeight(getApplicationContext());

        // With source 2, the scroll view and the Next button are hidden, leaving Back as the way
        // out.
        if (source == 2)
        {
            findViewById(R.id.scroll_view).setVisibility(View.GONE);
            findViewById(R.id.next).setVisibility(View.GONE);
        }

        // Loading starts last, once the grids, their adapters and the container all exist.
        new MediaPickLoadTask(this).execute();
    }
}
