/*
 * Builds a device for Robolectric tests: install registers an in-memory content provider under the
 * MediaStore's authority and returns a TestMedia holding its database, so install must come before
 * any other call. The factory methods then write each file under DCIM/album on external storage,
 * register its duration and size with the shadow player and retriever, and insert a matching row.
 * Store sends every query, insert, update and delete to the audio table when the URI path holds
 * /audio/ and to files otherwise. idle, idleAfter and awaitFile let a test wait for the main
 * looper, a background thread or an export's file.
 */
package com.prisario.videomaker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the device for the tests: media files on external storage, a MediaStore of the test's own
 * (authority "media") that lists them, and the durations and sizes the platform's media player and
 * metadata retriever would read from them.
 */
public final class TestMedia {
	/**
	 * The provider's own database, written straight into so rows appear without a ContentResolver.
	 */
	private final SQLiteDatabase store;

	private TestMedia(SQLiteDatabase store) {
		this.store = store;
	}

	/**
	 * Registers the MediaStore, gives the data partition 1 GB free and runs every AsyncTask's
	 * background work at once, on the calling thread, so tests go step by step.
	 */
	public static TestMedia install() {
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 262144, 262144, 262144);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// setupContentProvider creates the Store and calls its onCreate, so db is ready when read
		// here; the authority media is the one the platform's MediaStore URIs use, so the app's
		// queries reach it.
		return new TestMedia(Robolectric.setupContentProvider(Store.class, "media").db);
	}

	/** A JPEG of one colour in the album's folder, listed in the MediaStore. */
	public File image(String album, String name, int width, int height, int color) throws IOException {
		// file() creates the album folder, so the JPEG can be opened for writing.
		File file = file(album, name);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Media type 1 is the MediaStore's image type; a photo's row keeps duration 0 and a null
		// resolution.
		insertFile(album, file, 1, 0, null);
		return file;
	}

	/** A video file that plays for the given time at the given size, listed in the MediaStore. */
	public File video(String album, String name, long durationMs, int width, int height) throws IOException {
		// playable writes the file's bytes first, since it does not exist yet, and registers the
		// duration; width and height go to the retriever separately below.
		File file = playable(file(album, name), durationMs);
		ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
				MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
		ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
				MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
		// Media type 3 is the MediaStore's video type; resolution is text, for example 320x240 for
		// width 320 and height 240.
		insertFile(album, file, 3, durationMs, width + "x" + height);
		return file;
	}

	/** A video file that is listed but that no player or retriever can read. */
	public File brokenVideo(String album, String name, long durationMs) throws IOException {
		// Only the file and its row exist: no metadata or media info is registered for this path
		// with the shadow retriever or player.
		File file = write(file(album, name));
		// The row still carries a duration and a resolution, so a query sees it like any row video
		// writes.
		insertFile(album, file, 3, durationMs, "640x480");
		return file;
	}

	/** An mp3 file listed among the device's music. */
	public File music(String title, String artist, long durationMs) throws IOException {
		// Music lives in DCIM/Music as title plus .mp3, and its row goes to the audio table rather
		// than files, so it has no bucket.
		File file = playable(file("Music", title + ".mp3"), durationMs);
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("artist", artist);
		values.put("_data", file.getPath());
		values.put("duration", durationMs);
		store.insert("audio", null, values);
		return file;
	}

	/** Makes a file playable for the given time by the media player and the metadata retriever. */
	public static File playable(File file, long durationMs) throws IOException {
		// An existing file keeps its bytes, so a file written elsewhere can be made playable
		// without being overwritten.
		if (!file.exists()) {
			write(file);
		}
		ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.getPath()),
				MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
		// The cast to int keeps only durations up to Integer.MAX_VALUE ms intact.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
				new ShadowMediaPlayer.MediaInfo((int) durationMs, 0));
		return file;
	}

	/** Lets a frame pass on the main thread: what is due runs and the screen is laid out. */
	public static void idle() {
		// Advancing the paused main looper runs what is due within 20 ms of looper time; later
		// messages stay queued.
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
	}

	/** Waits for a background thread of the app, then runs what it posted to the main thread. */
	public static void idleAfter(Thread thread) throws InterruptedException {
		// join returns after at most 10 s even if the thread still runs; idle then runs whatever
		// it has posted so far.
		thread.join(10000);
		idle();
	}

	/**
	 * Waits until an export on another thread has opened its file. The engine then takes at least
	 * 50 ms to finish it, time enough for a cancel to reach it while it runs.
	 */
	public static void awaitFile(File file) {
		// Spins on the clock with yields for up to 10 s and returns silently when that passes
		// without the file appearing.
		for (long end = System.currentTimeMillis() + 10000; !file.exists() && System.currentTimeMillis() < end;) {
			Thread.yield();
		}
	}

	private static File file(String album, String name) {
		// Each album is a folder under external storage's DCIM; mkdirs returns false but does no
		// harm when the folder exists.
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/" + album);
		dir.mkdirs();
		return new File(dir, name);
	}

	// A few bytes stand for the encoded media.
	private static File write(File file) throws IOException {
		// The parent is made here as well, since playable can be given any path, not only one from
		// file().
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[] { 0, 0, 0, 24 });
		}
		return file;
	}

	private void insertFile(String album, File file, int mediaType, long durationMs, String resolution) {
		ContentValues values = new ContentValues();
		// bucket_id is the album name's hashCode, the same value openEditor puts into
		// MediaSet.bucketId to select the album.
		values.put("bucket_id", album.hashCode());
		values.put("bucket_display_name", album);
		values.put("media_type", mediaType);
		values.put("_data", file.getPath());
		values.put("title", file.getName());
		values.put("duration", durationMs);
		// length() is read after the bytes are written, so _size matches the file as it stands.
		values.put("_size", file.length());
		values.put("resolution", resolution);
		// datetaken is the current clock, so files made later get equal or greater values.
		values.put("datetaken", System.currentTimeMillis());
		store.insert("files", null, values);
	}

	/** The MediaStore's files and audio tables, in memory. */
	public static final class Store extends ContentProvider {
		/**
		 * Set in onCreate, which setupContentProvider calls, and read by install from the outer
		 * class.
		 */
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			// A null factory gives an in-memory database, so every install starts with empty
			// tables.
			db = SQLiteDatabase.create(null);
			// Column names follow the MediaStore's, so the app's projections and selections run
			// unchanged; mime_type is never filled by TestMedia.
			db.execSQL("create table files (_id integer primary key, bucket_id integer, bucket_display_name text,"
					+ " media_type integer, _data text, title text, duration integer, _size integer,"
					+ " resolution text, mime_type text, datetaken integer)");
			db.execSQL("create table audio (_id integer primary key, artist text, title text, _data text,"
					+ " duration integer)");
			return true;
		}

		private static String table(Uri uri) {
			// Any URI whose path contains /audio/ goes to audio; every other URI, images and video
			// included, reads the files table.
			return uri.getPath().contains("/audio/") ? "audio" : "files";
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Group-by and having stay null; selection and sort order pass through as the app
			// wrote them.
			return db.query(table(uri), projection, selection, args, null, null, sortOrder);
		}

		@Override
		public String getType(Uri uri) {
			// No MIME type is reported for any URI.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The new row's id is appended to the given URI; a failed insert returns -1, appended
			// the same way.
			return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return db.delete(table(uri), selection, args);
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update(table(uri), values, selection, args);
		}
	}
}
