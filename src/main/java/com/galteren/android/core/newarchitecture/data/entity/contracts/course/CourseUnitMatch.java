/*
 * Link record placing a unit within a course at a boxed, possibly null sequence, with the resolved
 * CourseUnit.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts.course;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface CourseUnitMatch extends NullChecker {
    long getId();
    long getCourseId();
    long getUnitId();
    Integer getSequence();
    CourseUnit getCourseUnit();
}
