package com.zalrinex.vacantgame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Settings kept in SQLite as int key to int value. Keys in use: 0-5 best score per game mode, 600
 * music off, 601 sound off, 1000 play count, 1001 rated, 3000 liked.
 */
public class DataHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "vacantgame.db";
	private static final int DATABASE_VERSION = 1;

	public DataHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE settings (key INTEGER PRIMARY KEY, value INTEGER NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** The stored value, or 0 when the key is unset. */
	public int selectSetting(int key) {
		Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM settings WHERE key = ?",
				new String[] { String.valueOf(key) });
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	public void insertOrUpdate(int key, int value) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		getWritableDatabase().insertWithOnConflict("settings", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
