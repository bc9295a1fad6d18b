/*
 * Drives editing of the open project: the clips from app.trackList fill a draggable grid and are
 * mirrored into the editor engine by index, so a grid position is also the engine's clip index.
 * Tool buttons either change the selected clip through static VideoEditorManager calls or open a
 * tool screen, whose result returns in onActivityResult keyed by the REQUEST_ codes. Before any
 * screen that reads the project (picker, preview, export), the grid's list is written back to
 * trackList. Saving starts an export task whose callbacks go to EditExportListener.
 */
package com.prisario.videomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.prisario.videomaker.adapter.EditGridAdapter;
import com.prisario.videomaker.manager.MediaLoader;
import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.model.VideoData;
import com.prisario.videomaker.util.AppPaths;
import com.prisario.videomaker.util.VideoEditorManager;
import com.prisario.videomaker.view.ConfirmCheck;
import com.prisario.videomaker.view.ConfirmDialog;
import com.prisario.videomaker.view.DragGridView;
import com.prisario.videomaker.view.EditTimeDialogView;
import com.prisario.videomaker.view.ErrorDialogView;
import com.prisario.videomaker.view.SaveDialogView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import movie.video.videomakerdkjq.R;

/**
 * The clip editor of the open project (app.trackList). The grid and the editor engine hold the
 * clips in the same order. Project tools show while no clip is selected, clip tools while one is.
 */
public class EditActivity extends BaseActivity {
	/**
	 * Request codes that route each tool screen's result to its branch in onActivityResult; they
	 * must stay distinct.
	 */
	private static final int REQUEST_MEDIA = 1;
	private static final int REQUEST_TRIM = 2;
	private static final int REQUEST_TEXT = 3;
	private static final int REQUEST_ROTATE = 4;
	private static final int REQUEST_FILTER = 5;
	private static final int REQUEST_MUSIC = 6;

