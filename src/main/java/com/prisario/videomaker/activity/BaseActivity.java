/*
 * Gives every screen a typed handle to the application object, set in onCreate, plus short-toast
 * and logging helpers.
 */
package com.prisario.videomaker.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.prisario.videomaker.VideoMakerApp;
import com.prisario.videomaker.util.LogUtil;

/**
 * Base of every screen. It does not set a content view; subclasses do.
 */
public class BaseActivity extends Activity {
	public VideoMakerApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subclasses must call super.onCreate before touching app; it stays null until this line
		// runs.
		app = (VideoMakerApp) getApplication();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void logMessage(String message) {
		LogUtil.logInfo(this, message);
	}
}
