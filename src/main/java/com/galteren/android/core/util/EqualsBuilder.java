/*
 * Accumulates field-by-field equality: callers chain append calls over pairs of values and read
 * the verdict from isEquals. The flag starts true. Once any pair differs it stays false, and later
 * appends skip their comparisons.
 */
package com.galteren.android.core.util;

import java.util.Date;
import java.util.List;

public class EqualsBuilder {
	private boolean isEquals;
	
	public EqualsBuilder() {
		isEquals = true;
	}
	
	/**
	 * Two nulls count as equal, and a null against a non-null counts as unequal; otherwise
	 * o1.equals(o2) decides. Every typed overload below follows this same rule, so which overload
	 * is picked depends only on the static argument types.
	 */
	public EqualsBuilder append(String o1, String o2) {
		
		if(isEquals) {
			if(o1 != null) {
				if(!o1.equals(o2)) {
					isEquals = false;
				}
			}
			else {
				if(o2 != null) {
					isEquals = false;
				}
			}
		}
		
		return this;
	}

	public EqualsBuilder append(Boolean o1, Boolean o2) {
		
		if(isEquals) {
			if(o1 != null) {
				if(!o1.equals(o2)) {
					isEquals = false;
				}
			}
			else {
				if(o2 != null) {
					isEquals = false;
				}
			}
		}
		
		return this;
	}

	public EqualsBuilder append(Byte o1, Byte o2) {
		
		if(isEquals) {
			if(o1 != null) {
				if(!o1.equals(o2)) {
					isEquals = false;
				}
			}
			else {
				if(o2 != null) {
					isEquals = false;
				}
			}
		}
		
		return this;
	}
	
	public EqualsBuilder append(Integer o1, Integer o2) {
		
		if(isEquals) {
			if(o1 != null) {
				if(!o1.equals(o2)) {
					isEquals = false;
				}
			}
			else {
				if(o2 != null) {
					isEquals = false;
				}
			}
		}
		
		return this;
	}

	public EqualsBuilder append(Long o1, Long o2) {
		
		if(isEquals) {
			if(o1 != null) {
				if(!o1.equals(o2)) {
					isEquals = false;
				}
			}
			else {
				if(o2 != null) {
					isEquals = false;
				}
			}
		}
		
		return this;
	}

	/**
	 * Float.equals compares bit patterns, so NaN matches NaN while 0.0f and -0.0f do not match.
	 */
	public EqualsBuilder append(Float o1, Float o2) {
		
		if(isEquals) {
			if(o1 != null) {
				if(!o1.equals(o2)) {
					isEquals = false;
				}
			}
			else {
				if(o2 != null) {
					isEquals = false;
				}
			}
		}
		
		return this;
	}

	public EqualsBuilder append(Date o1, Date o2) {
		
		if(isEquals) {
			if(o1 != null) {
				if(!o1.equals(o2)) {
					isEquals = false;
				}
			}
			else {
				if(o2 != null) {
					isEquals = false;
				}
			}
		}
		
		return this;
	}

	/**
	 * List.equals compares elements pairwise in order, so [a, b] and [b, a] are unequal.
	 */
	public <T> EqualsBuilder append(List<T> o1, List<T> o2) {
		
		if(isEquals) {
			if(o1 != null) {
				if(!o1.equals(o2)) {
					isEquals = false;
				}
			}
			else {
				if(o2 != null) {
					isEquals = false;
				}
			}
		}
		
		return this;
	}

	public EqualsBuilder append(Object o1, Object o2) {
		
		if(isEquals) {
			if(o1 != null) {
				if(!o1.equals(o2)) {
					isEquals = false;
				}
			}
			else {
				if(o2 != null) {
					isEquals = false;
				}
			}
		}
		
		return this;
	}
	
	public boolean isEquals() {
		return isEquals;
	}
}
