/*
 * Named model that also carries a description string, set only inside this package.
 */
package com.galteren.android.core.data.models;

public abstract class AbstractNameDescModel extends AbstractNameModel {

	String description;

	public String getDescription() {
		return description;
	}

	void setDescription(String description) {
		this.description = description;
	}
}
