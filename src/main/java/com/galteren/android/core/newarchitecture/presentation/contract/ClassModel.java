/*
 * Read-only view of a class: id, name, teacher details, int goals for several activity kinds, goal
 * and report settings, and dialogs and courses delivered as RxJava streams.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import io.reactivex.Observable;

public interface ClassModel {

    long getId();

    String getName();

    String getTeacherName();

    String getTeacherAvatarUrl();

    /**
     * Each DialogModel is emitted as a separate item, and getCourses works the same way for each
     * CourseModel.
     */
    Observable<DialogModel> getDialogs();

    Observable<CourseModel> getCourses();

    int getLearnGoal();

    int getSpeakGoal();

    int getWatchGoal();

    int getLinesGoal();

    int getSpeakVideoGoal();

    boolean isGoalSet();

    boolean getIsTeacherSelects();

    int getReportDay();

    boolean isReportTypeWeekly();

    boolean isReportTypeMonthly();

    int getGoLiveGoal();
}
