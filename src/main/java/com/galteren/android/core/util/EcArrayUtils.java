/*
 * Converts between primitive long arrays and lists of boxed Long values in either direction,
 * keeping element order and returning null for null input rather than an empty container.
 */
package com.galteren.android.core.util;

import java.util.ArrayList;
import java.util.List;

public class EcArrayUtils {
	public static List<Long> toArrayList(long[] array) {
        List<Long> list;
        if (array == null) {
                list = null;
        } else {
                list = new ArrayList<Long>();
                for (long el : array) {
                        list.add(Long.valueOf(el));
                }
        }
        return list;
	}
	
	public static long[] toArray(List<Long> list) {
        long[] array;
        if (list == null) {
                array = null;
        } else {
                array = new long[list.size()];
                for (int i = 0; i < array.length; i++) {
                        // Auto-unboxing here throws NullPointerException if the list holds a null
                        // element.
                        array[i] = list.get(i);
                }
        }
        return array;
	}
}
