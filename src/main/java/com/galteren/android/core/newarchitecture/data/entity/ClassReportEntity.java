/*
 * Presents a stored class report (EcClassReport) as a ClassReport, converting between the int
 * counts of the contract and the nullable doubles held by the record. Each count getter turns a
 * missing value into 0 and drops any fraction. Each setter widens the int to a double before
 * storing it. Overall progress is the one figure returned as a double.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcClassReport;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassReport;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

/**
 * Class report entity
 **/
public class ClassReportEntity extends Model implements ClassReport{
    /**
     * Set only by the record-based constructor; the instance-type constructor leaves it null, so
     * accessors on such an instance throw NullPointerException.
     */
    private EcClassReport ecClassReport;
    /**
     * Constructor from instance type
     *
     * @param instanceType enum type value
     */
    public ClassReportEntity(int instanceType) {
        // Only the Model instance type is set; no record is attached.
        super(instanceType);
    }

    /**
     * No explicit super call, so Model's no-argument constructor runs before the record is stored.
     */
    public ClassReportEntity(EcClassReport ecClassReport) {
        this.ecClassReport = ecClassReport;
    }

    @Override
    public long getAccountId() {
        return ecClassReport.getAccountId();
    }

    @Override
    public void setAccountId(long accountId) {
        ecClassReport.setAccountId(accountId);
    }

    @Override
    public long getClassId() {
        return ecClassReport.getClassId();
    }

    @Override
    public void setClassId(long classId) {
        ecClassReport.setClassId(classId);
    }

    @Override
    public int getWatchCount() {
        // intValue truncates toward zero: a stored 7.9 reads as 7 and -2.5 as -2, while null reads
        // as 0.
        return ecClassReport.getWatch() != null ? ecClassReport.getWatch().intValue() : 0;
    }

    @Override
    public void setWatchCount(int watchCount) {
        // Converting int to double is exact for every int, so a count written here reads back
        // unchanged through getWatchCount.
        ecClassReport.setWatch((double) watchCount);
    }

    @Override
    public int getLearnCount() {
        return ecClassReport.getLearn() != null ? ecClassReport.getLearn().intValue() : 0;
    }

    @Override
    public void setLearnCount(int learnCount) {
        ecClassReport.setLearn((double) learnCount);
    }

    @Override
    public int getSpeakCount() {
        Double speak = ecClassReport.getSpeak();
        return speak != null ? speak.intValue() : 0;
    }

    @Override
    public void setSpeakCount(int speakCount) {
        ecClassReport.setSpeak((double) speakCount);
    }

    @Override
    public int getSpeakPoints() {
        return ecClassReport.getSpeakPoint() != null ? ecClassReport.getSpeakPoint().intValue() : 0;
    }

    @Override
    public void setSpeakPoints(int speakPoints) {
        ecClassReport.setSpeakPoint((double) speakPoints);
    }

    @Override
    public int getSpeakLines() {
        return ecClassReport.getLines() != null ? ecClassReport.getLines().intValue() : 0;
    }

    @Override
    public void setSpeakLines(int speakLines) {
        ecClassReport.setLines((double) speakLines);
    }

    @Override
    public double getOverallProgress() {
        // The completion value is returned as stored, without truncation; null yields 0.
        return ecClassReport.getGoalCompletion() != null ? ecClassReport.getGoalCompletion() : 0;
    }

    @Override
    public int getGoLiveCount() {
        return ecClassReport.getGoLive() != null ? ecClassReport.getGoLive().intValue() : 0;
    }

    @Override
    public int getTotalRecordings() {
        // The total recordings count is kept in the record's total-lines field, separate from the
        // speak-lines field used by getSpeakLines.
        return ecClassReport.getTotalLines() != null ? ecClassReport.getTotalLines().intValue() : 0;
    }

    @Override
    public void setTotalRecordings(int recordingsCount) {
        ecClassReport.setTotalLines((double) recordingsCount);
    }
}
