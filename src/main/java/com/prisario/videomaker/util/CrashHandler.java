/*
 * Process-wide handler for uncaught exceptions. register() saves the previous default handler and
 * then installs this singleton. For a non-null throwable it writes the time, the device model and
 * the full stack trace to a timestamped text file in the error-log folder, then kills the process.
 * Only a null throwable is passed on to the saved handler.
 */
package com.prisario.videomaker.util;

import android.os.Build;
import android.os.Process;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public final void register() {
        // The old handler must be read before this one is installed, or it would be lost.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        // true when the crash has been handled here and the process should be killed
        boolean flag;
        if (ex != null) {
            StringBuffer stringbuffer = new StringBuffer();
            // hh is the 12-hour field, and the name has seconds precision, so two crashes in the
            // same second get the same file name; createFile deletes the earlier file first.
            String s = (new SimpleDateFormat("yyyy_MM_dd_hh_mm_ss", Locale.getDefault())).format(new Date(System.currentTimeMillis()));
            stringbuffer.append((new StringBuilder("Time: ")).append(s).toString()).append("\n");
            stringbuffer.append((new StringBuilder("Phone :")).append(Build.MODEL).toString()).append("\n");
            stringbuffer.append((new StringBuilder("Exception: ")).append(FileUtils.stackTraceToString(ex)).toString());
            s = (new StringBuilder("crash-")).append(s).append(".txt").toString();
            String s1 = stringbuffer.toString();
            String filePath = (new StringBuilder(String.valueOf(AppPaths.ERROR_LOG_DIR))).append(s).toString();
            // createFile makes any missing parent folders. If it fails, no log is written, but the
            // process still ends below.
            if (FileUtils.createFile(filePath)) {
                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(filePath);
                    // getBytes uses the platform default charset.
                    stream.write(s1.getBytes());
                } catch (Exception exception) {
                    LogUtil.logError("FileUtils", "writeStringToFile error");
                } finally {
                    FileUtils.closeQuietly(stream);
                }
            }
            flag = true;
        } else {
            flag = false;
        }
        // A handled crash always ends the process here, without calling the saved handler.
        if (!flag && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }
}
