/*
 * Robolectric tests of the saved-videos list and the player it opens. Each test starts from
 * TestMedia.install(). export() puts a playable file and its database row in place before the list
 * activity is built. play() builds VideoPlayActivity and reports the surface as created, which the
 * fake holder never does by itself. The main test follows one run from start to finish: list order
 * and durations, delete with confirmation, share, open the player, play, pause, reach the end, and
 * go back.
 */
package com.prisario.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisario.videomaker.TestMedia;
import com.prisario.videomaker.data.ProjectDao;
import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.util.AppPaths;
import com.prisario.videomaker.view.VideoPlayView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import movie.video.videomakerdkjq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
	/**
	 * Set fresh before each test by setUp(); only the broken-file test uses it directly.
	 */
	private TestMedia media;

	@Before
	public void setUp() {
		media = TestMedia.install();
	}

	// Saved as an export saves it. Rows are found by their second, so the next one waits for a new one.
	private static File export(String name, long durationMs) throws Exception {
		// A real file of the given length in the app's video folder, so the list, the share Uri
		// and the player all point at something that exists.
		File file = TestMedia.playable(new File(AppPaths.VIDEO_DIR + name + ".mp4"), durationMs);
		TextStyle video = new TextStyle();
		video.setName(name);
		video.setPath(file.getPath());
		video.setDuration(durationMs);
		video.setDraft(false);
		new ProjectDao(RuntimeEnvironment.getApplication()).insertProject(video);
		// Sleeps to the start of the next whole second: called at 12.300 s it sleeps 700 ms, so
		// the next export gets a later second.
		Thread.sleep(1000 - System.currentTimeMillis() % 1000);
		return file;
	}

	private static VideoPlayActivity play(Intent intent) {
		// setup() runs the activity through create, start and resume, so its views exist before
		// the holder is looked up.
		VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
		SurfaceHolder holder = ((VideoPlayView) player.findViewById(R.id.video_playview)).getHolder();
		// Robolectric's fake holder only keeps the callbacks the view registered, so each one gets
		// surfaceCreated by hand, as a real surface would report it.
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return player;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void oneVideoIsDeletedAndTheOtherPlays() throws Exception {
		File trip = export("trip", 65000);
		File party = export("party", 3000);
		// The list is built only after both exports, so its first load sees both rows.
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		// Lets the list's loading work and its posted updates finish before the rows are counted.
		TestMedia.idle();
		ListView list = (ListView) activity.findViewById(R.id.video_activity_list);
		// party was exported second, so it is listed first: the newer video comes first.
		assertEquals(2, list.getChildCount());
		assertEquals("party", text(list.getChildAt(0), R.id.name));
		// 3000 ms shows as 00:00:03 and 65000 ms as 00:01:05, in hours, minutes and seconds.
		assertEquals("00:00:03", text(list.getChildAt(0), R.id.duration));
		assertEquals("trip", text(list.getChildAt(1), R.id.name));
		assertEquals("00:01:05", text(list.getChildAt(1), R.id.duration));
		ViewGroup frame = (ViewGroup) activity.findViewById(R.id.video_parent).getParent();
		// With videos, the frame holds only the list's parent; the empty-state test below expects
		// 2 children.
		assertEquals("no empty picture", 1, frame.getChildCount());

		list.getChildAt(1).findViewById(R.id.delete).performClick();
		// Deleting asks first, and nothing is removed until the dialog's yes is clicked.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes).performClick();
		TestMedia.idle();
		assertFalse(trip.exists());
		assertEquals(1, list.getChildCount());
		// The database lost the row too, not only the list and the file.
		assertEquals(1, new ProjectDao(activity).queryProjects(1).size());

		list.getChildAt(0).findViewById(R.id.share).performClick();
		// The started activity carries the ACTION_SEND intent inside EXTRA_INTENT rather than
		// being that intent itself.
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(party), share.getParcelableExtra(Intent.EXTRA_STREAM));

		list.performItemClick(list.getChildAt(0), 0, 0);
		// The intent the row click started is the one the player is built from.
		VideoPlayActivity player = play(shadowOf(activity).getNextStartedActivity());
		View screen = player.getWindow().getDecorView();
		assertEquals("party.mp4", text(screen, R.id.title));
		assertEquals("00:00:03", text(screen, R.id.video_duration));
		// 1.5 s of play shows as 00:00:01, since the time is cut to whole seconds.
		ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
		CheckBox playing = (CheckBox) player.findViewById(R.id.video_controller);
		assertTrue("plays at once", playing.isChecked());
		assertEquals("00:00:01", text(screen, R.id.video_current_time));
		playing.performClick();
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		// After a further second while paused, the clock has not moved.
		assertEquals("paused", "00:00:01", text(screen, R.id.video_current_time));
		playing.performClick();
		// Resumed for 2.5 s more: 1.5 + 2.5 = 4 s of play is past the 3 s clip, so playback ends,
		// the box is unchecked and the bar goes back to 0.
		ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
		assertFalse("stops at the end", playing.isChecked());
		assertEquals(0, ((SeekBar) player.findViewById(R.id.video_seekbar)).getProgress());

		activity.findViewById(R.id.video_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void noVideoShowsTheEmptyPicture() {
		VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
		// With no saved video, the frame holds the list's parent plus the empty picture, hence 2.
		assertEquals(2, ((ViewGroup) activity.findViewById(R.id.video_parent).getParent()).getChildCount());
	}

	@Test
	public void unplayableFileShowsTheErrorAndCloses() throws Exception {
		// A file that exists but cannot be played.
		File broken = media.brokenVideo("Movies", "broken.mp4", 3000);
		// The player reads the file from the "path" extra.
		VideoPlayActivity player = play(new Intent().putExtra("path", broken.getPath()));
		// The error shows as a toast and the player closes itself.
		assertEquals(player.getString(R.string.video_play_error), ShadowToast.getTextOfLatestToast());
		assertTrue(player.isFinishing());
	}
}
