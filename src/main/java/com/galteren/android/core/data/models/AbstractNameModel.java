package com.galteren.android.core.data.models;

/**
 * Model carrying a name, set only from within this package.
 */
public abstract class AbstractNameModel extends AbstractModel {

	private String name;

	public String getName() {
		return name;
	}

	void setName(String name) {
		this.name = name;
	}
}
