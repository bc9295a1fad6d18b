/*
 * Wraps the Android media video editor engine behind one manager whose engine, clip id list and
 * timeline live in static fields shared by every instance. initEditor must run first: it builds
 * the engine in a project cache folder, creates the Timeline session and resets the id lists that
 * the index-based methods rely on. prepareClips then appends each new video or image clip after
 * the last id, optionally adding a color effect and a title overlay, and checkTransitions adds
 * alpha transitions between neighbouring clips. Audio, trimming, reordering, preview and export
 * all act on the same engine. Most operations return 0 on success, 1 when free space is under 60
 * MB or a step fails, and 2 when a pending cancel was honoured.
 */
package com.prisario.videomaker.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.videoeditor.AudioTrack;
import android.media.videoeditor.Effect;
import android.media.videoeditor.EffectColor;
import android.media.videoeditor.MediaImageItem;
import android.media.videoeditor.MediaItem;
import android.media.videoeditor.MediaVideoItem;
import android.media.videoeditor.Overlay;
import android.media.videoeditor.OverlayFrame;
import android.media.videoeditor.Transition;
import android.media.videoeditor.TransitionAlpha;
import android.media.videoeditor.VideoEditor;
import android.media.videoeditor.VideoEditor.OverlayData;
import android.media.videoeditor.VideoEditorFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.util.Log;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.prisario.videomaker.model.AudioTrackInfo;
import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.model.TimelineItem;
import com.prisario.videomaker.model.OverlayInfo;
import com.prisario.videomaker.model.Timeline;
import com.prisario.videomaker.model.TransitionInfo;
import com.prisario.videomaker.model.VideoData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class VideoEditorManager {
	/**
	 * The single engine used by all methods; initEditor sets it and release releases it.
	 */
	private static VideoEditor videoEditor = null;
	/**
	 * Passed to every generatePreview call in this class.
	 */
	private static EmptyProgressListener emptyProgressListener = new EmptyProgressListener();
	private static Timeline timelineSession;
	/**
	 * Refers to the same Timeline as timelineSession after initEditor; transitions, overlays and
	 * preview go through this reference.
	 */
	static Timeline editorSession;
	private TimelineItem currentOverlayClip;
	private MediaItem currentVideoItem;
	/**
	 * Clip ids in timeline order. The int index arguments of applyColorEffect, addTitleOverlay,
	 * setVideoBounds, moveClip and removeClip are positions in this list, so it must change in
	 * step with every engine insert, move and remove.
	 */
	public static List mediaIds;
	/**
	 * MediaItem objects appended and removed alongside their ids in mediaIds.
	 */
	public static List mediaItems;
	VideoEditorCallback playListener;
	/**
	 * Millisecond position where the next preview starts; set by seekTo and by the value
	 * stopPreview returns.
	 */
	long playPosition;
	boolean previewing;
	private List previousClips;
	private String cacheDir;
	private OverlayData overlayData;
	/**
	 * Refilled with 16 entries by each prepareClips call; each addTitleOverlay takes one.
	 */
	private Queue overlayDataPool;
	private List pendingClips;
	private int selectedIndex;
	private int volume;
	/**
	 * Clips that could not be opened or inserted during the current prepareClips call; handed to
	 * its callback.
	 */
	private List failedClips;
	/**
	 * The full clip list from the previous prepareClips call, used to load only clips not seen
	 * before.
	 */
	public static List lastInputClips;
	private boolean exporting;
	private MediaItem lastMediaItem;
	CompletionCallback completionCallback;
	FinishCallback seekListener;
	boolean stopRequested;
	/**
	 * Set by setCancelListener, checked after each clip and each transition, and cleared once
	 * honoured.
	 */
	private boolean cancelRequested;
	Handler mainHandler;
	Runnable progressRunnable;
	Handler uiHandler;
	private FinishCallback cancelListener;
	long freeStorageMb;
	private String projectId;
	/**
	 * Remembered by exportVideo so cancelExport can name the export to stop.
	 */
	private static String exportPath;
	public static Context context;

	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so the manager must be
	 * built on a thread that has one.
	 */
	public VideoEditorManager() {
		selectedIndex = -1;
		previewing = false;
		playPosition = 0L;
		exporting = false;
		lastMediaItem = null;
		stopRequested = false;
		cancelRequested = false;
		mainHandler = new Handler();
		progressRunnable = new PreviewTimer(this);
		uiHandler = new PreviewEndHandler(this);
	}

	public static void cancelExport() {
		videoEditor.cancelExport(exportPath);
	}

	public static long availableStorageMb() {
		String path = Environment.getDataDirectory().getPath();
		StatFs stats = new StatFs(path);
		// Both factors are cast to long before multiplying so large volumes cannot overflow int;
		// e.g. 25600 free blocks of 4096 bytes is 104857600 bytes, divided by 1024 twice gives 100
		// MB.
		return (long) stats.getAvailableBlocks()
				* (long) stats.getBlockSize() / 1024L / 1024L;
	}

	/**
	 * 复制编辑视频所需的native库
	 */

	public static void copyNativeLibs(Activity activity) {

		String rootLibPath = Environment.getExternalStorageDirectory()
				.toString() + "/VideoMakerSo";
		// mkdir creates only this last folder, so the external storage root must already exist.
		File directory = new File(rootLibPath);
		if (!directory.exists())
			directory.mkdir();
		// An IOException from the first copy skips the second; either way the error is only
		// printed.
		try {
			copyVideoEditorLib(rootLibPath + "/libvideoeditor_jni.so", activity);
			copyMediaLib(rootLibPath + "/libmedia_jni.so", activity);

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns 1 on low space or an I/O failure, otherwise 0; an empty or null url also returns 0
	 * without adding a track.
	 */
	public int addAudioTrack(String url, int volumePercent, long startTimeMs,
			long endTimeMs, boolean injectAudio) {

		AudioTrack audioTrack;
		if (availableStorageMb() < 60L)
			return 1;

		if ((url == null) || (url.equals("")))
			return 0;

		try {
			audioTrack = new AudioTrack(videoEditor,
					StringUtils.randomString(6), url);

			// Ducking lets the engine lower this track while the clips' own audio is loud, using
			// the given threshold and level.
			audioTrack.enableDucking(20, 65);

			// Only the end is rounded down to whole seconds, e.g. 12345 ms becomes 12000 ms; the
			// start is used as given.
			audioTrack.setExtractBoundaries(startTimeMs, endTimeMs / 1000L
					* 1000L);

			// volume is forced to 100, so the final level equals volumePercent, e.g. 100 * 40 /
			// 100 = 40, and only volumePercent 0 reaches the mute branch.
			volume = 100;
			if ((volume == 0) || (volumePercent == 0))
				audioTrack.setVolume(0);
			else
				audioTrack.setVolume(volume * volumePercent / 100);

			// When injectAudio is true the track loops to fill the movie; otherwise it plays once.
			if (injectAudio)
				audioTrack.enableLoop();
			else
				audioTrack.disableLoop();

			videoEditor.addAudioTrack(audioTrack);
		} catch (IOException e) {
			e.printStackTrace();
			return 1;
		}
		// Reached only after the track was added, so the preview is regenerated to include it.
		videoEditor.generatePreview(emptyProgressListener);

		return 0;
	}

	public static void removeAllAudioTracks() {

		// Tracks are removed by id from the list fetched once; any exception is printed and the
		// remaining tracks stay.
		try {
			List audioTracks = videoEditor.getAllAudioTracks();

			if ((videoEditor != null) && (audioTracks != null))
				for (int i = 0; i < audioTracks.size(); i++)
					videoEditor.removeAudioTrack(((AudioTrack) audioTracks
							.get(i)).getId());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void clearTransitions() {
		// Two passes: each item's end transition looked up afresh, then every transition in the
		// list taken before the first pass.
		List transtions = videoEditor.getAllTransitions();

		for (int i = 0; i < videoEditor.getAllMediaItems().size(); i++) {
			if (((MediaItem) videoEditor.getAllMediaItems().get(i))
					.getEndTransition() != null) {
				videoEditor
						.removeTransition(((MediaItem) videoEditor
								.getAllMediaItems().get(i)).getEndTransition()
								.getId());
			}
		}
		for (int i = 0; i < transtions.size(); i++) {
			videoEditor.removeTransition(((Transition) transtions.get(i))
					.getId());
		}
	}

	public int checkTransitions() {
		List transitions = new ArrayList();
		// New engine items are placed after the session's first item, or with a null anchor when
		// the session is empty.
		TimelineItem currentItem = timelineSession.peekFirstItem();
		String currentItemId = currentItem == null ? null : currentItem.getId();
		for (int i = 0; i < videoEditor.getAllMediaItems().size(); i++) {
			TimelineItem item = new TimelineItem(
					(MediaItem) videoEditor.getAllMediaItems().get(i));
			if (!timelineSession.getItems().contains(
					videoEditor.getAllMediaItems().get(i))) {
				timelineSession.insertItemAfter(item, currentItemId);
				transitions.add(item);
			}
		}
		// Stops one short of the end so each step pairs item i with i + 1; three items give pairs
		// (0,1) and (1,2).
		for (int i = 0; i < (videoEditor.getAllMediaItems().size() - 1); i++) {
			// The single | evaluates both sides, so a transition is still attempted before a
			// pending cancel is checked.
			if ((addTransitionBetween(
					(MediaItem) videoEditor.getAllMediaItems().get(i),
					(MediaItem) videoEditor.getAllMediaItems().get(i + 1)) == 1)
					| this.cancelRequested) {
				if (this.cancelRequested) {
					cancelListener.onFinished();
					this.cancelRequested = false;
					// Cancel wins over a storage failure: the listener fires once, the flag is
					// cleared and 2 is returned.
					return 2;

				}
				return 1;
			}
		}
		return 0;
	}

	public void seekTo(long seekPercent) {
		// Multiplies before dividing to keep precision; 25 percent of a 20000 ms movie gives 5000
		// ms.
		playPosition = ((seekPercent * videoEditor.getDuration()) / 100L);
	}

	private static int addTransitionBetween(MediaItem item1, MediaItem item2) {
		// An item that already ends with a transition is left alone, so calling checkTransitions
		// again adds nothing twice.
		if (item1.getEndTransition() != null)
			return 0;
		if (availableStorageMb() < 60L)
			return 1;

		TimelineItem item222;
		TimelineItem item22 = editorSession.getPreviousItem(item1.getId());
		long durationMs;
		long trDurationMs;

		if (item1 != null)
			item1.getId();

		// Length is a quarter of the shorter neighbour, capped at 1500 ms, then cut to whole
		// hundreds; clips of 8000 and 4000 ms give 1000 ms, while a first clip of 10000 ms alone
		// gives 2500, capped to 1500. A first clip of 5000 ms gives 1250, rounded to 1200.
		if (item1 == null) {
			durationMs = Math
					.min(1500L, editorSession.getFirstItem().getDuration() / 4L);
		} else if (editorSession.isFirstItem(item1.getId()))
			durationMs = Math.min(1500L, item1.getDuration() / 4L);
		else
			durationMs = Math.min(1500L,
					Math.min(item1.getDuration(), item2.getDuration()) / 4L);

		// The results of these computations are not used.
		if (item22 == null) {
			Math.min(3000L, editorSession.getFirstItem().getDuration() / 4L);
		} else if (editorSession.isFirstItem(item22.getId())) {
			Math.min(3000L, item22.getDuration() / 4L);
		} else {
			item222 = editorSession.getNextItem(item22.getId());
			Math.min(3000L,
					Math.min(item22.getDuration(), item222.getDuration()) / 4L);
		}

		// Round the transition length down to whole hundreds of milliseconds
		trDurationMs = ((int) durationMs / 100 * 100);
		item1.getDuration();

		List AllItem = videoEditor.getAllMediaItems();

		AllItem.indexOf(item1);
		AllItem.indexOf(item2);

		try {
			// item1's id doubles as the transition id, so each clip owns at most one outgoing
			// transition; the mask file comes from FileUtils.getMaskPath with 50 percent blending
			// and no inversion.
			TransitionAlpha transitionAlpha = new TransitionAlpha(
					item1.getId(), item1, item2, trDurationMs, 0,
					FileUtils.getMaskPath(VideoEditorManager.context), 50,
					false);
			videoEditor.addTransition(transitionAlpha);
			// I/O errors are only printed, so a transition that failed to add still returns 0.
			videoEditor.generatePreview(emptyProgressListener);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Log.i("changle-finish", "finish");
		if (item22 != null)
			item22.getId();

		return 0;
	}

	/**
	 * Keeps the engine's track order, one AudioTrackInfo per track.
	 */
	private static List wrapAudioTracks(List tracks) {
		List result = new ArrayList(tracks.size());
		for (Iterator iterator = tracks.iterator(); iterator.hasNext();) {
			AudioTrack track = (AudioTrack) iterator.next();
			AudioTrackInfo audioTrack = new AudioTrackInfo(track);
			result.add(audioTrack);
		}

		return result;
	}

	/**
	 * The first clip carries its own begin transition; every later clip carries whatever the
	 * previously wrapped item's getTransition returns.
	 */
	private static List wrapClips(List clips) {
		List result = new ArrayList(clips.size());
		TransitionInfo transition = null;
		TimelineItem prevMediaItem = null;
		for (Iterator iterator = clips.iterator(); iterator.hasNext();) {
			MediaItem clip = (MediaItem) iterator.next();
			if (prevMediaItem != null)
				transition = prevMediaItem.getTransition();
			else
				transition = clip.getBeginTransition() == null ? null
						: new TransitionInfo(clip.getBeginTransition());
			prevMediaItem = new TimelineItem(clip, transition);
			result.add(prevMediaItem);
		}
		return result;
	}

	private static void copyMediaLib(String destPath, Activity activity)
			throws IOException {

		// Overwrites any existing file at destPath.
		OutputStream myOutput = new FileOutputStream(destPath);
		InputStream myInput = activity.getAssets().open("libmedia_jni.so");
		byte[] buffer = new byte[1024];
		// Copies in 1 KB chunks until read returns -1 at end of stream.
		int size = myInput.read(buffer);
		while (size > 0) {
			myOutput.write(buffer, 0, size);
			size = myInput.read(buffer);
		}
		myOutput.flush();
		myInput.close();
		myOutput.close();

	}

	private static void copyVideoEditorLib(String destPath, Activity activity)
			throws IOException {

		// Same chunked copy as copyMediaLib, for the editor library asset.
		OutputStream myOutput = new FileOutputStream(destPath);

		InputStream myInput = activity.getAssets().open(
				"libvideoeditor_jni.so");
		byte[] buffer = new byte[1024];
		int size = myInput.read(buffer);
		while (size > 0) {
			myOutput.write(buffer, 0, size);
			size = myInput.read(buffer);
		}
		myOutput.flush();
		myInput.close();
		myOutput.close();
	}

	public void deleteCacheDir() {

		// Targets the app's external files folder, built from the storage root and package folder
		// names.
		String sdPath = Environment.getExternalStorageDirectory().toString()
				+ "/Android/data/com.prisario.videomaker" + "/files";
		File sdDir = new File(sdPath);

		deleteRecursively(sdDir);

	}

	/**
	 * Children are deleted first, so each directory is already empty when its own delete runs.
	 */
	private void deleteRecursively(File file) {

		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
			}

			file.delete();

		} else {
			System.out.println("所删除的文件不存在！" + '\n');
		}

	}

	/**
	 * Sets shared state in order: context, fresh id lists, project folder, engine, timeline, then
	 * saves. lastInputClips is left as it is, so clips seen by an earlier prepareClips are skipped
	 * unless release cleared it. On an I/O error the static field is returned as it stands.
	 */
	public VideoEditor initEditor(Context context, String timelineState) {
		volume = 100;
		VideoEditorManager.context = context;
		mediaItems = new ArrayList();
		mediaIds = new ArrayList();
		try {
			cacheDir = FileUtils.createProjectPath(context);
			videoEditor = VideoEditorFactory.create(cacheDir);
			projectId = StringUtils.randomString(6);
			timelineSession = new Timeline(videoEditor, cacheDir, timelineState,
					System.currentTimeMillis());
			// Existing engine items and tracks are wrapped into the session before editorSession
			// is pointed at it.
			timelineSession.setItems(wrapClips(videoEditor.getAllMediaItems()));
			timelineSession.setEffects(wrapAudioTracks(videoEditor
					.getAllAudioTracks()));
			editorSession = timelineSession;
			videoEditor.save();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return videoEditor;
	}

	/**
	 * Loads only clips absent from the previous call's list; e.g. a previous [A, B] and now [A, B,
	 * C] loads just C. Returns 1 when nothing is new or a clip hits low space, 2 on cancel, and 0
	 * after calling onLoaded with the failed clips.
	 */
	public final int prepareClips(List clips, ListCallback onLoaded) {
		failedClips = new ArrayList();
		try {
			overlayDataPool = new LinkedBlockingQueue();
			// The pool is replaced each call, so the 16-title limit applies per call.
			for (int i = 0; i < 16; i++)
				overlayDataPool.add(new OverlayData());

			if (lastInputClips != null) {
				pendingClips = new ArrayList();
				for (int i = 0; i < clips.size(); i++) {
					if (!lastInputClips.contains(clips.get(i)))
						pendingClips.add((MediaData) clips.get(i));
				}
			} else {

				// On the first call the caller's own list is used as the pending list.
				pendingClips = clips;
			}
			// Saved before loading, so clips count as seen even if loading stops partway.
			lastInputClips = new ArrayList(clips);

			if ((pendingClips == null) || (pendingClips.size() == 0))
				return 1;

			for (int i = 0; i < pendingClips.size(); i++) {
				MediaData clip = (MediaData) pendingClips.get(i);
				if (clip.getTypeName().equals("Video")) {
					String wh = ((VideoData) clip).thumbnailPath;

					if (wh != null)
						wh.split("x");

					// mediaIds.size() is the index the clip will hold once appended; with three
					// clips loaded it gets index 3, which the effect and overlay steps use.
					int addVideoStatus = addVideoClip(clip, clip.filter, mediaIds.size());

					if ((addVideoStatus == 1) || cancelRequested) {

						if (this.cancelRequested) {
							this.cancelListener.onFinished();
							this.cancelRequested = false;
							return 2;
						}

						return 1;
					}
				} else if (clip.getTypeName().equals("Image")) {
					int addImgStatus = addImageClipAt(clip, clip.filter, mediaIds.size());
					if ((addImgStatus == 1) || this.cancelRequested) {
						if (this.cancelRequested) {
							this.cancelListener.onFinished();
							this.cancelRequested = false;
							return 2;
						}
						return 1;
					}
				} else {
					// An unknown type only shows a short toast, and the loop goes on with the next
					// clip.
					Toast.makeText(context, "你特么到底传的是神马？", 0).show();
				}
			}

		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
		onLoaded.onLoaded(failedClips);
		return 0;
	}

	/**
	 * The argument named transition is used as the clip's index in mediaIds.
	 */
	private int addVideoClip(MediaData clip, int filter, int transition) {
		if (availableStorageMb() < 60L)
			return 1;

		String clipId = StringUtils.randomString(6);
		try {
			// A file the engine cannot open goes to failedClips and returns 0, so loading
			// continues with the next clip.
			try {
				currentVideoItem = new MediaVideoItem(videoEditor, clipId,
						clip.path, 0);
			} catch (Exception e) {
				// Clips that cannot be opened are reported back to the caller
				failedClips.add(clip);
				return 0;
			}
			// Inserting after the last id appends the clip; with no clips yet the null anchor
			// makes it the first item.
			String previousItemId = null;
			if (mediaIds.size() > 0)
				previousItemId = (String) mediaIds.get(-1 + mediaIds.size());
			// The id is recorded before insertion and rolled back below if the engine rejects the
			// item.
			mediaIds.add(clipId);
			mediaItems.add(currentVideoItem);
			long endTime = ((VideoData) clip).endTime;
			// A trim failure is only logged, leaving the clip at full length.
			try {
				((MediaVideoItem) currentVideoItem).setExtractBoundaries(
						((VideoData) clip).startTime,
						((VideoData) clip).endTime / 1000L * 1000L);
			} catch (Exception e) {
				Log.i("changle-201502111732", "error");
			}
			try {
				videoEditor.insertMediaItem(currentVideoItem,
						previousItemId);
			} catch (Exception e) {
				mediaIds.remove(clipId);
				mediaItems.remove(currentVideoItem);
				failedClips.add(clip);
				return 0;
			}
		} catch (Exception e) {
			// Errors here are logged only, and the effect and title steps still run.
			Log.i("changle-logError", "op");
		}
		// -1 means no filter; the number is turned into the string key applyColorEffect expects.
		if (filter != -1)
			applyColorEffect(filter + "", transition);
		if (clip.textType != -1)
			addTitleOverlay(clip.textType, clip.mainText, clip.extraText,
					transition);
		return 0;
	}

	private int addImageClipAt(MediaData clip, int filter, int transition) {
		if (availableStorageMb() < 60L)
			return 1;

		String imagePath = clip.path;
		String clipId = StringUtils.randomString(6);
		try {
			File imageFile = new File(cacheDir, "gallery_image_"
					+ StringUtils.randomString(16) + ".jpg");
			// The image is rotated into a cache copy; if that fails the original path is used.
			if (ImageUtils.rotateAndSaveImage(imagePath, imageFile))
				imagePath = imageFile.getAbsolutePath();
		} catch (Exception e) {
			Log.i("changle-1217", e.toString());
		}

		MediaImageItem imageMediaItem = null;
		try {
			imageMediaItem = new MediaImageItem(videoEditor, clipId, imagePath,
					clip.duration, 0);
		} catch (IOException e) {
			// Images that cannot be read are reported back to the caller
			failedClips.add(clip);
			return 0;
		}
		String previousItemId = null;
		if (mediaIds.size() > 0)
			previousItemId = (String) mediaIds.get(-1 + mediaIds.size());
		mediaIds.add(clipId);
		mediaItems.add(imageMediaItem);

		// Unlike addVideoClip, an exception from this insert is not caught and reaches the caller.
		videoEditor.insertMediaItem(imageMediaItem, previousItemId);

		if (filter != -1)
			applyColorEffect(filter + "", transition);

		if (clip.textType != -1)
			addTitleOverlay(clip.textType, clip.mainText, clip.extraText,
					transition);

		return 0;
	}

	/**
	 * Replaces any overlays on the clip with one text bitmap shown for the first 3000 ms. Style -1
	 * does nothing and returns 0.
	 */
	public final int addTitleOverlay(int style, String subtitle, String text, int mediaIndex) {

		if (style == -1)
			return 0;
		if (availableStorageMb() < 60L)
			return 1;

		String mediaItemId = (String) mediaIds.get(mediaIndex);
		MediaItem mediaVideoItem = videoEditor.getMediaItem(mediaItemId);
		List allOverlays = mediaVideoItem.getAllOverlays();

		// Existing overlays are cleared first, so each clip carries at most one title.
		for (Iterator overlays = allOverlays.iterator(); overlays.hasNext();)
			mediaVideoItem.removeOverlay(((Overlay) overlays.next()).getId());

		int width;
		int height;
		// The bitmap is sized to the video's frame, or to an image's scaled size.
		if ((mediaVideoItem instanceof MediaVideoItem)) {
			width = ((MediaVideoItem) mediaVideoItem).getWidth();
			height = ((MediaVideoItem) mediaVideoItem).getHeight();
		} else {
			width = ((MediaImageItem) mediaVideoItem).getScaledWidth();
			height = ((MediaImageItem) mediaVideoItem).getScaledHeight();
		}

		Bundle bundle = new Bundle();
		bundle.putInt("type", style);
		bundle.putString("subtitle", subtitle);
		bundle.putString("title", text);
		String overlayId = StringUtils.randomString(6);
		Bitmap overlayBitmap = ImageUtils.createOverlayBitmap(context, style,
				subtitle, text, width, height);
		int duration = 3000;
		OverlayFrame overlayFrame = new OverlayFrame(mediaVideoItem, overlayId,
				overlayBitmap, 0L, duration);
		// User attributes are strings, so "type" is converted from int, e.g. style 2 is stored as
		// "2".
		Iterator keys = bundle.keySet().iterator();
		while (keys.hasNext()) {
			String key = (String) keys.next();
			Class valueType = "type".equals(key) ? Integer.class : String.class;
			if (valueType.equals(Integer.class))
				overlayFrame.setUserAttribute(key,
						Integer.toString(bundle.getInt(key)));
			else
				overlayFrame.setUserAttribute(key, bundle.getString(key));
		}

		try {
			mediaVideoItem.addOverlay(overlayFrame);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The clip is added to the session and the overlay attached under that item's id, which
		// removeOverlay later looks up.
		currentOverlayClip = new TimelineItem(mediaVideoItem);
		editorSession.insertItemAfter(currentOverlayClip, null);
		editorSession.attachOverlay(currentOverlayClip.getId(),
				new OverlayInfo(overlayFrame));
		VideoEditor editor = videoEditor;
		try {
			editor.generatePreview(emptyProgressListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Once the 16 pooled entries are used, the next title returns 1 even though its
			// overlay was already added.
			overlayData = (OverlayData) overlayDataPool.remove();
		} catch (NoSuchElementException e) {
			return 1;
		}
		return 0;
	}

	/**
	 * Every branch first clears all effects on the clip at index, then adds one color effect
	 * spanning its whole duration. "-1" only clears, and any other string changes nothing; both
	 * return 0.
	 */
	public static int applyColorEffect(String type, int index) {
		if (availableStorageMb() < 60L)
			return 1;
		String mediaItemId = (String) mediaIds.get(index);
		MediaItem item = videoEditor.getMediaItem(mediaItemId);

		String id = StringUtils.randomString(6);
		List effects;
		if (type.equals("0")) {
			effects = videoEditor.getMediaItem(
					(String) VideoEditorManager.mediaIds.get(index))
					.getAllEffects();
			for (int i = 0; i < effects.size(); i++)
				item.removeEffect(((Effect) effects.get(i)).getId());
			EffectColor effect = new EffectColor(item, id, 0L,
					item.getDuration(), EffectColor.TYPE_GRADIENT,
					EffectColor.GRAY);
			item.addEffect(effect);
			return 0;
		}
		if (type.equals("1")) {
			effects = videoEditor.getMediaItem(
					(String) VideoEditorManager.mediaIds.get(index))
					.getAllEffects();
			for (int i = 0; i < effects.size(); i++)
				item.removeEffect(((Effect) effects.get(i)).getId());
			EffectColor effect = new EffectColor(item, id, 0L,
					item.getDuration(), 4, 0);
			item.addEffect(effect);
			return 0;
		}
		if (type.equals("2")) {
			effects = videoEditor.getMediaItem(
					(String) VideoEditorManager.mediaIds.get(index))
					.getAllEffects();
			for (int i = 0; i < effects.size(); i++)
				item.removeEffect(((Effect) effects.get(i)).getId());
			EffectColor effect = new EffectColor(item, id, 0L,
					item.getDuration(), 3, 0);
			item.addEffect(effect);
			return 0;
		}
		if (type.equals("3")) {
			effects = videoEditor.getMediaItem(
					(String) VideoEditorManager.mediaIds.get(index))
					.getAllEffects();
			for (int i = 0; i < effects.size(); i++)
				item.removeEffect(((Effect) effects.get(i)).getId());
			EffectColor effect = new EffectColor(item, id, 0L,
					item.getDuration(), 2, 65280);
			item.addEffect(effect);
			return 0;
		}
		if (type.equals("-1")) {
			effects = videoEditor.getMediaItem(
					(String) VideoEditorManager.mediaIds.get(index))
					.getAllEffects();
			for (int i = 0; i < effects.size(); i++)
				item.removeEffect(((Effect) effects.get(i)).getId());
			return 0;
		}
		return 0;
	}

	public static void setVideoBounds(int index, long startTimeMs,
			long endTimeMs) {
		MediaVideoItem mediaVideoItem = (MediaVideoItem) videoEditor
				.getMediaItem((String) mediaIds.get(index));
		try {
			// The end is clamped to the clip's duration, e.g. 90000 ms on a 60000 ms clip becomes
			// 60000; any failure is silently ignored.
			if (endTimeMs > mediaVideoItem.getDuration())
				endTimeMs = mediaVideoItem.getDuration();
			mediaVideoItem.setExtractBoundaries(startTimeMs, endTimeMs);
		} catch (Exception e) {

		}
	}

	public static void setImageDuration(int index, long duration) {

		// The cast fails for a video clip, and the exception is only printed.
		try {
			((MediaImageItem) videoEditor.getMediaItem((String) mediaIds
					.get(index))).setDuration(duration);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The engine places the moved item after the second id, or first when it is null. Moving index
	 * 1 to 3 in [a,b,c,d] puts b after d, giving [a,c,d,b]; moving 3 to 1 puts d after a, giving
	 * [a,d,b,c].
	 */
	public static void moveClip(int fromIndex, int toIndex) {
		String firstClipId;
		String secondClipId;
		if (fromIndex < toIndex) {
			firstClipId = (String) mediaIds.get(fromIndex);
			if (toIndex != -1) {
				secondClipId = (String) mediaIds.get(toIndex);
				String movedClipId = (String) mediaIds.get(fromIndex);
				mediaIds.remove(fromIndex);
				mediaIds.add(toIndex, movedClipId);
			} else {
				secondClipId = null;
				String movedClipId = (String) mediaIds.get(fromIndex);
				mediaIds.remove(fromIndex);
				mediaIds.add(0, movedClipId);
			}

		} else {
			firstClipId = (String) mediaIds.get(fromIndex);
			if (toIndex > 0) {
				secondClipId = (String) mediaIds.get(toIndex - 1);

				String movedClipId = (String) mediaIds.get(fromIndex);
				mediaIds.remove(fromIndex);
				mediaIds.add(toIndex, movedClipId);
			} else {
				secondClipId = null;
				String movedClipId = (String) mediaIds.get(fromIndex);
				mediaIds.remove(fromIndex);
				mediaIds.add(0, movedClipId);
			}
		}
		// Runs after mediaIds is reordered, so the list and engine agree once both succeed.
		videoEditor.moveMediaItem(firstClipId, secondClipId);
	}

	/**
	 * Removing the clip from lastInputClips lets the next prepareClips load it again; a null clip
	 * leaves that list unchanged.
	 */
	public static void removeClip(int index, MediaData clip) {
		// A clip that left the engine is loaded again when it comes back.
		if (lastInputClips != null)
			lastInputClips.remove(clip);
		try {
			// Index bounds are checked on mediaIds before the engine is touched; mediaItems is
			// trimmed only if it is long enough.
			if (mediaIds != null && mediaIds.size() > index) {
				videoEditor.removeMediaItem((String) mediaIds.get(index));
				mediaIds.remove(index);

				if (mediaItems != null && mediaItems.size() > index) {
					mediaItems.remove(index);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The overlay id comes from the session's item for that clip, as attached by addTitleOverlay.
	 */
	public static void removeOverlay(int index) {
		try {
			MediaItem mediaItem = videoEditor.getMediaItem((String) mediaIds
					.get(index));
			TimelineItem timelineMediaItem = timelineSession
					.findItemById(mediaItem.getId());
			OverlayInfo overlayInfo = timelineMediaItem.getOverlay();
			String id = overlayInfo.getId();
			mediaItem.removeOverlay(id);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void startPreview(SurfaceHolder surfaceHolder,
			VideoEditorCallback listener) {
		playListener = listener;
		// Acts as a toggle: a second call stops playback, keeps the stop position for resuming,
		// and reports onStop.
		if (previewing) {
			previewing = false;
			playPosition = editorSession.stopPreview();
			listener.onStop();
			return;
		}

		try {
			previewing = true;
			editorSession.startPreview(surfaceHolder, playPosition,
					new PreviewProgressForwarder(this, listener));

			return;
		} catch (Exception ex) {
			// On failure the flag is reset so the next call tries to start again, and onError is
			// given 0.
			previewing = false;
			listener.onError(0);
		}
	}

	/**
	 * Always loads the replacement as an image. With five clips, replacing index 1 removes it,
	 * appends the new one at index 4, then moves it back to index 1.
	 */
	public final void replaceClip(MediaData clip, int index) {
		try {
			// The clip comes back at once, so it stays among the loaded ones.
			removeClip(index, null);

			addImageClipAt(clip, clip.filter, mediaIds.size());

			if (index != videoEditor.getAllMediaItems().size() - 1) {
				moveClip(-1 + videoEditor.getAllMediaItems().size(), index);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * The position stopPreview returns is discarded here, so the next start uses the last stored
	 * playPosition.
	 */
	public final void pausePreview(VideoEditorCallback listener) {
		previewing = false;
		editorSession.stopPreview();
		listener.onStop();
	}

	/**
	 * Setting the listener is itself the cancel request; the next check in prepareClips or
	 * checkTransitions honours it.
	 */
	public final void setCancelListener(
			FinishCallback listener) {
		cancelListener = listener;
		cancelRequested = true;
	}

	public final void exportVideo(String path, int height, int bitrate,
			ProgressListener callback) {

		// Stored before export starts so cancelExport can target it.
		exportPath = path;
		try {
			videoEditor.export(path, height, bitrate, 2, 2,
					new ExportProgressForwarder(this, callback));

		} catch (IOException e) {
			// I/O failure is rethrown unchecked, so callers see it without a throws clause.
			throw new IllegalStateException(e);
		}
	}

	public final void release() {
		if (mediaItems != null)
			mediaItems = null;
		if (previousClips != null)
			previousClips = null;
		if (timelineSession != null) {
			Timeline session = timelineSession;
		}
		if (videoEditor != null)
			videoEditor.release();
		if (mediaIds != null)
			mediaIds = null;
		// Clearing the seen list means the next prepareClips treats every clip as new.
		lastInputClips = null;
	}

}
