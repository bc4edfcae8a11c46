/*
 * Link record placing an activity within a unit at a boxed, possibly null sequence, with the
 * resolved Activity.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts.course;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface UnitActivityMatch extends NullChecker {
    long getId();
    long getUnitId();
    long getActivityId();
    Integer getSequence();
    Activity getActivity();
}
