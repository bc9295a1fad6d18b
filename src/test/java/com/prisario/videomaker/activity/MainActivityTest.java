/*
 * Robolectric test of the home screen's four entry buttons and its back-press rating dialog; it
 * reads each started Intent to see where a button leads.
 */
package com.prisario.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.prisario.videomaker.model.ImageData;

import java.util.ArrayList;
import java.util.Collections;

import movie.video.videomakerdkjq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * getNextStartedActivity removes the intent it returns, so each call yields the one started by
	 * this click.
	 */
	private static Intent open(MainActivity activity, int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void entriesOpenTheirScreensAndBackExits() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// One track is put in place first, so the check that a new video empties the project has
		// something to clear.
		activity.app.trackList.setTracks(new ArrayList(Collections.singletonList(new ImageData())));

		Intent newVideo = open(activity, R.id.main_new_video);
		assertEquals(MediaPickAcitivity.class.getName(), newVideo.getComponent().getClassName());
		// The picker tells its modes apart by the "from" extra: new video sends 0 and trim sends
		// 2. The default of -1 would show up if the extra were missing.
		assertEquals(0, newVideo.getIntExtra("from", -1));
		assertFalse("a new video starts an empty project", activity.app.trackList.hasTracks());
		Intent trim = open(activity, R.id.main_trim);
		assertEquals(MediaPickAcitivity.class.getName(), trim.getComponent().getClassName());
		assertEquals(2, trim.getIntExtra("from", -1));
		assertEquals(VideoActivity.class.getName(), open(activity, R.id.main_videos).getComponent().getClassName());
		assertEquals(DraftActivity.class.getName(), open(activity, R.id.main_drafts).getComponent().getClassName());

		// Back does not exit at once; it shows a rating dialog. Its positive button closes the
		// dialog and opens the store page while the screen stays. A second back answered with the
		// negative button finishes the activity.
		activity.onBackPressed();
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.positiveButton).performClick();
		assertFalse(rate.isShowing());
		assertFalse(activity.isFinishing());
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=movie.video.videomakerdkjq", store.getDataString());
		activity.onBackPressed();
		rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.negativeButton).performClick();
		assertFalse(rate.isShowing());
		assertTrue(activity.isFinishing());
	}
}
