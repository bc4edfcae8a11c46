/*
 * A group of time slots, tagged with one of four label constants, together with the list of
 * TimeSlotItem entries in that group.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface TimeSlotGroup extends NullChecker {

    /**
     * Source retention means the compiler drops this annotation, so these constants are plain ints
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface LabelType {
        int EARLY_MORNING = 0;
        int MORNING = 1;
        int AFTERNOON = 2;
        int EVENING = 3;
    }

    int getLabelType();

    List<TimeSlotItem> getTimeSlots();
}
