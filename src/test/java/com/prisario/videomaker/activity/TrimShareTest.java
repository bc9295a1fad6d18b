/*
 * Robolectric tests of the trim screen and the share screen that follows it. TrimActivity is
 * reached from the home screen through the picker, or started directly with a path and the trim
 * flag. The player surface is announced by hand and the RangeSeekBar handles are dragged with
 * synthetic touches. A save writes an account file and a ProjectDao row before ShareActivity
 * opens. Other tests cancel an export on a real thread, force a write failure with an overlong
 * name, feed an unplayable file and rename a saved video.
 */
package com.prisario.videomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.prisario.videomaker.TestMedia;
import com.prisario.videomaker.data.ProjectDao;
import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.util.AppPaths;
import com.prisario.videomaker.view.RangeSeekBar;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TrimShareTest {
	private TestMedia media;

	@Before
	public void setUp() {
		media = TestMedia.install();
	}

	private static void drag(RangeSeekBar bar, float from, float to) {
		// All three events share one timestamp; the down lands on the from x, and the move and up
		// land on the to x, all at mid height.
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int action : actions) {
			bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? from : to,
					bar.getHeight() / 2f, 0));
		}
	}

	/** The trim screen's player surface appears, as the window shows it. */
	static void surfaceCreated(TrimActivity trim) {
		SurfaceHolder holder = ((SurfaceView) trim.findViewById(R.id.video_playview)).getHolder();
		// FakeSurfaceHolder only records callbacks, so each registered surfaceCreated is called
		// here; the trim screen's player start and its error handling run from this call.
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
			callback.surfaceCreated(holder);
		}
	}

	private static Dialog answer(EditText field, String text) {
		// The dialog is fetched before typing so it is the one the field belongs to. The field is
		// passed in so a test can answer the same dialog more than once. The idle lets any work
		// posted by the confirm finish.
		Dialog dialog = ShadowDialog.getLatestDialog();
		field.setText(text);
		dialog.findViewById(R.id.confirm_yes).performClick();
		TestMedia.idle();
		return dialog;
	}

	@Test
	public void trimmedRangeIsSavedAndShared() throws Exception {
		File video = media.video("Camera", "walk.mp4", 10000, 640, 480);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_trim).performClick();
		MediaPickAcitivity picker = Robolectric.buildActivity(MediaPickAcitivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		TestMedia.idle();
		shadowOf((GridView) picker.findViewById(R.id.grid_set)).performItemClick(0);
		TestMedia.idle();
		shadowOf((GridView) picker.findViewById(R.id.grid_media)).performItemClick(0);
		TrimActivity trim = Robolectric.buildActivity(TrimActivity.class,
				shadowOf(picker).getNextStartedActivity()).setup().get();
		surfaceCreated(trim);
		TestMedia.idle();
		TextView endText = (TextView) trim.findViewById(R.id.trim_end_time);
		// The end label starts at the full length of the 10000 ms video.
		assertEquals("00:00:10", endText.getText().toString());

		trim.findViewById(R.id.video_play).performClick();
		// 1100 ms of playback is enough for the progress label to reach its first whole second.
		ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
		assertEquals("00:00:01", ((TextView) trim.findViewById(R.id.trim_progress_time)).getText().toString());
		trim.findViewById(R.id.video_playview).performClick();

		// The handles go to a quarter and three quarters of the bar: 2.5 s to 7.5 s.
		RangeSeekBar bar = (RangeSeekBar) trim.findViewById(R.id.trim_bar);
		// The handles are inset by half the handle bitmap's width on each side, so the usable
		// track runs from pad to pad plus span; positions are fractions of that span.
		float pad = BitmapFactory.decodeResource(trim.getResources(), R.drawable.trim_right).getWidth() / 2f;
		float span = bar.getWidth() - 2 * pad;
		drag(bar, pad, pad + span * 0.25f);
		drag(bar, pad + span, pad + span * 0.75f);
		// Labels show whole seconds only: 2500 ms reads 00:00:02 and 7500 ms reads 00:00:07.
		assertEquals("00:00:02", ((TextView) trim.findViewById(R.id.trim_start_time)).getText().toString());
		assertEquals("00:00:07", endText.getText().toString());

		trim.findViewById(R.id.trim_save).performClick();
		Dialog dialog = answer((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.save_dialog_editText), "walk short");
		assertFalse(dialog.isShowing());

		File out = new File(AppPaths.VIDEO_DIR + "walk short.mp4");
		String account = new String(Files.readAllBytes(out.toPath()), "UTF-8");
		// The height follows the 480-pixel source; the account is passed as the message so a
		// failure shows its text.
		assertTrue(account, account.contains("height=480 bitrate=2000000"));
		// The trimmed range is written in milliseconds: 2500 to 7500, a 5000 ms clip.
		assertTrue(account, account.contains("kind=video file=" + video.getPath() + " begin=2500 end=7500 duration=5000"));
		List<TextStyle> saved = new ProjectDao(trim).queryProjects(1);
		assertEquals(1, saved.size());
		assertEquals("walk short", saved.get(0).getName());
		assertEquals(out.getPath(), saved.get(0).getPath());
		// queryProjects(1) holds saved videos and queryProjects(0) holds drafts; a trim creates
		// only the former.
		assertTrue("not a draft", new ProjectDao(trim).queryProjects(0).isEmpty());

		Intent shareIntent = shadowOf(trim).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), shareIntent.getComponent().getClassName());
		assertTrue(trim.isFinishing());
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shareIntent).setup().get();
		assertEquals("walk short", ((TextView) share.findViewById(R.id.share_activity_name)).getText().toString());
		// 5000 ms shows as 00:00:05.
		assertEquals("00:00:05", ((TextView) share.findViewById(R.id.share_duration)).getText().toString());
		share.findViewById(R.id.share_activity_play).performClick();
		Intent play = shadowOf(share).getNextStartedActivity();
		assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(out.getPath(), play.getStringExtra("path"));
		share.findViewById(R.id.share_activity_button).performClick();
		// The share button starts a wrapper intent whose EXTRA_INTENT is the send intent, which
		// carries the file as its stream.
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(out.getPath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
	}

	@Test
	public void aCancelledOrFailedTrimSavesNoVideo() throws Exception {
		File source = media.video("Camera", "run.mp4", 10000, 640, 480);
		// As the picker opens it.
		TrimActivity trim = Robolectric.buildActivity(TrimActivity.class,
				new Intent().putExtra("path", source.getPath()).putExtra("trim", true)).setup().get();
		surfaceCreated(trim);
		TestMedia.idle();
		// Save asks for a name once the range has changed.
		RangeSeekBar bar = (RangeSeekBar) trim.findViewById(R.id.trim_bar);
		float pad = BitmapFactory.decodeResource(trim.getResources(), R.drawable.trim_right).getWidth() / 2f;
		// Moving the start to a quarter changes the range, which is what makes save ask for a
		// name.
		drag(bar, pad, pad + (bar.getWidth() - 2 * pad) * 0.25f);
		// The export waits until the screen has settled, then runs on its own thread.
		Runnable[] export = new Runnable[1];
		// The executor keeps the export task instead of running it, so the test can run it on its
		// own thread and cancel it partway.
		ShadowPausedAsyncTask.overrideExecutor(task -> export[0] = task);
		trim.findViewById(R.id.trim_save).performClick();
		answer((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.save_dialog_editText), "run");
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		Thread worker = new Thread(export[0]);
		worker.start();
		File out = new File(AppPaths.VIDEO_DIR + "run.mp4");
		// Cancelling only after the output appears shows that a partly written file gets removed.
		TestMedia.awaitFile(out);
		progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestMedia.idle();
		// Idling handles the cancel on the main looper; the worker is then waited out so the file
		// check sees the export's final state.
		TestMedia.idleAfter(worker);
		assertFalse(out.exists());
		assertFalse(progress.isShowing());

		// A name past the file system's limit: the engine cannot write the file.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		trim.findViewById(R.id.trim_save).performClick();
		answer((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.save_dialog_editText),
				new String(new char[300]).replace('\0', 'a'));
		assertEquals(trim.getString(R.string.trim_error), ShadowToast.getTextOfLatestToast());
		assertTrue(new ProjectDao(trim).queryProjects(1).isEmpty());
		// No share screen starts after the failure.
		assertNull(shadowOf(trim).getNextStartedActivity());
	}

	@Test
	public void anUnplayableVideoIsRefused() throws Exception {
		File broken = media.brokenVideo("Camera", "bad.mp4", 3000);
		// As the picker opens it.
		TrimActivity trim = Robolectric.buildActivity(TrimActivity.class,
				new Intent().putExtra("path", broken.getPath()).putExtra("trim", true)).setup().get();
		surfaceCreated(trim);
		// The toast comes straight from the surface callback, before any idle.
		assertEquals(trim.getString(R.string.video_play_error), ShadowToast.getTextOfLatestToast());
		// The screen closes with no question to answer.
		assertTrue(trim.isFinishing());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void renameRefusesAnEmptyOrTakenName() throws Exception {
		// The folder is created because Files.write does not make missing parent directories.
		new File(AppPaths.VIDEO_DIR).mkdirs();
		// This file's content is checked later to show that the refused rename did not overwrite
		// it.
		File taken = Files.write(new File(AppPaths.VIDEO_DIR + "beach.mp4").toPath(), "beach".getBytes()).toFile();
		File video = Files.write(new File(AppPaths.VIDEO_DIR + "walk.mp4").toPath(), "walk".getBytes()).toFile();
		TextStyle project = new TextStyle();
		project.setName("walk");
		project.setPath(video.getPath());
		ProjectDao dao = new ProjectDao(RuntimeEnvironment.getApplication());
		// The id read after inserting is passed as projectId; the same row is later found renamed.
		dao.insertProject(project);
		// As the trim screen opens it.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("path", video.getPath())
				.putExtra("name", "walk").putExtra("projectId", project.getId()).putExtra("duration", 5000L)).setup().get();
		share.findViewById(R.id.share_activity_rename).performClick();
		EditText field = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.share_editText);

		// A name of only spaces counts as empty: the dialog stays open with the empty-name toast.
		Dialog dialog = answer(field, "  ");
		assertTrue(dialog.isShowing());
		assertEquals(share.getString(R.string.name_empty_error), ShadowToast.getTextOfLatestToast());
		answer(field, "beach");
		assertTrue(dialog.isShowing());
		assertEquals("beach", new String(Files.readAllBytes(taken.toPath()), "UTF-8"));
		// A taken name is refused too, and both files stay as they were.
		assertTrue(video.exists());

		answer(field, "sunset");
		assertFalse(dialog.isShowing());
		File renamed = new File(AppPaths.VIDEO_DIR + "sunset.mp4");
		// The accepted name moves the file, so the old path no longer exists.
		assertTrue(renamed.exists() && !video.exists());
		assertEquals("sunset", ((TextView) share.findViewById(R.id.share_activity_name)).getText().toString());
		TextStyle row = (TextStyle) dao.queryProjects(1).get(0);
		assertEquals("sunset", row.getName());
		// The database row follows the rename in both name and path.
		assertEquals(renamed.getPath(), row.getPath());
	}
}
