/*
 * Creates the SQLite database project_database at version 1 with two tables. The project table
 * holds one row of settings per project. The media table holds clips that point to their project
 * through p_id and are ordered by order_media.
 */
package com.prisario.videomaker.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ProjectDatabaseHelper extends SQLiteOpenHelper {



	public ProjectDatabaseHelper(Context context) {
		super(context, "project_database", null, 1);

	}

	public final void onCreate(SQLiteDatabase db) {
		// The flag columns are bit with defaults: has_transition and extra_flag start at 1 and
		// is_circle at 0. ProjectDao's toContentValues writes all three on every insert and
		// update.
		db
				.execSQL("create table project (_id integer primary key autoincrement, name varchar(20), quality integer, resolution integer, build_time datetime, thumb text, thumb_type integer, path text, duration integer, audio_path text, audio_ratio float, audio_start_time integer, audio_end_time integer, has_transition bit default 1, extra_flag bit default 1, is_circle bit default 0)");
		db.execSQL("create table media (_id integer primary key autoincrement, p_id integer not null, type integer not null, path text not null, size integer, text_type integer, text_main text, text_extra text, start_time integer, end_time integer, filter integer, duration integer, transition integer, rotate integer, order_media integer not null);");
	}

	/**
	 * The body is empty, so raising the version above 1 leaves the existing tables unchanged.
	 */
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
