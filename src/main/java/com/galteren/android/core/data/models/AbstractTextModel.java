/*
 * Stored model carrying one text string, set only within this package.
 */
package com.galteren.android.core.data.models;

public abstract class AbstractTextModel extends AbstractModel {
	
	private String text;

	public String getText() {
		return text;
	}

	void setText(String text) {
		this.text = text;
	}
}
