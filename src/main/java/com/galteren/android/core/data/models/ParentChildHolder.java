/*
 * Pairs a parent model with one child model in two public, mutable fields.
 */
package com.galteren.android.core.data.models;

/**
 * Stores a parent-child relation information.
 */
public class ParentChildHolder {
	public AbstractModel parent;
	public AbstractModel child;
	
	public ParentChildHolder(AbstractModel parent, AbstractModel child) {
		this.parent = parent;
		this.child = child;
	}
}
