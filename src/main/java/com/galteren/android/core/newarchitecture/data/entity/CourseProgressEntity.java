/*
 * Read-only adapter over a stored course progress record (EcCourseProgress) for the CourseProgress
 * contract, returning its ids, progress value and status code as the record holds them.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcCourseProgress;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseProgress;

public class CourseProgressEntity extends Model implements CourseProgress {
    /**
     * Null when the instance-type constructor is used, so each getter then throws
     * NullPointerException.
     */
    EcCourseProgress ecCourseProgress;

    public CourseProgressEntity(EcCourseProgress ecCourseProgress) {
        this.ecCourseProgress = ecCourseProgress;
    }

    /**
     * Constructor from instance type
     *
     * @param instanceType enum type value
     */
    public CourseProgressEntity(int instanceType) {
        super(instanceType);
    }

    @Override
    public Long getProgressId() {
        return ecCourseProgress.getCourseProgressId();
    }

    @Override
    public Long getCourseId() {
        return ecCourseProgress.getCourseId();
    }

    @Override
    public Long getAccountId() {
        return ecCourseProgress.getAccountId();
    }

    @Override
    public double getProgress() {
        // The progress value is passed through without scaling or rounding.
        return ecCourseProgress.getProgress();
    }

    @Override
    public int getProgressStatus() {
        // The status code is returned as a raw int, with no mapping to named states here.
        return ecCourseProgress.getProgressStatus();
    }
}
