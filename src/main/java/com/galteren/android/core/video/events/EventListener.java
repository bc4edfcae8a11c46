/*
 * Callback invoked with each event dispatched to it.
 */
package com.galteren.android.core.video.events;

public interface EventListener {
	void onEvent(Event event);
}
