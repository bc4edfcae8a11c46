/*
 * Defines a class (a course group) with a name, per-activity int goals, a report schedule, a
 * teacher, and its courses and dialogs as RxJava Observables. A type named Class declared in this
 * package takes precedence over java.lang.Class for code in the same package that uses the simple
 * name.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Course;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Class {

    /**
     * Report types are plain strings checked only at compile time; getReportType returns one of
     * these, such as "weekly".
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ReportType {
        String MONTHLY = "monthly";
        String WEEKLY = "weekly";
    }


    long getId();

    void setId(long identity);

    String getName();

    void setName(String name);

    boolean getGoalEnabled();

    void setGoalEnabled(boolean enabled);

    int getGoLiveGoal();

    void setGoLiveGoal(int goal);

    int getWatchGoal();

    void setWatchGoal(int goal);

    int getLearnGoal();

    void setLearnGoal(int goal);

    int getSpeakGoal();

    void setSpeakGoal(int goal);

    int getSpeakVideoGoal();

    void setSpeakVideoGoal(int goal);

    /**
     * Unlike the other goals, the lines goal and the teacher-selects flag have no setters in this
     * contract.
     */
    int getLinesGoal();

    boolean getIsTeacherSelects();

    String getReportType();

    void setReportType(String reportType);

    int getReportDay();

    void setReportDay(int reportDay);

    Teacher getTeacher();

    /**
     * Courses and dialogs come back as streams, so callers subscribe to get them instead of
     * reading a list.
     */
    Observable<Course> getCourses();

    Observable<Dialog> getDialogs();

}
