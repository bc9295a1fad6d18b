/*
 * Robolectric tests of the preview screen opened from EditActivity. edit() puts two 3 s photo
 * clips into the app's trackList before the editor is built, so the editor and then the preview
 * load them. The video engine runs playback on its own thread named "VideoEditor preview". play()
 * joins that thread and then idles the main looper, so the updates it posted reach the views. A
 * TextWatcher on leftTimeText records what the bottom title showed at each displayed second. The
 * second test holds AsyncTask work back so that back can be pressed while the preview is still
 * loading.
 */
package com.prisario.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.prisario.videomaker.TestMedia;
import com.prisario.videomaker.VideoMakerApp;
import com.prisario.videomaker.model.ImageData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import movie.video.videomakerdkjq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class VideoPreviewTest {
	private TestMedia media;

	@Before
	public void setUp() {
		media = TestMedia.install();
	}

	/** Opens the editor on two 3 s photos with the given title styles, and lets it load them. */
	private EditActivity edit(int firstType, int textType) throws Exception {
		// Both clips are 64 x 48 pictures in one plain colour, red then blue, and each lasts 3000
		// ms.
		ImageData first = new ImageData();
		first.path = media.image("Camera", "a.jpg", 64, 48, Color.RED).getPath();
		first.duration = 3000;
		first.textType = firstType;
		first.mainText = "Morning";
		ImageData second = new ImageData();
		second.path = media.image("Camera", "b.jpg", 64, 48, Color.BLUE).getPath();
		second.duration = 3000;
		second.textType = textType;
		second.mainText = "Holiday";
		second.extraText = "2024";
		((VideoMakerApp) RuntimeEnvironment.getApplication()).trackList
				.setTracks(new ArrayList(Arrays.asList(first, second)));
		// The track list must be set before the editor is built, since the editor reads it when it
		// starts.
		EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
		// Lets the editor's loading work finish before the test clicks its buttons.
		TestMedia.idle();
		return edit;
	}

	/** Waits for the engine's preview thread to end, then lets the main thread show what it reported. */
	private static void play() throws Exception {
		// The thread is found by name; if it has already ended it is no longer listed, and nothing
		// is waited for.
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().equals("VideoEditor preview")) {
				// Waits at most 10 s, so a hung preview fails the assertions instead of blocking
				// the test run.
				thread.join(10000);
			}
		}
		// The preview thread's updates arrive as posts to the main thread, so they show only after
		// this idle.
		TestMedia.idle();
	}

	@Test
	public void previewPlaysTheProjectWithEachClipsTitle() throws Exception {
		// Bottom titles: white on the first background, then black on the light second one.
		EditActivity edit = edit(1, 3);
		edit.findViewById(R.id.edit_preview).performClick();
		// Only create() at first, so the watcher is attached before start and resume begin
		// playback; otherwise the early times would be missed.
		ActivityController<VideoPreviewActivity> controller = Robolectric.buildActivity(
				VideoPreviewActivity.class, shadowOf(edit).getNextStartedActivity()).create();
		VideoPreviewActivity preview = controller.get();
		// For each time shown, the bottom title and its colour, if it showed then.
		Map<String, String> seen = new LinkedHashMap<>();
		View title = preview.findViewById(R.id.bottom_text);
		TextView text = (TextView) preview.findViewById(R.id.bottom_text_title);
		preview.leftTimeText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Integer.toHexString of the ARGB colour gives ffffffff for white and ff000000 for
				// black.
				seen.put(s.toString(), title.getVisibility() != View.VISIBLE ? "none"
						: text.getText() + " " + Integer.toHexString(text.getCurrentTextColor()));
			}
		});
		// Playback starts here, on the preview thread that play() then waits for.
		controller.start().resume().visible();
		play();

		// Two 3 s clips with no transition give a total of 6 s.
		assertEquals("00:00:06", preview.rightTimeText.getText().toString());
		// The LinkedHashMap keeps each time once, in the order first seen, so every second from 0
		// to 6 must show and in order; a later change at the same time overwrites only the value.
		assertEquals(Arrays.asList("00:00:00", "00:00:01", "00:00:02", "00:00:03", "00:00:04", "00:00:05",
				"00:00:06"), new ArrayList<>(seen.keySet()));
		// At 1 s the first clip (0 to 3 s) is on screen with its white title.
		assertEquals("Morning ffffffff", seen.get("00:00:01"));
		// At 4 s the second clip (3 to 6 s) is on screen, and its title is black.
		assertEquals("Holiday ff000000", seen.get("00:00:04"));
		// The bottom title stands above the controls bar.
		assertTrue(title.getBottom() <= preview.findViewById(R.id.bottom_layout).getTop());

		// The end took the position back to the start: play starts over from 0.
		seen.clear();
		// Play again after the end; the first time recorded must be 0.
		preview.playImage.performClick();
		play();
		assertEquals("00:00:00", seen.keySet().iterator().next());
		preview.findViewById(R.id.back).performClick();
		assertTrue(preview.isFinishing());
	}

	@Test
	public void backWhileTheTransitionsAreCheckedLeavesAndThePreviewShowsThemLater() throws Exception {
		// Both clips use -1 as their title style.
		EditActivity edit = edit(-1, -1);
		edit.findViewById(R.id.edit_transition).performClick();
		// The transition choice is confirmed in a dialog before the preview opens.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes).performClick();
		// The preview's loading work waits, as a slow transition check would, while back is pressed.
		List<Runnable> loading = new ArrayList<>();
		// AsyncTask work is collected instead of run, so the preview stays on its loading dialog.
		ShadowPausedAsyncTask.overrideExecutor(loading::add);
		VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
				shadowOf(edit).getNextStartedActivity()).setup().get();
		// Back is sent to the loading dialog as a full press, down and then up.
		preview.loadingDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		preview.loadingDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The held loading work runs only after back was pressed, so it finishes on a closing
		// activity.
		loading.forEach(Runnable::run);
		play();
		assertTrue(preview.isFinishing());
		// The left time was never set, so playback never began.
		assertEquals("never started", "", preview.leftTimeText.getText().toString());

		// From here on, AsyncTask work runs at once, so the second preview loads normally.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		edit.findViewById(R.id.edit_preview).performClick();
		preview = Robolectric.buildActivity(VideoPreviewActivity.class, shadowOf(edit).getNextStartedActivity())
				.setup().get();
		play();
		// The 0.7 s transition between the photos shortens the 6 s show.
		assertEquals("00:00:05", preview.rightTimeText.getText().toString());
	}
}
