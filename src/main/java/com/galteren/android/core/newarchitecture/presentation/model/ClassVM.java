/*
 * Presentation wrapper that adapts a class entity to ClassModel by reading the entity on every
 * call instead of copying its values, so later entity changes show through. Report-type flags come
 * from string comparison, course and dialog streams are mapped item by item into their own
 * wrappers, and teacher details fall back to null when no teacher is set.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Teacher;
import com.galteren.android.core.newarchitecture.presentation.contract.ClassModel;
import com.galteren.android.core.newarchitecture.presentation.contract.CourseModel;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogModel;

import io.reactivex.Observable;

public class ClassVM implements ClassModel {
    /**
     * Sole state; every getter below reads through it at call time.
     */
    private com.galteren.android.core.newarchitecture.data.entity.contracts.Class classEntity;

    public ClassVM(com.galteren.android.core.newarchitecture.data.entity.contracts.Class classItem) {
        this.classEntity = classItem;
    }

    @Override
    public long getId() {
        return classEntity.getId();
    }

    @Override
    public String getName() {
        return classEntity.getName();
    }

    @Override
    public boolean isGoalSet() {
        return classEntity.getGoalEnabled();
    }

    @Override
    public boolean getIsTeacherSelects() {
        return classEntity.getIsTeacherSelects();
    }

    @Override
    public int getWatchGoal() {
        return classEntity.getWatchGoal();
    }

    @Override
    public int getLearnGoal() {
        return classEntity.getLearnGoal();
    }

    @Override
    public int getSpeakGoal() {
        return classEntity.getSpeakGoal();
    }

    @Override
    public int getSpeakVideoGoal() {
        return classEntity.getSpeakVideoGoal();
    }

    @Override
    public int getLinesGoal() {
        return classEntity.getLinesGoal();
    }

    @Override
    public int getGoLiveGoal() {
        return classEntity.getGoLiveGoal();
    }

    @Override
    public boolean isReportTypeWeekly() {
        // Calling equalsIgnoreCase on the literal means a null report type gives false instead of
        // throwing; "Weekly" and "WEEKLY" both give true, and any other value, such as "daily",
        // makes both report flags false.
        return "weekly".equalsIgnoreCase(classEntity.getReportType());
    }

    @Override
    public boolean isReportTypeMonthly() {
        return "monthly".equalsIgnoreCase(classEntity.getReportType());
    }

    @Override
    public int getReportDay() {
        return classEntity.getReportDay();
    }

    @Override
    public Observable<CourseModel> getCourses() {
        // Each item the entity stream emits is wrapped in a new CourseVM on each subscription,
        // while errors and completion pass through unchanged.
        return classEntity.getCourses().map(CourseVM::new);
    }

    @Override
    public Observable<DialogModel> getDialogs() {
        return classEntity.getDialogs().map(DialogVM::new);
    }

    @Override
    public String getTeacherName() {
        // A class with no teacher yields null here instead of throwing, and getTeacherAvatarUrl
        // follows the same rule.
        Teacher teacher = classEntity.getTeacher();
        return teacher != null ? teacher.getName() : null;
    }

    @Override
    public String getTeacherAvatarUrl() {
        Teacher teacher = classEntity.getTeacher();
        return teacher != null ? teacher.getAvatarUrl() : null;
    }
}
