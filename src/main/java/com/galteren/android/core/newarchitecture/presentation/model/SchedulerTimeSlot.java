/*
 * Adapts a TimeSlot for a scheduler list: date, availability and tutor count are read from the
 * wrapped slot on each call, while display state such as bold hour, slot group, section position,
 * section hash and selection lives only on this object. Header, footer and locked are fixed at
 * false and their setters discard the value, so only the other flags change what a caller reads
 * back.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.TimeSlot;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.presentation.contract.TimeSlotItem;

import java.util.Date;

public class SchedulerTimeSlot extends Model implements TimeSlotItem {
    /**
     * Display state that is set only through the setters below and never derived from the wrapped
     * slot.
     */
    private boolean boldHr;
    private int group;
    private int sectionItemPosition;
    private int sectionHashCode;

    private boolean isSelected;
    private boolean isHeader;
    private boolean isFooter;

    private TimeSlot timeSlot;
    private boolean filler;

    /**
     * Leaves timeSlot null, so getDate, isAvailable and getTutorCount throw NullPointerException
     * on an instance built this way; filler stays false.
     */
    public SchedulerTimeSlot(int instanceType) {
        super(instanceType);
    }

    public SchedulerTimeSlot(TimeSlot timeSlot) {
        this.timeSlot = timeSlot;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException here.
     */
    public SchedulerTimeSlot(TimeSlot timeSlot, Boolean filler) {
        this.timeSlot = timeSlot;
        this.filler = filler;
    }

    /**
     * Nothing is cached; each call asks the wrapped slot.
     */
    @Override
    public Date getDate() {
        return timeSlot.getDate();
    }

    @Override
    public boolean isAvailable() {
        return timeSlot.isAvailable();
    }

    @Override
    public int getTutorCount() {
        return timeSlot.getTutorCount();
    }

    @Override
    public boolean isBoldHour() {
        return boldHr;
    }

    @Override
    public void setBoldHour(boolean boldHr) {
        this.boldHr = boldHr;
    }

    @Override
    public int getTimeSlotGroup() {
        return group;
    }

    @Override
    public void setSlotGroup(int slotGroup) {
        this.group = slotGroup;
    }

    @Override
    public void setSectionHashCode(int sectionHashCode) {
        this.sectionHashCode = sectionHashCode;
    }

    @Override
    public int getSectionHashCode() {
        return this.sectionHashCode;
    }

    @Override
    public boolean isHeader() {
        return false;
    }

    /**
     * The argument is dropped, so isHeader stays false whatever is passed; setIsFooter and
     * setIsLocked behave the same way.
     */
    @Override
    public void setIsHeader(boolean isHeader) {
        // Not being used
    }

    @Override
    public boolean isFooter() {
        return false;
    }

    @Override
    public void setIsFooter(boolean isFooter) {
        // Not being used
    }

    @Override
    public int sectionItemPosition() {
        return this.sectionItemPosition;
    }

    @Override
    public void setSectionItemPosition(int position) {
        sectionItemPosition = position;
    }

    @Override
    public boolean isFiller() {
        return this.filler;
    }

    /**
     * Always true, so every time slot can take a selection through setSelected.
     */
    @Override
    public boolean isSelectable() {
        return true;
    }

    @Override
    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    @Override
    public boolean isSelected() {
        return this.isSelected;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public void setIsLocked(boolean isLocked) {
        // Not being used
    }
}
