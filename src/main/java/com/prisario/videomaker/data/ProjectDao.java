/*
 * Stores projects and their media clips in SQLite through ProjectDatabaseHelper. Each public
 * method gets its own database, runs one operation and closes the database in finally. An
 * exception thrown inside the try is logged and swallowed, leaving an empty or partial list or an
 * unchanged id. Project settings are written through toContentValues and read back by
 * queryProjects. Media rows point to their project through p_id and are ordered by order_media.
 * Inserts find the new row's id with a follow-up query on column values.
 */
package com.prisario.videomaker.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prisario.videomaker.model.ImageData;
import com.prisario.videomaker.model.MediaData;
import com.prisario.videomaker.model.TextStyle;
import com.prisario.videomaker.model.VideoData;
import com.prisario.videomaker.util.LogUtil;
import com.prisario.videomaker.util.TimeUtils;

import java.util.ArrayList;

public final class ProjectDao {

	/**
	 * Closes whichever of the two is non-null. Methods that ran no query pass null for the cursor.
	 */
	private static void closeQuietly(Cursor cursor, SQLiteDatabase sqlitedatabase) {
		if (cursor != null)
			cursor.close();
		if (sqlitedatabase != null)
			sqlitedatabase.close();
	}

	/**
	 * Maps a TextStyle onto the project columns. Booleans are stored as 1 or 0, and
	 * queryProjects has to read each column back into the matching setter.
	 */
	private static ContentValues toContentValues(TextStyle project) {
		// No _id is put, so insert lets SQLite assign one and update leaves the row's id as it is.
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("audio_path", project.getAudioPath());
		contentvalues.put("audio_ratio", Float.valueOf(project.getAudioRatio()));
		// The audio loop flag is stored under is_circle as 1 or 0.
		contentvalues.put("is_circle", Integer.valueOf(project.isAudioLoop() ? 1
				: 0));
		contentvalues.put("has_transition", Integer.valueOf(project
				.hasTransition() ? 1 : 0));
		contentvalues.put("name", project.getName());
		contentvalues.put("quality", Integer.valueOf(project.getQuality()));
		contentvalues.put("resolution",
				Integer.valueOf(project.getResolution()));
		contentvalues.put("thumb", project.getThumbPath());
		contentvalues.put("thumb_type", Integer.valueOf(project.getThumbType()));
		// build_time holds the project's build time, which
		// insertProject and updateProject set just before this.
		contentvalues.put("build_time", project.getBuildTime());
		contentvalues.put("path", project.getPath());
		contentvalues.put("duration", Long.valueOf(project.getDuration()));
		contentvalues.put("audio_start_time",
				Long.valueOf(project.getStartTime()));
		contentvalues.put("audio_end_time", Long.valueOf(project.getEndTime()));
		// The draft flag is stored as extra_flag. queryProjects(0) selects the rows where it is
		// non-zero.
		contentvalues.put("extra_flag", Integer.valueOf(project.isDraft() ? 1
				: 0));
		return contentvalues;
	}

	public ProjectDao(Context context) {
		helper = new ProjectDatabaseHelper(context);
	}

	/**
	 * Removes one clip row by its _id and leaves the project row and the other clips alone.
	 */
	public final void deleteMedia(MediaData mediadata) {
		SQLiteDatabase sqlitedatabase = helper.getWritableDatabase();
		try {
			sqlitedatabase.delete("media", (new StringBuilder()).append("_id = ")
					.append(mediadata.id).toString(), null);
		} catch (Exception exception1) {
			LogUtil.logError(this, "Delete Media faied");
			exception1.printStackTrace();
			// The return still runs the finally block, so the database is closed on failure too.
			return;
		} finally {
			closeQuietly(null, sqlitedatabase);
		}

	}

	/**
	 * Deletes every clip of project i by p_id and keeps the project row.
	 */
	public final void deleteMediaOfProject(int i) {
		SQLiteDatabase sqlitedatabase = helper.getWritableDatabase();
		try {
			sqlitedatabase.delete("media", (new StringBuilder()).append("p_id = ")
					.append(i).toString(), null);
		} catch (Exception exception1) {
			LogUtil.logError(this, "Delete Media faied");
			exception1.printStackTrace();
			return;
		} finally {
			closeQuietly(null, sqlitedatabase);
		}

	}

	public final void deleteProject(int i) {
		// Ids of zero or below are ignored. Autoincrement ids start at 1, so such a project was
		// never stored.
		if (i <= 0) {
			return;
		} else {
			SQLiteDatabase sqlitedatabase = helper.getWritableDatabase();
			try {
				sqlitedatabase.delete("project", (new StringBuilder())
						.append("_id = ").append(i).toString(), null);
				// Media rows are linked only through p_id, with no foreign key, so they are
				// deleted here explicitly.
				sqlitedatabase.delete("media", (new StringBuilder())
						.append("p_id = ").append(i).toString(), null);
			} catch (Exception exception1) {
				LogUtil.logError(this, "Delete Project faied");
				exception1.printStackTrace();
				return;
			} finally {
				closeQuietly(null, sqlitedatabase);
			}
			return;
		}
	}

