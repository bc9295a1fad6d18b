/*
 * Builds the app's fixed storage paths once, when the class loads: a VideoMaker folder under the
 * external storage root, plus music, video, image and error-log subfolders inside it. Each path
 * ends with a slash, so callers append a bare file name, as CrashHandler does for crash logs.
 */
package com.prisario.videomaker.util;

import android.os.Environment;

public final class AppPaths {

    public static final String ROOT_DIR = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))
            .append("/VideoMaker/")
            .toString();

    public static final String MUSIC_DIR = new StringBuilder(String.valueOf(ROOT_DIR))
            .append("music/")
            .toString();

    public static final String VIDEO_DIR = new StringBuilder(String.valueOf(ROOT_DIR))
            .append("video/")
            .toString();

    public static final String IMAGE_DIR = new StringBuilder(String.valueOf(ROOT_DIR))
            .append("image/")
            .toString();

    public static final String ERROR_LOG_DIR = new StringBuilder(String.valueOf(ROOT_DIR))
            .append("errorlog/")
            .toString();
}
