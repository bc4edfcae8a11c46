/*
 * Adapts a stored class record (EcClass) to the Class contract by forwarding each getter and
 * setter to the wrapped record, so writes land in that record rather than in state held here.
 * Nullable numeric goals read as 0 when absent. The report day is routed to the day-of-week or
 * day-of-month field according to the current report type. The teacher, when present, is wrapped
 * in a new TeacherEntity on each request.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcClass;
import com.galteren.android.core.data.db.content.EcTeacher;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Teacher;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Course;

import io.reactivex.Observable;

public class ClassEntity implements com.galteren.android.core.newarchitecture.data.entity.contracts.Class {
    /**
     * Wrapped record that every accessor reads or writes; no null check is made at construction,
     * so a null record makes each accessor throw NullPointerException.
     */
    private EcClass ecClass;

    public ClassEntity(EcClass ecClass) {
        this.ecClass = ecClass;
    }


    @Override
    public long getId() {
        return ecClass.getClassId();
    }

    @Override
    public void setId(long id) {
        ecClass.setClassId(id);
    }

    @Override
    public String getName() {
        return ecClass.getName();
    }

    @Override
    public void setName(String name) {
        ecClass.setName(name);
    }

    @Override
    public boolean getGoalEnabled() {
        return ecClass.getGoalEnabled();
    }

    @Override
    public boolean getIsTeacherSelects() {
        return ecClass.getTeacherSelects();
    }

    @Override
    public void setGoalEnabled(boolean enabled) {
        ecClass.setGoalEnabled(enabled);
    }


    @Override
    public int getWatchGoal() {
        // A missing watch goal reads as 0, so callers cannot tell an unset goal from a goal of 0;
        // the other int goal getters below follow the same rule.
        return ecClass.getWatchGoal() != null ? ecClass.getWatchGoal().intValue() : 0;
    }

    @Override
    public void setWatchGoal(int watchGoal) {
        ecClass.setWatchGoal(watchGoal);
    }

    @Override
    public int getLearnGoal() {
        return ecClass.getLearnGoal() != null ? ecClass.getLearnGoal().intValue() : 0;
    }

    @Override
    public void setLearnGoal(int learnGoal) {
        ecClass.setLearnGoal(learnGoal);
    }

    @Override
    public int getSpeakGoal() {
        return ecClass.getSpeakGoal() != null ? ecClass.getSpeakGoal().intValue() : 0;
    }

    @Override
    public void setSpeakGoal(int speakGoal) {
        ecClass.setSpeakGoal(speakGoal);
    }

    @Override
    public int getSpeakVideoGoal() {
        return ecClass.getSpeakVideoGoal() != null ? ecClass.getSpeakVideoGoal().intValue() : 0;
    }

    @Override
    public void setSpeakVideoGoal(int speakVideoGaol) {
        ecClass.setSpeakVideoGoal(speakVideoGaol);
    }

    @Override
    public int getLinesGoal() {
        return ecClass.getLinesGoal() != null ? ecClass.getLinesGoal().intValue() : 0;
    }

    @Override
    public int getGoLiveGoal() {
        return ecClass.getGoLiveGoal() != null ? ecClass.getGoLiveGoal().intValue() : 0;
    }

    @Override
    public void setGoLiveGoal(int goLiveGoal) {
        ecClass.setGoLiveGoal(goLiveGoal);
    }

    @Override
    public String getReportType() {
        return ecClass.getReportType();
    }

    @Override
    public void setReportType(String type) {
        ecClass.setReportType(type);
    }

    @Override
    public int getReportDay() {
        // The report type picks the backing field: "weekly" reads the day-of-week value and
        // "monthly" the day-of-month value. Any other string throws IllegalStateException, and a
        // null type throws NullPointerException from the string switch.
        switch (getReportType()) {
            case "weekly":
                return ecClass.getReportDayOfWeek();
            case "monthly":
                return ecClass.getReportDayOfMonth();
            default:
                throw new IllegalStateException("Invalid report type");
        }
    }

    @Override
    public void setReportDay(int day) {
        // The report type must be set before this call, since the same number goes to a different
        // field per type; for example, with type "monthly", setReportDay(15) writes the day of
        // month and leaves the day of week untouched.
        switch (getReportType()) {
            case "weekly":
                ecClass.setReportDayOfWeek(day);
                break;
            case "monthly":
                ecClass.setReportDayOfMonth(day);
                break;
            default:
                throw new IllegalStateException("Invalid report type");
        }
    }

    @Override
    public Observable<Course> getCourses() {
        throw new RuntimeException("Not yet implemented!");
    }

    @Override
    public Observable<Dialog> getDialogs() {
        throw new RuntimeException("Not yet implemented!");
    }

    @Override
    public Teacher getTeacher() {
        EcTeacher ecTeacher = ecClass.getEcTeacher();
        // Each call builds a new TeacherEntity, so two calls give distinct objects over the same
        // EcTeacher; a class with no teacher yields null.
        return ecTeacher != null ? new TeacherEntity(ecTeacher) : null;
    }
}
