/*
 * Home screen that starts each flow: the picker in new-video mode (from 0) or trim mode (from 2),
 * the list of saved videos, or the drafts. Back shows a rate dialog whose positive button opens
 * the store page for this package and whose negative button MainExitListener handles.
 */
package com.prisario.videomaker.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import movie.video.videomakerdkjq.R;

/**
 * Home screen: a new video, trimming a video, the saved videos and the drafts. Back asks through
 * the rate dialog before the app closes.
 */
public class MainActivity extends BaseActivity {
	MainExitHandler exitHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Made once per screen and kept for closing the app.
		exitHandler = new MainExitHandler(this);
	}

	public void onClickHandler(View view) {
		switch (view.getId()) {
		case R.id.main_new_video:
			openPicker(0);
			break;
		case R.id.main_trim:
			openPicker(2);
			break;
		case R.id.main_videos:
			startActivity(new Intent(this, VideoActivity.class));
			break;
		case R.id.main_drafts:
			startActivity(new Intent(this, DraftActivity.class));
			break;
		default:
			break;
		}
	}

	// A new project starts empty, so it keeps nothing of the last one.
	private void openPicker(int from) {
		app.trackList.reset();
		Intent intent = new Intent(this, MediaPickAcitivity.class);
		intent.putExtra("from", from);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		new RateDialogBuilder(this).setTitle().setMessage()
				.setPositiveButton((dialog, which) -> {
					dialog.dismiss();
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				})
				.setNegativeButton(new MainExitListener(this)).create().show();
	}
}
