/*
 * Layout with a preview SurfaceView and a text overlay of main and extra views. It registers for
 * the surface's lifecycle events and sets the overlay's layout params once at construction.
 */
package com.prisario.videomaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import movie.video.videomakerdkjq.R;

public class VideoPreviewView extends RelativeLayout implements SurfaceHolder.Callback {

	private PlayMarker callback;
	private SurfaceView surfaceView;
	private View textContainer;
	private TextView mainText;
	private TextView extraText;
	private LayoutParams textLayoutParams;
	private int[] colors;

	public VideoPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_video_preview, this);
		surfaceView = (SurfaceView) findViewById(R.id.surface);
		// The holder is marked for push buffers, and this view receives its create, change and
		// destroy events.
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceView.getHolder().addCallback(this);
		textContainer = findViewById(R.id.text_container);
		mainText = (TextView) findViewById(R.id.main_text);
		extraText = (TextView) findViewById(R.id.extra_text);
		// Full width and content height for the text overlay.
		textLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textContainer.setLayoutParams(textLayoutParams);
		// Read once, from the same color_text_colors array TextEditView uses for its panel
		// background.
		colors = getResources().getIntArray(R.array.color_text_colors);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (callback != null) {
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (callback != null) {
		}
	}

}
