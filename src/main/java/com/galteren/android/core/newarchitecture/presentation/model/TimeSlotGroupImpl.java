/*
 * Pairs a label type with a list of time slot items, storing the caller's list by reference so
 * later changes to that list show through getTimeSlots.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.presentation.contract.TimeSlotGroup;
import com.galteren.android.core.newarchitecture.presentation.contract.TimeSlotItem;

import java.util.List;

public class TimeSlotGroupImpl extends Model implements TimeSlotGroup {

    private List<TimeSlotItem> timeSlotItems;
    private int labelType;

    public TimeSlotGroupImpl(int labelType, List<TimeSlotItem> timeSlotItems) {
        this.timeSlotItems = timeSlotItems;
        this.labelType = labelType;
    }

    /**
     * Leaves the list null and labelType at 0.
     */
    public TimeSlotGroupImpl(int instanceType) {
        super(instanceType);
    }

    @Override
    public List<TimeSlotItem> getTimeSlots() {
        return timeSlotItems;
    }

    @Override
    public int getLabelType() {
        return labelType;
    }
}
