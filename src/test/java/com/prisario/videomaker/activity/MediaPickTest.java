/*
 * Robolectric tests of the media picker opened in new-video mode. Albums come from files that
 * TestMedia writes. Taps on the item grid add picks to a selected strip with a count line, and the
 * next button hands the picks to the editor through the app's track list, or refuses when nothing
 * is picked.
 */
package com.prisario.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.TextView;

import com.prisario.videomaker.TestMedia;
import com.prisario.videomaker.VideoMakerApp;
import com.prisario.videomaker.model.MediaData;

import java.io.File;
import java.util.ArrayList;

import movie.video.videomakerdkjq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaPickTest {
	private TestMedia media;

	@Before
	public void setUp() {
		media = TestMedia.install();
	}

	private MediaPickAcitivity openPicker() {
		// A "from" of 0 is what the home screen's new-video button sends; the idle lets the picker
		// load its albums before the grids are read.
		MediaPickAcitivity activity = Robolectric.buildActivity(MediaPickAcitivity.class,
				new Intent().putExtra("from", 0)).setup().get();
		TestMedia.idle();
		return activity;
	}

	@Test
	public void pickedItemsGoToTheEditor() throws Exception {
		media.image("Camera", "a.jpg", 64, 48, Color.RED);
		File kept = media.image("Camera", "b.jpg", 64, 48, Color.BLUE);
		media.video("Camera", "c.mp4", 4000, 320, 240);
		MediaPickAcitivity activity = openPicker();

		GridView albums = (GridView) activity.findViewById(R.id.grid_set);
		// All three files sit in one folder, so they form a single album.
		assertEquals(1, albums.getAdapter().getCount());
		shadowOf(albums).performItemClick(0);
		TestMedia.idle();
		GridView items = (GridView) activity.findViewById(R.id.grid_media);
		assertEquals(3, items.getAdapter().getCount());
		int image = -1;
		int video = -1;
		// Grid order is not assumed: the kept image is found by path and the video by type. The
		// else keeps the kept image from also counting as the video.
		for (int i = 0; i < 3; i++) {
			MediaData item = (MediaData) items.getAdapter().getItem(i);
			if (item.path.equals(kept.getPath())) {
				image = i;
			} else if (!item.isImage()) {
				video = i;
			}
		}
		shadowOf(items).performItemClick(image);
		TestMedia.idle();
		shadowOf(items).performItemClick(video);
		TestMedia.idle();
		TextView count = (TextView) activity.findViewById(R.id.selected_count);
		// One image and one video are picked; after the video is removed below, only the second
		// count drops to 0.
		assertEquals(activity.getString(R.string.selected_des, 1, 1), count.getText().toString());

		// The video was picked last: its x takes it off the strip again.
		activity.selectedContainer.getChildAt(1).findViewById(R.id.cancel).performClick();
		assertEquals(activity.getString(R.string.selected_des, 1, 0), count.getText().toString());
		activity.findViewById(R.id.next).performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), next.getComponent().getClassName());
		ArrayList tracks = ((VideoMakerApp) RuntimeEnvironment.getApplication()).trackList.getTracks();
		// Only the kept image reaches the track list; the removed video does not.
		assertEquals(1, tracks.size());
		assertEquals(kept.getPath(), ((MediaData) tracks.get(0)).path);
	}

	@Test
	public void nextWithNothingPickedAsksForASelection() {
		MediaPickAcitivity activity = openPicker();
		activity.findViewById(R.id.next).performClick();
		assertEquals(activity.getString(R.string.select_resources), ShadowToast.getTextOfLatestToast());
		// A null next intent shows that no screen was started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
