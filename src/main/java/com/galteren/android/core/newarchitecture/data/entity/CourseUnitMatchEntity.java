/*
 * Read-only adapter that exposes a stored course-to-unit link record through the CourseUnitMatch
 * contract, forwarding each getter to the wrapped record.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcCourseCourseUnitMatch;
import com.galteren.android.core.data.db.content.EcCourseUnit;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseUnit;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseUnitMatch;

public class CourseUnitMatchEntity extends Model implements CourseUnitMatch {
    EcCourseCourseUnitMatch ecCourseCourseUnitMatch;

    public CourseUnitMatchEntity(EcCourseCourseUnitMatch ecCourseCourseUnitMatch) {
        this.ecCourseCourseUnitMatch = ecCourseCourseUnitMatch;
    }

    @Override
    public long getId() {
        return this.ecCourseCourseUnitMatch.getId();
    }

    @Override
    public long getCourseId() {
        return this.ecCourseCourseUnitMatch.getCourseId();
    }

    @Override
    public long getUnitId() {
        // The contract's unit id is the record's course unit id; the names differ but the value is
        // the same.
        return this.ecCourseCourseUnitMatch.getCourseUnitId();
    }

    @Override
    public Integer getSequence() {
        return this.ecCourseCourseUnitMatch.getSequence();
    }

    @Override
    public CourseUnit getCourseUnit() {
        EcCourseUnit ecCourseUnit = this.ecCourseCourseUnitMatch.getEcCourseUnit();
        return ecCourseUnit != null ? new CourseUnitEntity(ecCourseUnit) : null;
    }
}
