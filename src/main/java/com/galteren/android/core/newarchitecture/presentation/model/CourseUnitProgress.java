/*
 * Mutable holder for a unit status and an Integer-to-Integer item status map, both null until set.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import java.util.Map;

public class CourseUnitProgress {
    Map<Integer, Integer> itemsStatusMap;
    Integer unitStatus;

    public Map<Integer, Integer> getItemsStatusMap() {
        return this.itemsStatusMap;
    }

    /**
     * Keeps the caller's map itself, so later changes to it show through the getter.
     */
    public void setItemsStatusMap(Map<Integer, Integer> itemsStatusMap) {
        this.itemsStatusMap = itemsStatusMap;
    }

    public Integer getUnitStatus() {
        return this.unitStatus;
    }

    public void setUnitStatus(Integer unitStatus) {
        this.unitStatus = unitStatus;
    }
}
