/*
 * Dialog content that lists entries by name through ErrorAdapter, with its height capped at half
 * the screen.
 */
package com.prisario.videomaker.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import com.prisario.videomaker.util.DisplayUtils;

import movie.video.videomakerdkjq.R;

public final class ErrorDialogView extends LinearLayout {

	private ListView listView;
	private ErrorAdapter adapter;
	private int maxHeight;

	public ErrorDialogView(Context context, List imageFiles) {
		super(context);
		maxHeight = DisplayUtils.getScreenHeight(context) / 2;
		inflate(context, R.layout.error_dialog, this);
		listView = (ListView) findViewById(R.id.error_dialog_list);
		adapter = new ErrorAdapter(this, context, imageFiles);
		listView.setAdapter(adapter);
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		// Measures the default height first, then lays children out at exactly the smaller of that
		// and maxHeight. On a 1920 px screen, a 1500 px offer becomes 960.
		super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Math.min(getMeasuredHeight(), maxHeight), View.MeasureSpec.EXACTLY));
	}

}
