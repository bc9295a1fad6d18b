/*
 * Checks that the editor's grid and the video engine stay in step: openEditor loads an album
 * through the app's own MediaQuery into the app's track list before EditActivity starts, and
 * engineFiles reads the engine through the private static videoEditor field of VideoEditorManager.
 * Both sides reduce to the same strings, image with its duration or video, so one equals check
 * compares kind, order and photo length. Touch helpers send down, move and up events to the grid's
 * cells at their centres and then let the main looper run.
 */
package com.prisario.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.videoeditor.MediaImageItem;
import android.media.videoeditor.MediaItem;
import android.media.videoeditor.VideoEditor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.videomaker.TestMedia;
import com.prisario.videomaker.VideoMakerApp;
import com.prisario.videomaker.manager.MediaQuery;
import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.model.MediaSet;
import com.prisario.videomaker.util.VideoEditorManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import movie.video.videomakerdkjq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
	private TestMedia media;

	@Before
	public void setUp() {
		media = TestMedia.install();
	}

	/** The album's clips, as the picker reads them, made the open project; the editor on them. */
	static EditActivity openEditor(String album) {
		MediaSet set = new MediaSet();
		// bucketId is the album's hashCode, matching the bucket_id TestMedia writes, so the query
		// returns only this album's rows.
		set.bucketId = album.hashCode();
		ArrayList clips = new MediaQuery().queryMediaItems(RuntimeEnvironment.getApplication(), set, 0);
		((VideoMakerApp) RuntimeEnvironment.getApplication()).trackList.setTracks(clips);
		EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
		// Clips that fail to load come back 100 ms after loading.
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
		return activity;
	}

	static VideoEditor engine() throws Exception {
		// Reflection reads the private static field, so the field's name must stay videoEditor for
		// every engine check to run.
		Field field = VideoEditorManager.class.getDeclaredField("videoEditor");
		field.setAccessible(true);
		return (VideoEditor) field.get(null);
	}

	/** The engine's clips, by file, in timeline order, checked against the editor's ids. */
	static List<String> engineFiles() throws Exception {
		List<String> files = new ArrayList<>();
		// The engine list is walked by index so each item is matched with mediaIds at the same
		// position; a mismatch fails right there.
		List items = engine().getAllMediaItems();
		for (int i = 0; i < items.size(); i++) {
			MediaItem item = (MediaItem) items.get(i);
			assertEquals(VideoEditorManager.mediaIds.get(i), item.getId());
			// Only photos carry their duration in the string; a video's duration is not compared.
			files.add(item instanceof MediaImageItem ? "image " + item.getDuration() : "video");
		}
		return files;
	}

	static List<String> gridFiles(EditActivity activity) {
		List<String> files = new ArrayList<>();
		for (Object item : activity.items) {
			// Built the same way as engineFiles, so equal lists mean the same kinds, order and
			// photo durations.
			files.add(((MediaData) item).isImage() ? "image " + ((MediaData) item).duration : "video");
		}
		return files;
	}

	private static MotionEvent touch(long downTime, int action, View cell) {
		// The event lands at the cell's centre in the grid's own coordinates, since getLeft and
		// getTop are relative to the grid.
		return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
				cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
	}

	/**
	 * getChildAt counts the shown children, so position equals the adapter position only while the
	 * grid sits at its top.
	 */
	static void tap(GridView grid, int position) {
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, grid.getChildAt(position)));
		grid.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, grid.getChildAt(position)));
		TestMedia.idle();
	}

	/** A long press on one cell, then the finger moves to another and lifts. */
	static void drag(GridView grid, int from, int to) {
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, grid.getChildAt(from)));
		// 600 ms of looper time pass with the finger down, longer than the platform's long-press
		// timeout, so the press counts as long.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		// The move reports the target cell's centre, and the up at the same place drops the clip
		// there.
		grid.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, grid.getChildAt(to)));
		grid.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, grid.getChildAt(to)));
		TestMedia.idle();
	}

	/** Each tool button of the shown panel reads its whole label on one line, in one row. */
	private static void assertLabelsWhole(ViewGroup panel) {
		for (int i = 0; i < panel.getChildCount(); i++) {
			TextView button = (TextView) panel.getChildAt(i);
			// The label is the message, so a failure names the button whose text wrapped.
			assertEquals(button.getText().toString(), 1, button.getLineCount());
			// Top 0 means each button sits in the panel's first row.
			assertEquals(0, button.getTop());
		}
	}

	@Test
	public void moveDeleteAndDurationKeepTheEngineInStepWithTheGrid() throws Exception {
		media.image("Trip", "a.jpg", 64, 48, Color.RED);
		media.video("Trip", "b.mp4", 4000, 320, 240);
		media.image("Trip", "c.jpg", 64, 48, Color.BLUE);
		EditActivity activity = openEditor("Trip");
		GridView grid = (GridView) activity.findViewById(R.id.edit_gridview);
		assertEquals(3, activity.items.size());
		assertEquals(gridFiles(activity), engineFiles());
		// The project panel is checked while no clip is selected; the clip panel only after a tap
		// selects one.
		assertLabelsWhole((ViewGroup) activity.findViewById(R.id.edit_project_panel));

		MediaData first = (MediaData) activity.items.get(0);
		// Dragging cell 0 onto cell 2 moves the first clip to the end, and the engine must follow.
		drag(grid, 0, 2);
		assertEquals(first, activity.items.get(2));
		assertEquals(gridFiles(activity), engineFiles());

		tap(grid, 0);
		assertLabelsWhole((ViewGroup) activity.findViewById(R.id.edit_clip_panel));
		activity.findViewById(R.id.edit_delete).performClick();
		// Deletion waits on a confirm dialog; the lists are compared after the main looper has
		// run.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes).performClick();
		TestMedia.idle();
		assertEquals(2, activity.items.size());
		assertEquals(gridFiles(activity), engineFiles());

		// After the delete the remaining photo may sit at 0 or 1, so its index is looked up.
		int image = ((MediaData) activity.items.get(0)).isImage() ? 0 : 1;
		tap(grid, image);
		activity.findViewById(R.id.edit_duration).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View rows = dialog.findViewById(R.id.rootview);
		((android.view.ViewGroup) rows).getChildAt(1).findViewById(R.id.check_box).performClick();
		dialog.findViewById(R.id.confirm_yes).performClick();
		assertEquals(1000, ((MediaData) activity.items.get(image)).duration);
		assertEquals(gridFiles(activity), engineFiles());
	}

	@Test
	public void aCancelledDragLeavesTheGridAsItWas() throws Exception {
		media.image("Drag", "a.jpg", 64, 48, Color.RED);
		media.image("Drag", "b.jpg", 64, 48, Color.BLUE);
		EditActivity activity = openEditor("Drag");
		GridView grid = (GridView) activity.findViewById(R.id.edit_gridview);
		// A copy of the items is kept to compare after the cancelled gesture.
		List before = new ArrayList(activity.items);
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
		// Counts the windows' views, so a drag view left floating after the cancel would show up
		// as an extra one.
		int shown = windows.getViews().size();
		long down = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, grid.getChildAt(0)));
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		grid.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, grid.getChildAt(1)));
		// A parent takes the gesture over.
		grid.dispatchTouchEvent(touch(down, MotionEvent.ACTION_CANCEL, grid.getChildAt(1)));
		TestMedia.idle();

		// The target cell must end visible.
		assertEquals(View.VISIBLE, grid.getChildAt(1).getVisibility());
		assertEquals(shown, windows.getViews().size());
		// A tap after the cancel must leave the order unchanged.
		tap(grid, 1);
		assertEquals(before, activity.items);
	}

	@Test
	public void aClipTheEngineCannotLoadIsListedAndDropped() throws Exception {
		media.image("Broken", "a.jpg", 64, 48, Color.RED);
		File broken = media.brokenVideo("Broken", "bad.mp4", 3000);
		File brokenImage = media.image("Broken", "bad.jpg", 64, 48, Color.RED);
		// Overwriting the JPEG with a few non-image bytes keeps its MediaStore row but leaves a
		// file the engine cannot load.
		Files.write(brokenImage.toPath(), new byte[] { 0, 0, 0, 24 });
		EditActivity activity = openEditor("Broken");

		// Only a.jpg survives; both failures appear by file name in the error dialog's list, in
		// any order.
		assertEquals(1, activity.items.size());
		assertEquals(gridFiles(activity), engineFiles());
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView failed = (ListView) dialog.findViewById(R.id.error_dialog_list);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < failed.getAdapter().getCount(); i++) {
			names.add(((MediaData) failed.getAdapter().getItem(i)).name);
		}
		assertEquals(2, names.size());
		assertTrue(names.containsAll(Arrays.asList(broken.getName(), brokenImage.getName())));
	}

	@Test
	public void aSecondBatchGoesAfterTheLastClipAfterAMove() throws Exception {
		media.image("Two", "a.jpg", 64, 48, Color.RED);
		media.video("Two", "b.mp4", 4000, 320, 240);
		EditActivity activity = openEditor("Two");
		// Dragging the video to the front makes the photo a.jpg the last clip.
		drag((GridView) activity.findViewById(R.id.edit_gridview), 1, 0);
		// c.jpg is created after the editor opened, so only the picker's own query sees it.
		media.image("Two", "c.jpg", 64, 48, Color.GREEN);

		activity.findViewById(R.id.edit_add).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// from is 1 when the picker is opened by the editor's add button.
		assertEquals(1, pick.getIntExtra("from", -1));
		MediaPickAcitivity picker = Robolectric.buildActivity(MediaPickAcitivity.class, pick).setup().get();
		TestMedia.idle();
		shadowOf((GridView) picker.findViewById(R.id.grid_set)).performItemClick(0);
		TestMedia.idle();
		// a.jpg leaves the strip, which shows the project's clips in order, and is picked again with c.jpg.
		int a = ((MediaData) activity.items.get(0)).path.endsWith("a.jpg") ? 0 : 1;
		((ViewGroup) picker.findViewById(R.id.selected_container)).getChildAt(a).findViewById(R.id.cancel).performClick();
		GridView items = (GridView) picker.findViewById(R.id.grid_media);
		// Every item but b.mp4 is picked, so a.jpg and c.jpg form the new batch.
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			if (!((MediaData) items.getAdapter().getItem(i)).path.endsWith("b.mp4")) {
				shadowOf(items).performItemClick(i);
			}
		}
		picker.findViewById(R.id.next).performClick();
		assertTrue(picker.isFinishing());
		// The picker's result code is delivered with a null data intent.
		shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), null);
		TestMedia.idle();

		// Three clips: b.mp4 stays first and the new batch follows it.
		assertEquals(3, activity.items.size());
		assertTrue(((MediaData) activity.items.get(0)).path.endsWith("b.mp4"));
		assertEquals(gridFiles(activity), engineFiles());
	}
}
