/*
 * File helpers shared across the app. They copy a bundled mask image into private storage once,
 * turn a throwable into text, close streams silently, check whether a file exists, build random
 * project paths under the app's external files folder, and create empty files together with their
 * folders. CrashHandler uses createFile, closeQuietly and stackTraceToString to write crash logs.
 */
package com.prisario.videomaker.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import movie.video.videomakerdkjq.R;

public final class FileUtils {

    /**
     * If the copy already exists its path is returned at once, so the decode and the JPEG
     * re-encode happen only on the first successful call. A decode or compress failure throws
     * IllegalStateException, and a later call tries again from the raw resource.
     */
    public static String getMaskPath(Context context) throws FileNotFoundException {
        String outmasktm = "mask_countour.jpg";
        File outfile = new File(context.getFilesDir(), outmasktm);
        FileOutputStream ofstr = null;
        if (!outfile.exists()) {
            InputStream input = null;
            Bitmap masktmp = null;
            try {
                input = context.getResources().openRawResource(R.raw.mask_contour);
                masktmp = BitmapFactory.decodeStream(input);
                if (masktmp == null) {
                    throw new IllegalStateException("Cannot decode raw resource mask");
                }
                ofstr = context.openFileOutput(outmasktm, Context.MODE_WORLD_READABLE);

                if (!masktmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, ofstr)) {
                    // A partial file would be taken as the mask by later calls.
                    outfile.delete();
                    throw new IllegalStateException("Cannot compress bitmap");
                }
            } finally {
                // Both streams are closed and the decoded bitmap recycled whether or not an
                // exception was thrown.
                closeQuietly(input);
                closeQuietly(ofstr);
                if (masktmp != null) {
                    masktmp.recycle();
                }
            }
        }
        return outfile.getAbsolutePath();
    }

    /**
     * printStackTrace prints the cause chain too. Returns null if printing throws, which includes
     * a null t.
     */
    public static String stackTraceToString(Throwable t) {
        StringWriter stringwriter;
        PrintWriter printwriter;
        String result;
        stringwriter = null;
        printwriter = null;
        result = null;
        try {
            stringwriter = new StringWriter();
            printwriter = new PrintWriter(stringwriter);
            t.printStackTrace(printwriter);
            result  = stringwriter.toString();
        }catch (Exception exception) {
            exception.printStackTrace();
        }finally{
            closeQuietly(printwriter);
            closeQuietly(stringwriter);
        }
        return result;
    }

    /**
     * Any exception from close is swallowed, so a call in a finally block never replaces an
     * earlier error.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception exception) {
            }
        }
    }

    public static boolean fileExists(String destinationPath) {
        boolean result = false;
        // A null or empty path returns false without touching the file system.
        if (!TextUtils.isEmpty(destinationPath)) {
            result = (new File(destinationPath)).exists();
        }
        return result;
    }

    /**
     * The folder and its .nomedia marker are created only when the external files folder does not
     * exist yet. The returned path is a new ten-character random name inside it, and that path
     * itself is not created here. If the folder is null, new File treats the name as a relative
     * path.
     */
    public static String createProjectPath(Context context) throws IOException {
        File rootDirPath;
        String s;
        rootDirPath = context.getExternalFilesDir(null);
        if (rootDirPath != null && !rootDirPath.exists()) {
            if(!rootDirPath.mkdirs()){
                throw new FileNotFoundException((new StringBuilder("Cannot create folder: ")).append(rootDirPath.getAbsolutePath()).toString());
            }
            // .nomedia tells the Android media scanner to skip this folder, so project files stay
            // out of the gallery.
            if(!(new File(rootDirPath, ".nomedia")).createNewFile()){
                throw new FileNotFoundException("Cannot create file .nomedia");
            }
        }
        s = new File(rootDirPath, StringUtils.randomString(10)).getAbsolutePath();
        LogUtil.logDebug("FileUtils", (new StringBuilder("New project: ")).append(s).toString());
        return s;
    }

    public static String getFileName(String path) {
        return (new File(path)).getName();
    }
    
    /**
     * 创建文件
     */
    public static boolean createFile(String destFileName) {
        // An existing file is deleted first so that createNewFile can succeed and the caller gets
        // an empty file. The result of mkdirs is ignored, so a missing parent shows up only as a
        // false return or a caught IOException.
        File file = new File(destFileName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        boolean isSuccess = false;
        try {
            isSuccess = file.createNewFile();
        } catch (IOException e) {
            LogUtil.logError("FileUtils", "文件创建失败");
            isSuccess = false;
        }
        return isSuccess;
    }
    
    /**
     * 创建文件的目录
     */
    public static void createParentDirs(String destFileName) {
        // Only the folder chain is made; the file itself is not created.
        File file = new File(destFileName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }
}
