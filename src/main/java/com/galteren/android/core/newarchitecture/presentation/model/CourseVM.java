/*
 * Course wrapper for display that copies a course entity's scalar fields at construction yet keeps
 * the entity itself for hasUnits, which reads it at call time. Progress is not taken from the
 * entity; it is attached afterwards with setProgress and is null until then.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Course;
import com.galteren.android.core.newarchitecture.presentation.contract.CourseModel;
import com.galteren.android.core.newarchitecture.presentation.contract.CourseProgressModel;

public class CourseVM extends Model implements CourseModel {
    private Course course;
    long courseId;
    String name;
    String description;
    String bannerUrl;
    int difficulty;
    int unitCount;
    int dialogCount;
    CourseProgressModel progress;

    /**
     * Passes the instance type to Model and sets no course fields, so the course and progress stay
     * null, the strings stay null and the numbers stay 0.
     */
    public CourseVM(int instanceType) {
        super(instanceType);
    }

    /**
     * Model's no-argument constructor runs implicitly first; name, description, banner and counts
     * are read only once, here.
     */
    public CourseVM(Course course) {
        this.course = course;
        this.courseId = course.getCourseId();
        this.name = course.getName();
        this.description = course.getDescription();
        this.bannerUrl = course.bannerUrl();
        this.difficulty = course.getDifficulty();
        this.unitCount = course.getUnitCount();
        this.dialogCount = course.getDialogCount();
    }

    @Override
    public Long getCourseId() {
        return this.courseId;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getBannerUrl() {
        return this.bannerUrl;
    }


    @Override
    public Integer getDifficulty() {
        return this.difficulty;
    }

    @Override
    public int getUnitCount() {
        return this.unitCount;
    }

    @Override
    public int getDialogCount() {
        return this.dialogCount;
    }

    @Override
    public CourseProgressModel getProgress() {
        return this.progress;
    }

    @Override
    public void setProgress(CourseProgressModel progressModel) {
        this.progress = progressModel;
    }

    @Override
    public boolean hasUnits() {
        // True for any non-null value the entity returns, whatever that value contains.
        return this.course.getCourseUnitMatches() != null;
    }
}
