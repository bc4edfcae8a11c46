/*
 * Adapts a stored class goal record (EcClassGoal) to the ClassGoal contract, forwarding every
 * getter and setter to the wrapped record so that changes apply to it directly. No state is kept
 * beyond the record: identity, the owning class id, the start and end dates and the six
 * per-activity goal values all live there. Goal values pass through as doubles with no rounding or
 * range check.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcClassGoal;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassGoal;

import java.util.Date;

public class ClassGoalEntity implements ClassGoal {
    /**
     * Wrapped record shared with whoever built this entity; every setter mutates it in place, and
     * a null record makes each accessor throw NullPointerException.
     */
    private EcClassGoal ecClassGoal;

    public ClassGoalEntity(EcClassGoal ecClassGoal) {
        this.ecClassGoal = ecClassGoal;
    }

    @Override
    public long getId() {
        return ecClassGoal.getClassGoalId();
    }

    @Override
    public void setId(long id) {
        ecClassGoal.setClassGoalId(id);
    }

    @Override
    public long getClassId() {
        return ecClassGoal.getClassId();
    }

    @Override
    public void setClassId(long classId) {
        ecClassGoal.setClassId(classId);
    }

    @Override
    public Date getStartDate() {
        return ecClassGoal.getStartDate();
    }

    @Override
    public void setStartDate(Date startDate) {
        // Start and end dates are set independently; nothing here checks that the start precedes
        // the end.
        ecClassGoal.setStartDate(startDate);
    }

    @Override
    public Date getEndDate() {
        return ecClassGoal.getEndDate();
    }

    @Override
    public void setEndDate(Date endDate) {
        ecClassGoal.setEndDate(endDate);
    }

    @Override
    public double getWatchGoal() {
        return ecClassGoal.getWatchGoal();
    }

    @Override
    public void setWatchGoal(double goal) {
        // Stored as given, so negative or fractional goals are accepted unchanged.
        ecClassGoal.setWatchGoal(goal);
    }

    @Override
    public double getLearnGoal() {
        return ecClassGoal.getLearnGoal();
    }

    @Override
    public void setLearnGoal(double goal) {
        ecClassGoal.setLearnGoal(goal);
    }

    @Override
    public double getSpeakGoal() {
        return ecClassGoal.getSpeakGoal();
    }

    @Override
    public void setSpeakGoal(double goal) {
        ecClassGoal.setSpeakGoal(goal);
    }

    @Override
    public double getSpeakPointGoal() {
        return ecClassGoal.getSpeakPointGoal();
    }

    @Override
    public void setSpeakPointGoal(double goal) {
        ecClassGoal.setSpeakPointGoal(goal);
    }

    @Override
    public double getLineGoal() {
        return ecClassGoal.getLineGoal();
    }

    @Override
    public void setLineGoal(double goal) {
        ecClassGoal.setLineGoal(goal);
    }

    @Override
    public double getGoLiveGoal() {
        return ecClassGoal.getGoLiveGoal();
    }

    @Override
    public void setGoLiveGoal(double goal) {
        ecClassGoal.setGoLiveGoal(goal);
    }
}
