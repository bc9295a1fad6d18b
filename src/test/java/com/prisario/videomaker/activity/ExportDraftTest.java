/*
 * Robolectric tests that drive the edit screen through its save and draft buttons and check the
 * results: the account an export writes instead of a real video, the rows ProjectDao returns,
 * toasts, and which activity starts next. Each test builds its media with TestMedia and opens the
 * editor with EditActivityTest.openEditor. It reads the clip and audio lines from
 * ClipToolsTest.account before acting, because an export ends the project. strip cuts those lines
 * down to what must survive an export or a draft reopen, so lists taken at different times can be
 * compared.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.prisario.videomaker.TestMedia;
import com.prisario.videomaker.data.ProjectDao;
import com.prisario.videomaker.manager.MediaLoader;
import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.util.AppPaths;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExportDraftTest {
	private TestMedia media;

	@Before
	public void setUp() {
		media = TestMedia.install();
	}

	/** The files of the account's items, in order, or its audio lines without their ids. */
	private static List<String> strip(List<String> lines) {
		List<String> result = new ArrayList<>();
		for (String line : lines) {
			// An item line shrinks to the value after its last " file=", which must be followed by
			// a space: "item id=4 file=/m/a.jpg dur=3000" becomes "/m/a.jpg". Any other line only
			// loses its id tokens, so "audio id=7 file=/m/s.mp3 begin=0" becomes "audio
			// file=/m/s.mp3 begin=0" and the comparison does not depend on ids.
			result.add(line.startsWith("item ") ? line.replaceAll(".* file=(\\S+) .*", "$1") : line.replaceAll(" id=\\S+", ""));
		}
		return result;
	}

	/**
	 * Drives the save flow as a user does: the save button opens the name dialog, the name goes
	 * into its field, the spinner is set to its second entry and confirm is pressed. The dialog is
	 * returned so a caller can check whether a refused name left it open.
	 */
	private static Dialog save(EditActivity editor, String name) {
		editor.findViewById(R.id.edit_save).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.save_dialog_editText)).setText(name);
		((Spinner) dialog.findViewById(R.id.save_dialog_spinner)).setSelection(1);
		dialog.findViewById(R.id.confirm_yes).performClick();
		return dialog;
	}

	@Test
	public void exportWritesTheVideoAndListsIt() throws Exception {
		media.image("Export", "a.jpg", 64, 48, Color.RED);
		media.video("Export", "b.mp4", 4000, 320, 240);
		EditActivity editor = EditActivityTest.openEditor("Export");
		// Taken before saving, because a finished export clears the project's tracks, as the last
		// assertion shows.
		List<String> clips = strip(ClipToolsTest.account("item"));

		save(editor, "holiday");
		// The assertions below read the written file and the database, so the export task must
		// have run to its end first.
		TestMedia.idleAfter(editor.exportTask);

		File video = new File(AppPaths.VIDEO_DIR + "holiday.mp4");
		List<String> account = Files.readAllLines(video.toPath());
		// The second line carries the output settings; the trailing space stops a longer height or
		// bitrate from passing as a prefix.
		assertTrue(account.get(1).startsWith("height=720 bitrate=2000000 "));
		List<String> items = new ArrayList<>();
		for (String line : account) {
			if (line.startsWith("item ")) {
				items.add(line);
			}
		}
		assertEquals(clips, strip(items));
		// queryProjects(1) returns exported videos; the draft test reads drafts with
		// queryProjects(0).
		ArrayList videos = new ProjectDao(editor).queryProjects(1);
		assertEquals(video.getPath(), ((TextStyle) videos.get(0)).getPath());
		assertTrue(editor.isFinishing());
		assertFalse(editor.app.trackList.hasTracks());
	}

	@Test
	public void aTakenNameIsRefused() throws Exception {
		media.image("Taken", "a.jpg", 64, 48, Color.RED);
		EditActivity editor = EditActivityTest.openEditor("Taken");
		File taken = new File(AppPaths.VIDEO_DIR + "taken.mp4");
		// The video folder may not exist yet, so it is made before the empty file that takes the
		// name.
		taken.getParentFile().mkdirs();
		taken.createNewFile();

		Dialog dialog = save(editor, "taken");
		assertEquals(editor.getString(R.string.file_name_exist), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// A null task means the refused name stopped the flow before any export began.
		assertNull(editor.exportTask);
	}

	@Test
	public void aCancelledOrFailedExportLeavesNoVideo() throws Exception {
		media.image("Stop", "a.jpg", 64, 48, Color.RED);
		EditActivity editor = EditActivityTest.openEditor("Stop");
		save(editor, "stopped");
		MediaLoader export = editor.exportTask;
		File video = new File(AppPaths.VIDEO_DIR + "stopped.mp4");
		// Waiting for the output file means the cancel hits an export that has already started
		// writing, so the check that the file is gone means something.
		TestMedia.awaitFile(video);
		// What the progress dialog's cancel button calls.
		export.cancel();
		TestMedia.idleAfter(export);
		assertFalse(video.exists());
		// A cancel shows no toast, unlike the failure below.
		assertNull(ShadowToast.getLatestToast());

		// A name past the file system's limit: the engine cannot write the file.
		save(editor, new String(new char[300]).replace('\0', 'a'));
		TestMedia.idleAfter(editor.exportTask);
		// The same editor is saved again after the cancel; after a failure it stays open rather
		// than finishing, shows the output error and records no video.
		assertFalse(editor.isFinishing());
		assertEquals(editor.getString(R.string.video_output_error), ShadowToast.getTextOfLatestToast());
		assertTrue(new ProjectDao(editor).queryProjects(1).isEmpty());
	}

	@Test
	public void draftKeepsClipsOrderAndMusic() throws Exception {
		media.image("Draft", "a.jpg", 64, 48, Color.RED);
		media.video("Draft", "b.mp4", 4000, 320, 240);
		media.image("Draft", "c.jpg", 64, 48, Color.BLUE);
		TextStyle project = ((com.prisario.videomaker.VideoMakerApp) org.robolectric.RuntimeEnvironment.getApplication())
				.trackList.getProject();
		// The music is set on the shared project before the editor opens, so the editor loads it
		// as the project's audio.
		project.setAudioPath(media.music("Song", "Band", 30000).getPath());
		project.setStartTime(2000);
		project.setEndTime(12000);
		EditActivity editor = EditActivityTest.openEditor("Draft");
		// Moving the third clip to the front gives an order unlike the insertion order, so a draft
		// that lost the order would fail the comparison.
		EditActivityTest.drag((GridView) editor.findViewById(R.id.edit_gridview), 2, 0);
		List<String> clips = strip(ClipToolsTest.account("item"));
		List<String> music = strip(ClipToolsTest.account("audio"));
		assertEquals(1, music.size());
		// Read after the drag, so this is the clip now in first place.
		String first = ((com.prisario.videomaker.model.MediaData) editor.items.get(0)).path;

		editor.findViewById(R.id.edit_draft).performClick();
		// Confirming the draft question finishes the editor and starts the draft list, which is
		// then built from that started intent.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes).performClick();
		assertTrue(editor.isFinishing());
		DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class,
				shadowOf(editor).getNextStartedActivity()).setup().get();
		ListView list = (ListView) drafts.findViewById(R.id.draft_activity_list);
		assertEquals(1, list.getAdapter().getCount());
		// The draft's picture is its first clip.
		assertEquals(first, ((TextStyle) new ProjectDao(drafts).queryProjects(0).get(0)).getThumbPath());
		list.getAdapter().getView(0, null, list).findViewById(R.id.edit).performClick();
		Intent reopen = shadowOf(drafts).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), reopen.getComponent().getClassName());
		Robolectric.buildActivity(EditActivity.class, reopen).setup();
		// Lets the reopened editor finish loading the draft's clips and music before the account
		// is read again.
		ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);

		assertEquals(clips, strip(ClipToolsTest.account("item")));
		assertEquals(music, strip(ClipToolsTest.account("audio")));
	}
}
