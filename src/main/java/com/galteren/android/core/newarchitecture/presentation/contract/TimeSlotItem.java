/*
 * A time slot shown as a list item. It holds the slot's date, availability, tutor count, bold-hour
 * and filler flags, and its slot group. It also has a position and a hash code that place it
 * within a section.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import com.galteren.android.core.newarchitecture.presentation.base.ListItem;

import java.util.Date;

public interface TimeSlotItem extends ListItem {

    boolean isAvailable();

    Date getDate();

    boolean isBoldHour();

    void setBoldHour(boolean boldHour);

    boolean isFiller();

    int getTutorCount();

    int getTimeSlotGroup();

    void setSlotGroup(int sessionSlotGroup);

    /**
     * The section position and the section hash are both written from outside, through
     * setSectionItemPosition and setSectionHashCode.
     */
    int sectionItemPosition();

    void setSectionItemPosition(int position);

    int getSectionHashCode();

    void setSectionHashCode(int generatedHashCode);
}