	VideoEditorManager mediaHelper;
	EditGridAdapter adapter;
	/**
	 * The grid's backing list, also handed to the adapter; it holds what getTracks returned at
	 * creation, and edits show only after notifyDataSetChanged.
	 */
	ArrayList items;
	TextStyle project;
	Handler handler = new Handler();
	/**
	 * Non-null only while an export runs; EditExportListener clears it through resetSaveState when
	 * the export ends or fails.
	 */
	MediaLoader exportTask;
	private DragGridView gridView;
	private View projectPanel;
	private View clipPanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		items = app.trackList.getTracks();
		project = app.trackList.getProject();
		// A fresh engine, so no clip of an earlier project counts as already loaded.
		mediaHelper = app.editor;
		mediaHelper.release();
		mediaHelper.initEditor(getApplicationContext(), project.getName());
		gridView = (DragGridView) findViewById(R.id.edit_gridview);
		adapter = new EditGridAdapter(this, items);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new EditItemClickListener(this));
		gridView.setOnItemDragListener(new EditMoveListener(this));
		projectPanel = findViewById(R.id.edit_project_panel);
		clipPanel = findViewById(R.id.edit_clip_panel);
		// Loads the current clips into the fresh engine in the background; it runs again after the
		// picker adds clips.
		new EditLoadTask(this).execute();
	}

	/**
	 * Receives the clips the engine could not load: they leave the grid and are listed.
	 */
	static void addLoadedItems(EditActivity activity, List failedItems) {
		// removeAll drops every element equal to a failed clip, so duplicates of a failed clip
		// leave the grid too.
		activity.items.removeAll(failedItems);
		activity.adapter.notifyDataSetChanged();
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.show();
		dialog.setTitleText(activity.getString(R.string.load_error));
		dialog.addContent(new ErrorDialogView(activity, failedItems));
		// A null check makes yes simply close the dialog, and a null text keeps the button's
		// default label.
		dialog.setYesButton(null, null);
	}

	static void resetSaveState(EditActivity activity) {
		activity.exportTask = null;
	}

	static void resetEditor(EditActivity activity) {
		activity.app.trackList.reset();
	}

	/**
	 * Positions are adapter positions, but getChildAt takes an index among the visible children,
	 * hence the subtraction; with row 10 first visible, position 12 is child 2. A row scrolled off
	 * screen gives null and is skipped.
	 */
	void updateSelectedItem(int oldPosition, int newPosition) {
		View oldView = gridView.getChildAt(oldPosition - gridView.getFirstVisiblePosition());
		if (oldView != null) {
			EditGridAdapter.setItemSelected(oldView, false);
		}
		View newView = gridView.getChildAt(newPosition - gridView.getFirstVisiblePosition());
		if (newView != null) {
			EditGridAdapter.setItemSelected(newView, true);
		}
	}

	/**
	 * 0 shows the project tools and clears the selection; 1 shows the selected clip's tools.
	 */
	public void switchPanel(int panel) {
		if (panel == 0) {
			// -1 marks no selection; any other panel value leaves selectedPosition as the caller
			// set it.
			adapter.selectedPosition = -1;
		}
		projectPanel.setVisibility(panel == 0 ? View.VISIBLE : View.GONE);
		clipPanel.setVisibility(panel == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * The grid has already dropped the clip; the engine drops it here.
	 */
	public void removeItem(int position, MediaData clip) {
		// position is the index the clip had, which is also its engine index because both hold the
		// clips in the same order.
		VideoEditorManager.removeClip(position, clip);
	}

	/**
	 * Opens the picker on the current clips; the clips it adds are loaded after the existing ones.
	 */
	public void addMedia() {
		// Writes the grid's current order back so the picker starts from it; onActivityResult then
		// reloads items from trackList.
		app.trackList.setTracks(items);
		Intent intent = new Intent(this, MediaPickAcitivity.class);
		intent.putExtra("from", 1);
		startActivityForResult(intent, REQUEST_MEDIA);
	}

	void previewVideo() {
		app.trackList.setTracks(items);
		startActivity(new Intent(this, VideoPreviewActivity.class));
	}

	/**
	 * Sets an image duration on the selected clip, or on every image clip.
	 */
	void updateDuration(boolean applyAll, long duration) {
		// Index i doubles as the engine clip index. Non-image clips are never changed, even with
		// applyAll, and with no selection (-1) and applyAll false nothing changes.
		for (int i = 0; i < items.size(); i++) {
			MediaData item = (MediaData) items.get(i);
			if (item.isImage() && (applyAll || i == adapter.selectedPosition)) {
				item.duration = duration;
				VideoEditorManager.setImageDuration(i, duration);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Stores the output name, path, height and bitrate on the project, saves it and exports it.
	 */
	void saveAs(String name, int resolution, int bitrate) {
		project.setName(name);
		// The output file is the name plus .mp4 under VIDEO_DIR; "trip" becomes VIDEO_DIR +
		// "trip.mp4".
		project.setPath(AppPaths.VIDEO_DIR + name + ".mp4");
		project.setResolution(resolution);
		project.setQuality(bitrate);
		app.trackList.setTracks(items);
		// The project is saved before the export starts, so the path set above is stored too; a
		// failed export clears it again in EditExportListener.onResult.
		app.trackList.exportTracks(getApplicationContext());
		exportTask = new MediaLoader(getMainLooper(), getApplicationContext(), app.trackList);
		exportTask.setListener(new EditExportListener(this));
		exportTask.start();
	}

	@Override
	public void onBackPressed() {
		// Back first leaves the clip tools and clears the selection; only from the project tools
		// does it close the screen.
		if (clipPanel.getVisibility() == View.VISIBLE) {
			switchPanel(0);
			adapter.notifyDataSetChanged();
		} else {
			super.onBackPressed();
		}
	}

	public void onClickHandler(View view) {
		// May be no clip while the project tools show; the clip-tool cases below dereference it,
		// so they expect a clip to be selected.
		MediaData item = adapter.getSelectedItem();
		switch (view.getId()) {
		case R.id.edit_back:
			onBackPressed();
			break;
		case R.id.edit_save:
			SaveDialogView saveView = new SaveDialogView(this);
			saveView.setFileName(project.getName());
			ConfirmDialog saveDialog = new ConfirmDialog(this);
			saveDialog.show();
			saveDialog.setTitleText(getString(R.string.save));
			saveDialog.addContent(saveView);
			// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the file name field
			// inside this dialog.
			saveDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			saveDialog.setYesButton(null, new EditSaveListener(this, saveView));
			saveDialog.setNoButton(getString(R.string.no));
			break;
		case R.id.edit_add:
			addMedia();
			break;
		case R.id.edit_music:
			startActivityForResult(new Intent(this, MusicActivity.class), REQUEST_MUSIC);
			break;
		case R.id.edit_transition:
			confirm(getString(R.string.transition_msg), new EditExitListener(this));
			break;
		case R.id.edit_preview:
			previewVideo();
			break;
		case R.id.edit_draft:
			confirm(getString(R.string.draft_msg), new EditDraftListener(this));
			break;
		case R.id.edit_trim:
			// Trim applies to video clips only; their current bounds are passed so the trimmer
			// opens on them.
			if (!item.isImage()) {
				Intent trim = clipIntent(TrimActivity.class, item);
				trim.putExtra("start_time", ((VideoData) item).startTime);
				trim.putExtra("end_time", ((VideoData) item).endTime);
				startActivityForResult(trim, REQUEST_TRIM);
			}
			break;
		case R.id.edit_duration:
			if (item.isImage()) {
				EditTimeDialogView timeView = new EditTimeDialogView(this);
				timeView.setTimeMillis(item.duration);
				ConfirmDialog timeDialog = new ConfirmDialog(this);
				timeDialog.show();
				timeDialog.setTitleText(getString(R.string.edit_duration));
				timeDialog.addContent(timeView);
				timeDialog.setYesButton(null, new EditRenameListener(this, timeView));
				timeDialog.setNoButton(getString(R.string.no));
			}
			break;
		case R.id.edit_text:
			Intent text = clipIntent(TextActivity.class, item);
			// The text screen gets the current template and both lines so it reopens with them; it
			// returns the lines under the keys textTitle and deputyTitle, read in
			// onActivityResult.
			text.putExtra("mould", item.textType);
			text.putExtra("title", item.mainText);
			text.putExtra("deputy", item.extraText);
			startActivityForResult(text, REQUEST_TEXT);
			break;
		case R.id.edit_rotate:
			if (item.isImage()) {
				startActivityForResult(clipIntent(RotationActivity.class, item), REQUEST_ROTATE);
			}
			break;
		case R.id.edit_filter:
			startActivityForResult(clipIntent(FiltersActivity.class, item), REQUEST_FILTER);
			break;
		case R.id.edit_delete:
			confirm(getString(R.string.delete_video),
					new EditRemoveConfirm(this, Collections.singletonList(item)));
			break;
		default:
			break;
		}
	}

	/**
	 * Tip dialog with yes and no buttons; the check runs on yes and decides whether the dialog
	 * closes.
	 */
	private void confirm(String message, ConfirmCheck check) {
		ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.show();
		dialog.setTitleText(getString(R.string.tip));
		dialog.setContentText(message);
		dialog.setYesButton(getString(R.string.yes), check);
		dialog.setNoButton(getString(R.string.no));
	}

	// The clip tools' screens all take the clip's file, its rotation and its filter.
	private Intent clipIntent(Class screen, MediaData item) {
		Intent intent = new Intent(this, screen);
		intent.putExtra("path", item.path);
		intent.putExtra("isImage", item.isImage());
		intent.putExtra("angle", item.getMaskType());
		intent.putExtra("filter", item.filter);
		return intent;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled tool changes nothing, and data is read only after this check.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_MEDIA) {
			// Cleared and refilled in place rather than replaced, because the adapter was built
			// with this same list object.
			items.clear();
			items.addAll(app.trackList.getTracks());
			adapter.notifyDataSetChanged();
			new EditLoadTask(this).execute();
			return;
		}
		if (requestCode == REQUEST_MUSIC) {
			// A music choice changes nothing in the grid, so only the prepare task runs and the
			// list is not redrawn.
			new EditPrepareTask(this).execute();
			return;
		}
		// The remaining tools act on the clip selected when the tool opened; its position is also
		// its engine index.
		int position = adapter.selectedPosition;
		MediaData item = adapter.getSelectedItem();
		if (requestCode == REQUEST_TRIM) {
			VideoData video = (VideoData) item;
			video.startTime = data.getLongExtra("start_time", 0);
			// A missing start becomes 0, and a missing end keeps the old end.
			video.endTime = data.getLongExtra("end_time", video.endTime);
			VideoEditorManager.setVideoBounds(position, video.startTime, video.endTime);
		} else if (requestCode == REQUEST_TEXT) {
			item.textType = data.getIntExtra("mould", -1);
			// Template -1, also the default when the extra is missing, means no text: both lines
			// are cleared and the engine's overlay at this position is removed.
			if (item.textType == -1) {
				item.mainText = "";
				item.extraText = "";
				VideoEditorManager.removeOverlay(position);
			} else {
				item.mainText = data.getStringExtra("textTitle");
				item.extraText = data.getStringExtra("deputyTitle");
				mediaHelper.addTitleOverlay(item.textType, item.mainText, item.extraText, position);
			}
		} else if (requestCode == REQUEST_ROTATE) {
			// The clip keeps its place, text and filter and takes the rotated file.
			item.path = data.getStringExtra("path");
			new EditAddMediaTask(this).execute(item);
		} else if (requestCode == REQUEST_FILTER) {
			// A missing extra gives -1, no filter; the engine takes the filter number as a string,
			// so 2 becomes "2".
			item.setFilter(data.getIntExtra("filter", -1));
			VideoEditorManager.applyColorEffect(String.valueOf(item.filter), position);
		}
		adapter.notifyDataSetChanged();
	}
}
