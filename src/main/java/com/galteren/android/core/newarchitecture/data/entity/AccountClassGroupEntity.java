/*
 * Adapts a stored EcAccountClassGroup record to the AccountClassGroup contract by forwarding each
 * getter and setter to the wrapped record, which is the only state the class holds. Goal values
 * are stored as nullable Double fields and exposed as int, with null read as 0 and any fraction
 * dropped. The report day goes to a weekly or a monthly field depending on the report type. So
 * setReportType must put "weekly" or "monthly" in place before setReportDay or getReportDay is
 * called.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcAccountClassGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountClassGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class AccountClassGroupEntity extends Model implements AccountClassGroup {

    /**
     * Every accessor reads and writes this record. The constructor keeps the reference it is
     * given, so changes made through this entity land directly in the caller's record.
     */
    private EcAccountClassGroup ecAccountClassGroup;

    /**
     * Passes only the instance type to Model and leaves the backing record null, so any accessor
     * called on an entity built this way throws NullPointerException.
     */
    public AccountClassGroupEntity(int instanceType) {
        super(instanceType);
    }

    public AccountClassGroupEntity(EcAccountClassGroup ecAccountClassGroup) {
        this.ecAccountClassGroup = ecAccountClassGroup;
    }

    @Override
    public long getId() {
        return ecAccountClassGroup.getAccountClassGroupId();
    }

    @Override
    public void setId(long id) {
        ecAccountClassGroup.setAccountClassGroupId(id);
    }

    @Override
    public long getGroupId() {
        return ecAccountClassGroup.getGroupId();
    }

    @Override
    public void setGroupId(long id) {
        ecAccountClassGroup.setGroupId(id);
    }

    @Override
    public long getClassId() {
        return ecAccountClassGroup.getClassId();
    }

    @Override
    public void setClassId(long id) {
        ecAccountClassGroup.setClassId(id);
    }

    @Override
    public long getAccountId() {
        return ecAccountClassGroup.getAccountId();
    }

    @Override
    public void setAccountId(long id) {
        ecAccountClassGroup.setAccountId(id);
    }

    @Override
    public String getName() {
        return ecAccountClassGroup.getName();
    }

    @Override
    public void setName(String name) {
        ecAccountClassGroup.setName(name);
    }

    @Override
    public boolean isTeacherSelects() {
        return ecAccountClassGroup.getTeacherSelects();
    }

    @Override
    public void setIsTeacherSelects(boolean isTeacherSelects) {
        ecAccountClassGroup.setTeacherSelects(isTeacherSelects);
    }

    @Override
    public boolean isGoalEnabled() {
        return ecAccountClassGroup.getGoalEnabled();
    }

    /**
     * intValue truncates, so a stored 2.9 reads as 2, and a missing value reads as 0.
     */
    @Override
    public int getWatchGoal() {
        Double watchGoal = ecAccountClassGroup.getWatchGoal();
        return watchGoal != null ? watchGoal.intValue() : 0;
    }

    /**
     * The int is widened to double, so 3 is stored as 3.0 and reads back as 3.
     */
    @Override
    public void setWatchGoal(int watchGoal) {
        ecAccountClassGroup.setWatchGoal((double) watchGoal);
    }

    @Override
    public int getLearnGoal() {
        Double learnGoal = ecAccountClassGroup.getLearnGoal();
        return learnGoal != null ? learnGoal.intValue() : 0;
    }

    @Override
    public void setLearnGoal(int learnGoal) {
        ecAccountClassGroup.setLearnGoal((double) learnGoal);
    }

    /**
     * Follows the same null-to-zero rule as the other goals; this class offers no matching setter.
     */
    @Override
    public int getGoLiveGoal() {
        return ecAccountClassGroup.getGoLiveGoal() != null ? ecAccountClassGroup.getGoLiveGoal().intValue() : 0;
    }

    @Override
    public int getSpeakLineGoal() {
        Double speakLineGoal = ecAccountClassGroup.getLinesGoal();
        return speakLineGoal != null ? speakLineGoal.intValue() : 0;
    }

    @Override
    public void setSpeakLineGoal(int speakLineGoal) {
        ecAccountClassGroup.setLinesGoal((double) speakLineGoal);
    }

    @Override
    public int getSpeakVideoGoal() {
        Double speakVideoGoal = ecAccountClassGroup.getSpeakVideoGoal();
        return speakVideoGoal != null ? speakVideoGoal.intValue() : 0;
    }

    @Override
    public void setSpeakVideoGoal(int speakVideoGoal) {
        ecAccountClassGroup.setSpeakVideoGoal((double) speakVideoGoal);
    }

    @Override
    public String getReportType() {
        return ecAccountClassGroup.getReportType();
    }

    @Override
    public void setReportType(String reportType) {
        ecAccountClassGroup.setReportType(reportType);
    }

    /**
     * Chooses the field by an exact, case-sensitive match: "weekly" reads the day-of-week field
     * and "monthly" reads the day-of-month field. Any other type throws IllegalStateException, and
     * a null type makes the string switch throw NullPointerException.
     */
    @Override
    public int getReportDay() {
        switch(getReportType()) {
            case "weekly":
                return ecAccountClassGroup.getReportDayOfWeek();
            case "monthly":
                return ecAccountClassGroup.getReportDayOfMonth();
            default:
                throw new IllegalStateException("Invalid report type");
        }
    }

    /**
     * Mirrors getReportDay, so the report type must already be set. Only one of the two day fields
     * is written; the other keeps its previous value.
     */
    @Override
    public void setReportDay(int reportDay) {
        switch(getReportType()){
            case "weekly":
                ecAccountClassGroup.setReportDayOfWeek(reportDay);
                break;
            case "monthly":
                ecAccountClassGroup.setReportDayOfMonth(reportDay);
                break;
            default:
                throw new IllegalStateException("Invalid report type");
        }
    }

}
