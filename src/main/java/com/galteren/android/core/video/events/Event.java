/*
 * An event carries a type string and a settable source object.
 */
package com.galteren.android.core.video.events;

public interface Event {
	Object getSource();
	void setSource(Object value);
	String getType();
}
