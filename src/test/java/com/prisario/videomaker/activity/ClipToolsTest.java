/*
 * Tests the editor's per-clip tools end to end: each test fills an album through TestMedia, opens
 * EditActivity on it, selects the first clip, builds the tool screen from the intent the editor
 * recorded as started, drives its views, then hands the tool's result code and intent back to the
 * editor. Results are checked both on the editor's items and in the text account that the video
 * engine writes on export, filtered by line kind. The helpers must run in that order, since
 * giveResult needs the tool to have finished itself first.
 */
package com.prisario.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.prisario.videomaker.TestMedia;
import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.model.VideoData;
import com.prisario.videomaker.view.RangeSeekBar;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import movie.video.videomakerdkjq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ClipToolsTest {
	private TestMedia media;

	@Before
	public void setUp() {
		// A fresh install per test registers the provider and shadows before any screen reads the
		// MediaStore.
		media = TestMedia.install();
	}

	/** The engine's account lines of one kind ("item", "overlay", ...), as its export writes them. */
	static List<String> account(String kind) throws Exception {
		// Each call exports anew to a new temp file, so the lines reflect the engine at the moment
		// of the call.
		File file = File.createTempFile("account", ".txt");
		EditActivityTest.engine().export(file.getPath(), 480, 512000, null);
		List<String> lines = new ArrayList<>();
		for (String line : Files.readAllLines(file.toPath())) {
			// Kind plus a space is matched at line start, so item does not also match a longer
			// kind that begins with it.
			if (line.startsWith(kind + " ")) {
				lines.add(line);
			}
		}
		return lines;
	}

	/** Selects the editor's first clip and opens the tool's screen the way the editor starts it. */
	private static <T extends Activity> T openTool(EditActivity editor, int button, Class<T> screen) {
		// The tap selects cell 0, so the tool button then acts on the first clip.
		EditActivityTest.tap((GridView) editor.findViewById(R.id.edit_gridview), 0);
		editor.findViewById(button).performClick();
		// Robolectric only records the started intent; it is replayed here into a fresh activity
		// of the tool's class.
		Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void giveResult(EditActivity editor, Activity tool) {
		assertTrue(tool.isFinishing());
		// The result arrives as if the tool's class replied; idle then lets the editor's handling
		// and any engine update run.
		shadowOf(editor).receiveResult(new Intent(editor, tool.getClass()), shadowOf(tool).getResultCode(),
				shadowOf(tool).getResultIntent());
		TestMedia.idle();
	}

	private static void swipe(RangeSeekBar bar, float fromX, float toX) {
		// All three events share one down time; the move and the up follow 50 and 100 ms later at
		// the same y, halfway down the bar.
		long down = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, y, 0));
	}

	/** Trims the editor's first clip: each pair of fractions of the bar's track is one swipe. */
	private static void trim(EditActivity editor, float... fromTo) {
		TrimActivity trim = openTool(editor, R.id.edit_trim, TrimActivity.class);
		TrimShareTest.surfaceCreated(trim);
		RangeSeekBar bar = (RangeSeekBar) trim.findViewById(R.id.trim_bar);
		// Half the trim_right drawable's width is taken as padding at each end, so fraction 0
		// lands at the track's left end and 1 at its right end.
		float pad = BitmapFactory.decodeResource(trim.getResources(), R.drawable.trim_right).getWidth() / 2f;
		float track = bar.getWidth() - 2 * pad;
		// fromTo needs an even length; each from, to pair is one swipe.
		for (int i = 0; i < fromTo.length; i += 2) {
			// For example, with a 500 px track and padding p, the pair 0, 0.2f drags from p to p +
			// 100.
			swipe(bar, pad + track * fromTo[i], pad + track * fromTo[i + 1]);
		}
		trim.findViewById(R.id.trim_save).performClick();
		giveResult(editor, trim);
	}

	/** Gives the editor's first clip the fourth filter, the engine's green colour effect. */
	private static void filterGreen(EditActivity editor) {
		FiltersActivity filters = openTool(editor, R.id.edit_filter, FiltersActivity.class);
		// filter_4 is the fourth filter view, which the clip stores as filter index 3.
		filters.findViewById(R.id.filter_4).performClick();
		filters.findViewById(R.id.filters_activity_ok).performClick();
		giveResult(editor, filters);
	}

	@Test
	public void trimmedRangeBoundsTheVideoClip() throws Exception {
		// A 10 s clip makes fractions easy to read: 0.2 of the track is about 2000 ms.
		media.video("Trim", "v.mp4", 10000, 320, 240);
		EditActivity editor = EditActivityTest.openEditor("Trim");
		// The first swipe drags the start handle from the left end to 0.2, the second the end
		// handle from the right end to 0.7, so the clip spans about 2000 to 7000 ms.
		trim(editor, 0, 0.2f, 1, 0.7f);

		VideoData video = (VideoData) editor.items.get(0);
		// Touch positions round to pixels, so each time is only checked to within 500 ms of 2000
		// and 7000.
		assertTrue(video.startTime > 1500 && video.startTime < 2500);
		assertTrue(video.endTime > 6500 && video.endTime < 7500);
		// The engine's item line must carry exactly the begin and end the editor stored, with
		// spaces around them so 7000 cannot match 70000.
		assertTrue(account("item").get(0).contains(" begin=" + video.startTime + " end=" + video.endTime + " "));

		// Widened again, the end passes the project's length, up to the clip's own.
		trim(editor, 0.7f, 1);
		// Swiping the end from 0.7 back to 1 restores the full 10000 ms while the start stays
		// where the first trim left it.
		assertEquals(10000, video.endTime);
		assertTrue(account("item").get(0).contains(" begin=" + video.startTime + " end=10000 "));
	}

	@Test
	public void titleLandsOnTheClip() throws Exception {
		media.image("Title", "a.jpg", 320, 240, Color.RED);
		EditActivity editor = EditActivityTest.openEditor("Title");
		TextActivity text = openTool(editor, R.id.edit_text, TextActivity.class);
		// mould3 is the third template, which the clip stores as textType 2, so templates count
		// from zero.
		text.findViewById(R.id.text_activity_mould3).performClick();
		((EditText) text.findViewById(R.id.edit_main)).setText("Hello");
		((EditText) text.findViewById(R.id.edit_extra)).setText("World");
		text.findViewById(R.id.text_activity_ok).performClick();
		giveResult(editor, text);

		assertEquals(2, ((MediaData) editor.items.get(0)).textType);
		// The account lists the extra text as title and the main text as subtitle.
		assertTrue(account("overlay").get(0).endsWith(" type=2 title=World subtitle=Hello"));
	}

	@Test
	public void titleWithNoTextIsRefused() {
		// The screen is built straight from an intent with mould -1 and isImage true, with no
		// editor behind it.
		TextActivity text = Robolectric.buildActivity(TextActivity.class,
				new Intent().putExtra("mould", -1).putExtra("isImage", true)).setup().get();
		text.findViewById(R.id.text_activity_mould1).performClick();
		// With no text entered, OK shows the error toast and the screen stays open.
		text.findViewById(R.id.text_activity_ok).performClick();
		assertEquals(text.getString(R.string.text_error), ShadowToast.getTextOfLatestToast());
		assertFalse(text.isFinishing());
	}

	@Test
	public void rotatedImageReplacesTheClip() throws Exception {
		// A 64 by 48 photo makes the rotation visible in the engine as width 48 and height 64.
		media.image("Turn", "a.jpg", 64, 48, Color.RED);
		EditActivity editor = EditActivityTest.openEditor("Turn");
		filterGreen(editor);
		RotationActivity rotation = openTool(editor, R.id.edit_rotate, RotationActivity.class);
		rotation.findViewById(R.id.rotation_activity_rotate).performClick();
		rotation.findViewById(R.id.rotation_activity_ok).performClick();
		giveResult(editor, rotation);

		String rotated = ((MediaData) editor.items.get(0)).path;
		// The clip must now point at a new .jpg rather than at a.jpg.
		assertTrue(rotated.endsWith(".jpg") && !rotated.endsWith("a.jpg"));
		// The engine's first item must name that file and report the swapped dimensions.
		assertTrue(account("item").get(0).contains(" file=" + rotated + " ") && account("item").get(0).endsWith(" width=48 height=64"));
		// The new clip keeps the filter.
		assertTrue(account("effect").get(0).contains(" type=2 color=65280 "));
	}

	@Test
	public void aDraftsFilterStaysOnItsClipWhenAnEarlierClipNoLongerLoads() throws Exception {
		media.image("Gone", "a.jpg", 64, 48, Color.RED);
		File video = media.video("Gone", "b.mp4", 4000, 320, 240);
		EditActivity editor = EditActivityTest.openEditor("Gone");
		GridView grid = (GridView) editor.findViewById(R.id.edit_gridview);
		// The album's order of photo and video is not assumed; a drag puts the photo first when it
		// is not.
		if (!((MediaData) editor.items.get(0)).isImage()) {
			EditActivityTest.drag(grid, 1, 0);
		}
		// The photo, first for now, gets the green filter; dragging it behind the video then moves
		// the filtered clip to index 1.
		filterGreen(editor);
		EditActivityTest.drag(grid, 0, 1);
		// Saving a draft asks for confirmation in a dialog that must be answered yes.
		editor.findViewById(R.id.edit_draft).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes).performClick();
		DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class,
				shadowOf(editor).getNextStartedActivity()).setup().get();
		ListView list = (ListView) drafts.findViewById(R.id.draft_activity_list);
		// The draft row's view is built straight from the adapter to reach its edit button.
		list.getAdapter().getView(0, null, list).findViewById(R.id.edit).performClick();
		// The video, clip 0, fails to load only on reopening, so the filtered photo moves up to
		// index 0 and its effect must follow it rather than stay at index 1.
		ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(video.getPath()), new IllegalArgumentException());

		EditActivity reopened = Robolectric.buildActivity(EditActivity.class, shadowOf(drafts).getNextStartedActivity()).setup().get();
		// 150 ms covers the 100 ms after which failed clips are reported, as openEditor also
		// relies on.
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		assertEquals(1, reopened.items.size());
		assertTrue(account("item").get(0).contains(" file=" + ((MediaData) reopened.items.get(0)).path + " "));
		assertTrue(account("effect").get(0).contains(" type=2 color=65280 "));
	}

	@Test
	public void aRotationThatCannotBeSavedLeavesTheClip() throws Exception {
		File photo = media.image("Turn", "a.jpg", 64, 48, Color.RED);
		EditActivity editor = EditActivityTest.openEditor("Turn");
		RotationActivity rotation = openTool(editor, R.id.edit_rotate, RotationActivity.class);
		rotation.findViewById(R.id.rotation_activity_rotate).performClick();
		// The photo leaves the device while the screen shows it.
		assertTrue(photo.delete());
		// Saving now finds no photo to rotate, so the editor must keep the old path and the engine
		// the old file.
		rotation.findViewById(R.id.rotation_activity_ok).performClick();
		giveResult(editor, rotation);

		assertEquals(photo.getPath(), ((MediaData) editor.items.get(0)).path);
		assertTrue(account("item").get(0).contains(" file=" + photo.getPath() + " "));
	}

	@Test
	public void filterBecomesTheClipsColourEffect() throws Exception {
		media.image("Tint", "a.jpg", 64, 48, Color.RED);
		EditActivity editor = EditActivityTest.openEditor("Tint");
		filterGreen(editor);

		// The fourth button is stored as index 3 in the clip's filter field.
		assertEquals(3, ((MediaData) editor.items.get(0)).filter);
		assertTrue(account("effect").get(0).contains(" type=2 color=65280 "));
	}
}
