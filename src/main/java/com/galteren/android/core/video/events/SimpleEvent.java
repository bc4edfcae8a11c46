package com.galteren.android.core.video.events;

/**
 * An event identified by its type string; the dispatcher sets itself as source.
 */
public class SimpleEvent implements Event {
	private final String type;
	private Object source;

	public SimpleEvent(String type) {
		this.type = type;
	}

	public Object getSource() {
		return source;
	}

	public void setSource(Object value) {
		source = value;
	}

	public String getType() {
		return type;
	}
}