	/**
	 * Writes one clip row and then sets mediadata.id from the row found by project id and order.
	 */
	public final void insertMedia(MediaData mediadata) {
		ContentValues contentvalues;
		SQLiteDatabase sqlitedatabase;
		Cursor cursor = null;
		sqlitedatabase = helper.getWritableDatabase();
		try {
			contentvalues = new ContentValues();

			contentvalues.put("p_id", Integer.valueOf(mediadata.projectId));
			contentvalues.put("type", Integer.valueOf(mediadata.getType()));
			contentvalues.put("path", mediadata.path);
			contentvalues.put("text_type", Integer.valueOf(mediadata.textType));
			contentvalues.put("text_main", mediadata.mainText);
			contentvalues.put("text_extra", mediadata.extraText);
			contentvalues.put("filter", Integer.valueOf(mediadata.filter));
			contentvalues.put("order_media", Integer.valueOf(mediadata.order));
			contentvalues.put("duration", Long.valueOf(mediadata.duration));
			contentvalues.put("size", Long.valueOf(mediadata.size));
			// Type 3 is cast to VideoData and stores its trim times. Any other type is cast to
			// ImageData and stores its mask type in the rotate column, which queryMedia reads back
			// the same way.
			if (mediadata.getType() == 3) {
				VideoData videodata = (VideoData) mediadata;
				contentvalues.put("start_time", Long.valueOf(videodata.startTime));
				contentvalues.put("end_time", Long.valueOf(videodata.endTime));
			} else {
				contentvalues.put("rotate", Integer.valueOf(((ImageData) mediadata)
						.getMaskType()));
			}
			// The id that insert returns is not used. The next query finds the row by p_id and
			// order_media instead.
			sqlitedatabase.insert("media", null, contentvalues);
			cursor = sqlitedatabase.query("media", new String[] { "_id" }, " p_id= ? and order_media = ?", new String[] { String.valueOf(mediadata.projectId), String.valueOf(mediadata.order) }, null, null,
					null);
			// With no match, id keeps its previous value. If several clips of the project share
			// that order, the first row returned supplies the id.
			if (cursor.moveToNext())
				mediadata.id = cursor.getInt(0);
		} catch (Exception exception1) {
			LogUtil.logError(this, "Insert Media faied");
			exception1.printStackTrace();
		} finally {
			closeQuietly(cursor, sqlitedatabase);
		}
	}

	public final void insertProject(TextStyle project) {
		ContentValues contentvalues;
		SQLiteDatabase sqlitedatabase;
		Cursor cursor = null;
		sqlitedatabase = helper.getWritableDatabase();
		try {
			// The build time is set on the object before mapping, so the stored build_time and the
			// lookup below use the same string.
			project.setBuildTime(TimeUtils.currentTimestamp());
			contentvalues = toContentValues(project);
			sqlitedatabase.insert("project", null, contentvalues);
			// The new row is found by build_time. If another project has an identical timestamp,
			// the first row returned supplies the id.
			cursor = sqlitedatabase
					.query("project",
							new String[] { "_id" },
							" build_time = ?",
							new String[] { project.getBuildTime() },
							null, null, null);
			// With no match, the project's id is left as it was.
			if (cursor.moveToNext())
				project.setId(cursor.getInt(0));
		} catch (Exception exception1) {
			LogUtil.logError(this, "Insert Project faied");
			exception1.printStackTrace();
		} finally {
			closeQuietly(cursor, sqlitedatabase);
		}
	}

