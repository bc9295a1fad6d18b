/*
 * Runs a video export of the track list's project on its own thread and reports start, progress,
 * completion or failure to a LoaderCallback. Every callback is posted to a Handler on the looper
 * given at construction, so the listener runs on that thread rather than on this one. cancel() may
 * be called from another thread: it sets the volatile flag and asks the editor to stop the export.
 */
package com.prisario.videomaker.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prisario.videomaker.util.FileUtils;
import com.prisario.videomaker.util.LogUtil;
import com.prisario.videomaker.util.VideoEditorManager;

public final class MediaLoader extends Thread {
	LoaderCallback listener;
	Handler handler;
	private volatile boolean cancelled;
	private Context context;
	private TrackList trackList;
	private VideoEditorManager extractor;

	public MediaLoader(Looper looper, Context context, TrackList trackList) {
		this.handler = new Handler(looper);
		this.context = context;
		this.trackList = trackList;
		extractor = new VideoEditorManager();
	}

	private void notifyResult(int result) {
		handler.post(new ResultNotifier(this, result));
	}

	public final void cancel() {
		cancelled = true;
		try {
			VideoEditorManager.cancelExport();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.logError(this, "取消任务失败");
		}
	}

	public final void setListener(LoaderCallback listener) {
		this.listener = listener;
	}

	public final void run() {
		int exitCode = 2;
		try {
			handler.post(new StartNotifier(this));
			FileUtils.createParentDirs(trackList.getProject().getPath());
			extractor.exportVideo(trackList.getProject().getPath(),trackList.getProject().getResolution(),trackList.getProject().getQuality(), new LoadProgressForwarder(this));
			try {
				// Cleanup runs only for an uncancelled export, and any failure in it is ignored so
				// completion is still reported.
				if (!cancelled) {
					extractor.release();
					extractor.deleteCacheDir();
				}
			} catch (Exception ignored) {
			}
			// A cancelled export reports result 2 and never onComplete, while a successful one
			// reports only onComplete, with no onResult.
			if (cancelled) {
				notifyResult(2);
				return;
			}
			handler.post(new CompleteNotifier(this));
		} catch (Exception e) {
			e.printStackTrace();
			notifyResult(cancelled ? 2 : 0);
		}
	}
}
