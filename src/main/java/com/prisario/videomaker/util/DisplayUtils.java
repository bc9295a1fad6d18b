/*
 * Reads display sizes in pixels from the context's resources.
 */
package com.prisario.videomaker.util;

import android.content.Context;
import android.content.res.Resources;

public final class DisplayUtils {

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * The status bar height in pixels. The picker subtracts it from on-screen y values to place its
	 * fly-in animation in window coordinates; 0 when the platform does not say.
	 */
	public static int getStatusBarHeight(Context context) {
		Resources resources = context.getResources();
		// Looks up the platform's status_bar_height dimension by name at runtime; getIdentifier
		// returns 0 when it is not found, hence the check.
		int id = resources.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? resources.getDimensionPixelSize(id) : 0;
	}
}
