/*
 * Lazily creates and shares one ReflectionDB for the events database, built on the application
 * context; reset discards it so the next getInstance builds a new one.
 */
package com.galteren.android.core.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class EventsDB {
	public static String DB_NAME = "GalteRenEvents";
	private static ReflectionDB instance = null;

	public static ReflectionDB getInstance(Context c) {
		if (instance == null) {
			instance = new ReflectionDB(c.getApplicationContext(), DB_NAME);
		}
		return instance;
	}

	/**
	 * Valid only after getInstance, since instance is null before it and after reset.
	 */
	public static SQLiteDatabase openDB() {
		return instance.openDB();
	}

	public static void reset(Context context) {
		ReflectionDB edb = EventsDB.getInstance(context);
		if (edb != null && instance != null) {
			instance.reset();
			instance = null;
		}
	}
}
