/*
 * Records, for one mapped class and an optional child class, which field names become INT columns
 * and which become TEXT columns, and renders them as an SQL column list.
 */
package com.galteren.android.core.data.db;

import java.util.LinkedList;
import java.util.List;

public class ReflectionDBMapping {
	private List<String> strings;
	private List<String> ints;
	private Class<?> theClass;
	private Class<?> childClass = null;

	ReflectionDBMapping(Class<?> theClass) {
		strings = new LinkedList<String>();
		ints = new LinkedList<String>();
		this.theClass = theClass;
	}

	void setChild(Class<?> childClass) {
		this.childClass = childClass;
	}

	Class<?> getChildClass() {
		return childClass;
	}

	void addString(String name) {
		strings.add(name);
	}

	/**
	 * Returns the live list, so changes made by a caller alter this mapping.
	 */
	List<String> getStrings() {
		return strings;
	}

	List<String> getInts() {
		return ints;
	}

	void addInt(String name) {
		ints.add(name);
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(theClass.getSimpleName());
		sb.append(childClass == null ? "" : childClass.getSimpleName());
		sb.append(getBaseSQLTypes());
		return sb.toString();
	}

	/**
	 * All INT columns come before all TEXT columns, each group in insertion order, separated by
	 * commas. For example, ints [id] and strings [name] give "id INT, name TEXT"; with no columns
	 * the result is empty.
	 */
	StringBuffer getBaseSQLTypes() {
		StringBuffer sb = new StringBuffer();
		boolean first = true;
		for (String column : ints) {
			if (first) {
				first = false;
			} else {
				sb.append(", ");
			}
			sb.append(column).append(" INT");
		}

		for (String column : strings) {
			if (first) {
				first = false;
			} else {
				sb.append(", ");
			}
			sb.append(column).append(" TEXT");
		}
		return sb;
	}
}
