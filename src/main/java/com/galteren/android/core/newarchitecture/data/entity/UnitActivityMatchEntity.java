/*
 * Exposes a stored course-unit-to-activity link through the UnitActivityMatch contract. It reads
 * each value from the wrapped EcCourseUnitActivityMatch and wraps the linked activity only when it
 * is asked for.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcCourseUnitActivityMatch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Activity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.UnitActivityMatch;

public class UnitActivityMatchEntity extends Model implements UnitActivityMatch {

    EcCourseUnitActivityMatch ecCourseUnitActivityMatch;

    public UnitActivityMatchEntity(EcCourseUnitActivityMatch ecCourseUnitActivityMatch) {
        this.ecCourseUnitActivityMatch = ecCourseUnitActivityMatch;
    }


    @Override
    public long getId() {
        return ecCourseUnitActivityMatch.getId();
    }

    @Override
    public long getUnitId() {
        // The contract's unit id comes from the row's course-unit id field.
        return ecCourseUnitActivityMatch.getCourseUnitId();
    }

    @Override
    public long getActivityId() {
        return ecCourseUnitActivityMatch.getActivityId();
    }

    @Override
    public Integer getSequence() {
        return ecCourseUnitActivityMatch.getSequence();
    }

    @Override
    public Activity getActivity() {
        // Each call builds a fresh ActivityEntity, so two calls return distinct wrappers over the
        // same row. When the link has no activity the result is null, not an empty wrapper.
        EcActivity ecActivity = ecCourseUnitActivityMatch.getEcActivity();
        return ecActivity != null ? new ActivityEntity(ecActivity) : null;
    }
}
