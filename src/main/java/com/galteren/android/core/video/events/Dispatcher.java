/*
 * Contract for registering listeners by event type string and dispatching events, with an overload
 * that hands database handles to listeners.
 */
package com.galteren.android.core.video.events;

import android.database.sqlite.SQLiteDatabase;

import com.galteren.android.core.data.db.ReflectionDB;

public interface Dispatcher {
	void addListener(String type, EventListener listener);
	void removeListener(String type, EventListener listener);
	boolean hasListener(String type, EventListener listener);
	void dispatchEvent(Event event);
	void dispatchEvent(SQLiteDatabase db, ReflectionDB reflectionDb, Event event);
}
