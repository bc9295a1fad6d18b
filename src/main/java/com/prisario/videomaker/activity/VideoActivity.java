/*
 * Lists the saved videos through VideoAdapter and routes item taps to VideoItemClickListener. The
 * public helpers open a clip in VideoPlayActivity, send it through the system share chooser, or
 * toggle the empty-state view.
 */
package com.prisario.videomaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;

import com.prisario.videomaker.adapter.VideoAdapter;
import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.view.EmptyViewHelper;

import movie.video.videomakerdkjq.R;

public class VideoActivity extends BaseActivity
{
    private ListView listView;
    private EmptyViewHelper statusView;
    VideoAdapter videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        // The empty-state helper is given the container one level above video_parent.
        statusView = new EmptyViewHelper((ViewGroup) findViewById(R.id.video_parent).getParent());
        listView = (ListView) findViewById(R.id.video_activity_list);
        videoAdapter = new VideoAdapter(this);
        listView.setAdapter(videoAdapter);
        listView.setOnItemClickListener(new VideoItemClickListener(this));
    }


    public final void openVideo(TextStyle obj)
    {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        intent.putExtra("path", obj.getPath());
        startActivity(intent);
    }

    public final void setLoading(boolean isLoading)
    {
        if (isLoading)
        {
            // Passing true shows the helper's empty view and false hides it; nothing else on
            // screen changes.
            statusView.showEmpty();
        } else
        {
            statusView.hideEmpty();
        }
    }

    public final void shareVideo(TextStyle obj)
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        // The shared stream is a file Uri built from the item's path and is typed as video/mp4, so
        // the chooser offers apps that accept that type.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(obj.getPath())));
        startActivity(Intent.createChooser(intent, getString(R.string.share_video)));
    }

    public void handleClick(View view)
    {
        if (view.getId() == R.id.video_back)
        {
            onBackPressed();
        }
    }
}
