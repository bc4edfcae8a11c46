package com.galteren.android.core.video.events;

import android.database.sqlite.SQLiteDatabase;

import com.galteren.android.core.data.db.ReflectionDB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps listeners per event type and calls them in the order they were added.
 */
public class EventDispatcher implements Dispatcher {
	private final Map<String, List<EventListener>> listeners = new HashMap<String, List<EventListener>>();

	public void addListener(String type, EventListener listener) {
		List<EventListener> list = listeners.get(type);
		if (list == null) {
			list = new ArrayList<EventListener>();
			listeners.put(type, list);
		}
		if (!list.contains(listener)) {
			list.add(listener);
		}
	}

	public void removeListener(String type, EventListener listener) {
		List<EventListener> list = listeners.get(type);
		if (list != null) {
			list.remove(listener);
		}
	}

	public boolean hasListener(String type, EventListener listener) {
		List<EventListener> list = listeners.get(type);
		return list != null && list.contains(listener);
	}

	public void dispatchEvent(Event event) {
		for (EventListener listener : snapshot(event)) {
			listener.onEvent(event);
		}
	}

	/**
	 * Listeners that take the database get the open handles; the others get the plain event.
	 */
	public void dispatchEvent(SQLiteDatabase db, ReflectionDB reflectionDb, Event event) {
		for (EventListener listener : snapshot(event)) {
			if (listener instanceof EventListenerWithDB) {
				((EventListenerWithDB) listener).onEvent(db, reflectionDb, event);
			} else {
				listener.onEvent(event);
			}
		}
	}

	public void dispose() {
		listeners.clear();
	}

	private List<EventListener> snapshot(Event event) {
		event.setSource(this);
		List<EventListener> list = listeners.get(event.getType());
		return list == null ? new ArrayList<EventListener>() : new ArrayList<EventListener>(list);
	}
}
