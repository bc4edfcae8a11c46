/*
 * Per-account activity report for one class, keyed by class id and account id. Counts and speak
 * figures can be set. Overall progress and the go-live count can only be read.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface ClassReport extends NullChecker {

    long getClassId();
    void setClassId(long classId);

    long getAccountId();
    void setAccountId(long accountId);

    /**
     * A double, unlike the int counters around it; no setter exists for it here.
     */
    double getOverallProgress();

    int getSpeakPoints();
    void setSpeakPoints(int speakPoints);

    int getSpeakLines();
    void setSpeakLines(int speakLines);

    int getTotalRecordings();
    void setTotalRecordings(int totalRecordings);

    int getLearnCount();
    void setLearnCount(int learnCount);

    int getWatchCount();
    void setWatchCount(int watchCount);

    int getSpeakCount();
    void setSpeakCount(int speakCount);

    int getGoLiveCount();
}
