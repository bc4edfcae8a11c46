/*
 * Chains append calls to accumulate an int hash over values in order. Each append computes 31 *
 * hash + the value's hash, counting null as 0, and toHashCode returns the running total.
 */
package com.galteren.android.core.util;

import java.util.Date;
import java.util.List;

public class HashCodeBuilder {
	private int hashCode;
	
	public HashCodeBuilder append(String str) {
		// Example: starting from 0, append("a") gives 97, and a following append of Integer 1
		// gives 31*97+1 = 3008. Swapping the order changes the result, and overflow wraps around
		// in int arithmetic.
		hashCode = 31 * hashCode + (str == null ? 0 : str.hashCode());
		return this;
	}

	public HashCodeBuilder append(Boolean val) {
		hashCode = 31 * hashCode + (val == null ? 0 : val.hashCode());
		return this;
	}
	
	public HashCodeBuilder append(Byte val) {
		hashCode = 31 * hashCode + (val == null ? 0 : val.hashCode());
		return this;
	}
	
	public HashCodeBuilder append(Integer val) {
		hashCode = 31 * hashCode + (val == null ? 0 : val.hashCode());
		return this;
	}

	public HashCodeBuilder append(Long val) {
		hashCode = 31 * hashCode + (val == null ? 0 : val.hashCode());
		return this;
	}

	public HashCodeBuilder append(Float val) {
		hashCode = 31 * hashCode + (val == null ? 0 : val.hashCode());
		return this;
	}

	public HashCodeBuilder append(Date date) {
		hashCode = 31 * hashCode + (date == null ? 0 : date.hashCode());
		return this;
	}
	
	public <T> HashCodeBuilder append(List<T> list) {
		hashCode = 31 * hashCode + (list == null ? 0 : list.hashCode());
		return this;
	}
	
	public HashCodeBuilder append(Object object) {
		hashCode = 31 * hashCode + (object == null ? 0 : object.hashCode());
		return this;
	}
	
	
	public int toHashCode() {
		return hashCode;
	}
}
