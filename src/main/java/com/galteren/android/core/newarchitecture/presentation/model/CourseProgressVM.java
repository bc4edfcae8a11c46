/*
 * Copies a course-progress entity's ids, progress value and status into primitive fields once,
 * then exposes them through CourseProgressModel.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseProgress;
import com.galteren.android.core.newarchitecture.presentation.contract.CourseProgressModel;

public class CourseProgressVM implements CourseProgressModel {
    long progressId;
    long courseId;
    long accountId;
    double progress;
    int progressStatus;

    /**
     * Leaves every field at its default, so the Long getters return 0 and getProgress returns 0.0
     * until same-package code assigns the package-private fields.
     */
    public CourseProgressVM() {

    }

    public CourseProgressVM(CourseProgress courseProgress) {
        this.progressId = courseProgress.getProgressId();
        this.courseId = courseProgress.getCourseId();
        this.accountId = courseProgress.getAccountId();
        this.progress = courseProgress.getProgress();
        this.progressStatus = courseProgress.getProgressStatus();
    }

    /**
     * Boxes the stored primitive, so the result is never null.
     */
    @Override
    public Long getProgressId() {
        return this.progressId;
    }

    @Override
    public Long getCourseId() {
        return this.courseId;
    }

    @Override
    public Long getAccountId() {
        return this.accountId;
    }

    @Override
    public double getProgress() {
        return this.progress;
    }

    @Override
    public int getProgressStatus() {
        return this.progressStatus;
    }
}