	/**
	 * Returns the clips of project i in ascending order_media. On an error the list holds the rows
	 * read so far, possibly none.
	 */
	public final ArrayList queryMedia(int i) {
		ArrayList arraylist;
		SQLiteDatabase sqlitedatabase = helper.getReadableDatabase();
		arraylist = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = sqlitedatabase.query("media", null, "p_id = ?",
					new String[] { String.valueOf(i) }, null, null,
					"order_media asc");
			while (cursor.moveToNext()) {
				MediaData mediadata;
				// Video rows get their start and end times, and all other rows get the rotate
				// column as mask type, matching how insertMedia wrote them.
				if (3 == cursor.getInt(cursor.getColumnIndex("type"))) {
					VideoData videodata = new VideoData();
					mediadata = videodata;
					videodata.startTime = cursor.getLong(cursor
							.getColumnIndex("start_time"));
					videodata.endTime = cursor.getLong(cursor
							.getColumnIndex("end_time"));
				} else {
					ImageData imagedata = new ImageData();
					mediadata = imagedata;
					imagedata.setMaskType(cursor.getInt(cursor
							.getColumnIndex("rotate")));
				}
				mediadata.duration = cursor.getLong(cursor
						.getColumnIndex("duration"));
				mediadata.id = cursor.getInt(cursor.getColumnIndex("_id"));
				mediadata.projectId = cursor.getInt(cursor.getColumnIndex("p_id"));
				mediadata.textType = cursor.getInt(cursor
						.getColumnIndex("text_type"));
				mediadata.filter = cursor.getInt(cursor.getColumnIndex("filter"));
				mediadata.order = cursor
						.getInt(cursor.getColumnIndex("order_media"));
				mediadata.path = cursor.getString(cursor.getColumnIndex("path"));
				mediadata.mainText = cursor.getString(cursor
						.getColumnIndex("text_main"));
				mediadata.extraText = cursor.getString(cursor
						.getColumnIndex("text_extra"));
				mediadata.size = cursor.getLong(cursor.getColumnIndex("size"));
				arraylist.add(mediadata);
			}
		} catch (Exception exception1) {
			LogUtil.logError(this, "Query Media faied");
			exception1.printStackTrace();
		} finally {
			closeQuietly(cursor, sqlitedatabase);
		}
		return arraylist;
	}

	public final ArrayList queryProjects(int i) {
		Cursor cursor = null;
		SQLiteDatabase sqlitedatabase = helper.getReadableDatabase();
		ArrayList arraylist = new ArrayList();
		String s;
		// Mode 0 returns drafts. Any other value returns rows whose path is non-null and not blank
		// once spaces are trimmed. Both are sorted by build_time descending.
		if (i == 0)
			s = " extra_flag != 0";
		else
			s = "path is NOT NULL and ltrim(rtrim(path)) != \"\"";
		try {
			cursor = sqlitedatabase.query("project", null, s, null, null, null,
					"build_time desc");
			while (cursor.moveToNext()) {
				TextStyle project = new TextStyle();
				project.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				project.setAudioPath(cursor.getString(cursor
						.getColumnIndex("audio_path")));
				project.setAudioRatio(cursor.getFloat(cursor
						.getColumnIndex("audio_ratio")));
				project.setBuildTime(cursor.getString(cursor
						.getColumnIndex("build_time")));
				// Flags read as true only for the value 1, which matches the 1 or 0 that
				// toContentValues writes.
				project.setAudioLoop(cursor.getInt(cursor.getColumnIndex("is_circle")) == 1);
				// Mode 0 selects any non-zero extra_flag, while this reads true only for 1. Since
				// only 0 or 1 is written, the two agree.
				project.setDraft(cursor.getInt(cursor
						.getColumnIndex("extra_flag")) == 1);
				project.setHasTransition(cursor.getInt(cursor
						.getColumnIndex("has_transition")) == 1);
				project.setPath(cursor.getString(cursor
						.getColumnIndex("path")));
				project.setName(cursor.getString(cursor
						.getColumnIndex("name")));
				project.setQuality(cursor.getInt(cursor
						.getColumnIndex("quality")));
				project.setResolution(cursor.getInt(cursor
						.getColumnIndex("resolution")));
				project.setThumbPath((cursor.getString(cursor
						.getColumnIndex("thumb"))));
				project.setThumbType((int) (cursor.getInt(cursor
						.getColumnIndex("thumb_type"))));
				project.setDuration(cursor.getLong(cursor
						.getColumnIndex("duration")));
				project.setStartTime(cursor.getLong(cursor
						.getColumnIndex("audio_start_time")));
				project.setEndTime(cursor.getLong(cursor
						.getColumnIndex("audio_end_time")));
				arraylist.add(project);
			}
		} catch (Exception exception1) {
			LogUtil.logError(this, "Query Project faied");
			exception1.printStackTrace();
		} finally {
			closeQuietly(cursor, sqlitedatabase);
		}
		return arraylist;
	}

	/**
	 * Refreshes the build time on the object and rewrites every mapped column of the row with the
	 * project's id. An id that matches no row updates nothing.
	 */
	public final void updateProject(TextStyle project) {
		ContentValues contentvalues;
		SQLiteDatabase sqlitedatabase;
		sqlitedatabase = helper.getWritableDatabase();
		try {
			project.setBuildTime(TimeUtils.currentTimestamp());
			contentvalues = toContentValues(project);
			sqlitedatabase.update("project", contentvalues, (new StringBuilder()).append("_id = ").append(project.getId()).toString(), null);
		} catch (Exception exception1) {
			LogUtil.logError(this, "Update Project faied");
			exception1.printStackTrace();

		} finally {
			closeQuietly(null, sqlitedatabase);
		}

		return;
	}

	/**
	 * Sets only the name, path and build time of project i and leaves the other columns as stored.
	 * The new build time is not copied onto any TextStyle in memory.
	 */
	public final void updateProjectName(int i, String s, String s1) {
		ContentValues contentvalues;
		SQLiteDatabase sqlitedatabase;
		sqlitedatabase = helper.getWritableDatabase();
		try {
			contentvalues = new ContentValues();
			contentvalues.put("name", s);
			contentvalues.put("path", s1);
			contentvalues.put("build_time", TimeUtils.currentTimestamp());
			sqlitedatabase.update("project", contentvalues, (new StringBuilder())
					.append("_id = ").append(i).toString(), null);
		} catch (Exception exception1) {
			LogUtil.logError(this, "Update Project faied");
			exception1.printStackTrace();

		} finally {
			closeQuietly(null, sqlitedatabase);
		}

		return;
	}

	/**
	 * Each method gets a database from this helper and closes it when it is done.
	 */
	private ProjectDatabaseHelper helper;



}
