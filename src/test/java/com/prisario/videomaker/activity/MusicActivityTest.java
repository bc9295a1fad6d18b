/*
 * Robolectric test that takes music through the music screen. A tap opens a trim dialog holding a
 * MusicTrimView, whose handles are dragged with synthetic touches; confirming it, the volume
 * dialog and the loop button shape the project's audio. The result reaches the editor through
 * receiveResult. The track is then checked three ways: by reopening the music screen, in the
 * account an export writes, and in the AudioTrack boundaries from EditActivityTest.engine.
 */
package com.prisario.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.videoeditor.AudioTrack;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisario.videomaker.TestMedia;
import com.prisario.videomaker.VideoMakerApp;
import com.prisario.videomaker.model.ImageData;
import com.prisario.videomaker.util.AppPaths;
import com.prisario.videomaker.util.TimeUtils;
import com.prisario.videomaker.view.MusicTrimView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import movie.video.videomakerdkjq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
	private TestMedia media;

	@Before
	public void setUp() {
		media = TestMedia.install();
	}

	/** A finger pulls a handle of the trim bar from one x to another. */
	private static void drag(View view, float fromX, float toX) {
		// The touch stays at mid height so only x changes; the down, move and up events are 50 ms
		// apart in event time.
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, toX, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, y, 0));
	}

	private static ActivityController<MusicActivity> openMusic(EditActivity edit) {
		edit.findViewById(R.id.edit_music).performClick();
		ActivityController<MusicActivity> screen = Robolectric.buildActivity(MusicActivity.class,
				shadowOf(edit).getNextStartedActivity()).setup();
		TestMedia.idle();
		return screen;
	}

	@Test
	public void trimmedMusicWithVolumeAndLoopBecomesTheAudioTrack() throws Exception {
		File song = media.music("Song", "Artist", 60000);
		ImageData photo = new ImageData();
		photo.path = media.image("Camera", "a.jpg", 64, 48, Color.RED).getPath();
		photo.duration = 3000;
		((VideoMakerApp) RuntimeEnvironment.getApplication()).trackList
				.setTracks(new ArrayList(Collections.singletonList(photo)));
		EditActivity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
		TestMedia.idle();
		MediaPlayer[] player = new MediaPlayer[1];
		// The listener keeps the player that was created, so its playback position can be read
		// after the looper runs.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
		ActivityController<MusicActivity> screen = openMusic(edit);
		MusicActivity music = screen.get();

		// A tap on the song opens its trim dialog and plays it; the icon pauses and plays again.
		shadowOf((ListView) music.findViewById(R.id.music_activity_listView)).performItemClick(0);
		TestMedia.idle();
		Dialog trim = ShadowDialog.getLatestDialog();
		assertTrue(music.playbackController.isPlaying());
		trim.findViewById(R.id.confirm_icon).performClick();
		assertFalse(music.playbackController.isPlaying());
		trim.findViewById(R.id.confirm_icon).performClick();
		assertTrue(music.playbackController.isPlaying());
		MusicTrimView trimView = (MusicTrimView) ((ViewGroup) trim.findViewById(R.id.confirm_content)).getChildAt(0);
		int width = trimView.getWidth();
		// With the 60000 ms song spread across the view, the start handle pulled to the middle
		// lands on 30000. The end handle moved from the right edge to three quarters lands
		// somewhere between the start and the song's end, so only bounds are asserted and the
		// value is kept as end.
		drag(trimView, 1, width / 2f);
		drag(trimView, width - 1, width * 3 / 4f);
		long end = trimView.getEnd();
		assertEquals(30000, trimView.getStart());
		assertTrue(end > 30000 && end < 60000);
		trim.findViewById(R.id.confirm_yes).performClick();
		TestMedia.idle();
		assertFalse(trim.isShowing());
		assertFalse(music.playbackController.isPlaying());
		assertEquals(music.getString(R.string.add_music_sucessed, "Song.mp3"), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, music.findViewById(R.id.music_activity_operation).getVisibility());
		// The time label shows the trimmed length, end minus the 30000 start.
		assertEquals(TimeUtils.formatMs(end - 30000), music.timeView.getText().toString());

		// Tapped again, the song plays from its own start and loops back to it, not to the last start.
		shadowOf((ListView) music.findViewById(R.id.music_activity_listView)).performItemClick(0);
		// 61 s of looper time runs past the whole 60 s song, so playback must have wrapped; a
		// position under 30000 shows it wrapped to the song's start.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertTrue(player[0].getCurrentPosition() < 30000);
		ShadowDialog.getLatestDialog().dismiss();

		music.findViewById(R.id.music_activity_set_up).performClick();
		Dialog volume = ShadowDialog.getLatestDialog();
		((SeekBar) volume.findViewById(R.id.volum_seekbar)).setProgress(25);
		// The progress of 25 set above is what later appears as volume=75 in the account.
		volume.findViewById(R.id.confirm_yes).performClick();
		// A new project loops its music; the button turns that off.
		music.findViewById(R.id.music_activity_circulate).performClick();
		music.findViewById(R.id.music_back).performClick();
		assertTrue(music.isFinishing());
		// The music screen is torn down first. The editor then gets its result code with the music
		// screen's intent as the request, as when the screen returns.
		screen.pause().stop().destroy();
		shadowOf(edit).receiveResult(music.getIntent(), shadowOf(music).getResultCode(), null);
		TestMedia.idle();

		// Opened again, the music screen shows the project's music as it was left.
		music = openMusic(edit).get();
		assertEquals("Song.mp3", music.nameView.getText().toString());
		assertEquals(TimeUtils.formatMs(end - 30000), music.timeView.getText().toString());
		// Not selected means looping stayed off across the reopen.
		assertFalse(music.findViewById(R.id.music_activity_circulate).isSelected());

		// The engine's account, as an export writes it: the song, its trim (the end in whole
		// seconds), the volume and the loop.
		edit.findViewById(R.id.edit_save).performClick();
		Dialog save = ShadowDialog.getLatestDialog();
		((EditText) save.findViewById(R.id.save_dialog_editText)).setText("withMusic");
		save.findViewById(R.id.confirm_yes).performClick();
		TestMedia.idleAfter(edit.exportTask);
		String audio = null;
		for (String line : Files.readAllLines(new File(AppPaths.VIDEO_DIR + "withMusic.mp4").toPath())) {
			if (line.startsWith("audio ")) {
				assertNull("one audio track", audio);
				audio = line.substring(line.indexOf(" file="));
			}
		}
		// The start is written as is, but the end is cut to whole seconds: an end of 44873 would
		// appear as end=44000.
		assertEquals(" file=" + song.getPath() + " begin=30000 end=" + end / 1000 * 1000
				+ " volume=75 loop=false ducking=true", audio);

		// The end pulled back onto a start between whole seconds in a new project: the range
		// reaches the engine reversed (its end in whole seconds) and the loading dialog closes.
		((VideoMakerApp) RuntimeEnvironment.getApplication()).trackList
				.setTracks(new ArrayList(Collections.singletonList(photo)));
		// A fresh track list and a new editor make a new project, so the earlier music does not
		// carry over; width is reused from the first trim view.
		edit = Robolectric.buildActivity(EditActivity.class).setup().get();
		TestMedia.idle();
		music = openMusic(edit).get();
		shadowOf((ListView) music.findViewById(R.id.music_activity_listView)).performItemClick(0);
		TestMedia.idle();
		trim = ShadowDialog.getLatestDialog();
		trimView = (MusicTrimView) ((ViewGroup) trim.findViewById(R.id.confirm_content)).getChildAt(0);
		drag(trimView, 1, width * 0.4f);
		// The start was first moved to 40% of the width so it falls between whole seconds; pulling
		// the end handle to the far left then puts it onto the start.
		drag(trimView, width - 1, 1);
		long start = trimView.getStart();
		assertTrue(start % 1000 != 0 && start == trimView.getEnd());
		trim.findViewById(R.id.confirm_yes).performClick();
		music.findViewById(R.id.music_back).performClick();
		shadowOf(edit).receiveResult(music.getIntent(), shadowOf(music).getResultCode(), null);
		TestMedia.idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		AudioTrack track = EditActivityTest.engine().getAllAudioTracks().get(0);
		assertEquals(start, track.getBoundaryBeginTime());
		// Begin is the exact start while end is cut to whole seconds: a start of 23950 would give
		// a boundary end of 23000, below the begin.
		assertEquals(start / 1000 * 1000, track.getBoundaryEndTime());
	}
}
