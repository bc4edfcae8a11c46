/*
 * Listener variant that also receives a SQLite database and a ReflectionDB with the event.
 */
package com.galteren.android.core.video.events;

import android.database.sqlite.SQLiteDatabase;

import com.galteren.android.core.data.db.ReflectionDB;

public interface EventListenerWithDB extends EventListener{
	void onEvent(SQLiteDatabase db, ReflectionDB reflectionDb, Event event);
}
