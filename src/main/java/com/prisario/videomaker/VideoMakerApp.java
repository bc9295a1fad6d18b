/*
 * Sets up process-wide services once at startup, the crash handler and the image loader. It also
 * keeps the state every screen shares: the current track list, the single editor manager and the
 * display size read when the process starts.
 */
package com.prisario.videomaker;

import android.app.Application;
import android.util.DisplayMetrics;

import com.prisario.videomaker.manager.TrackList;
import com.prisario.videomaker.util.CrashHandler;
import com.prisario.videomaker.util.ImageLoader;
import com.prisario.videomaker.util.VideoEditorManager;

/**
 * The application object: it holds the one open project and the editor engine that every screen
 * shares, and the screen size in pixels.
 */
public class VideoMakerApp extends Application {
	public final TrackList trackList = new TrackList();
	public VideoEditorManager editor;
	public int screenWidth;
	public int screenHeight;

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance().register();
		// Every thumbnail goes through the loader, so it is ready before the first screen.
		ImageLoader.getInstance().init(this);
		// The single editor instance, which EditActivity releases and initialises again for each
		// project it opens.
		editor = new VideoEditorManager();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}
}
