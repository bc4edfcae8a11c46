/*
 * Goal set for a class over a date window from getStartDate to getEndDate. Each goal is a double
 * here, while Class holds its goals as ints.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import java.util.Date;

public interface ClassGoal {
    long getId();

    void setId(long id);

    long getClassId();

    void setClassId(long classId);

    double getLearnGoal();

    void setLearnGoal(double learnGoal);

    double getSpeakGoal();

    void setSpeakGoal(double speakGoal);

    double getSpeakPointGoal();

    void setSpeakPointGoal(double speakPointGoal);

    double getWatchGoal();

    void setWatchGoal(double watchGoal);

    double getGoLiveGoal();

    void setGoLiveGoal(double goLiveGoal);

    double getLineGoal();

    void setLineGoal(double lineGoal);

    Date getStartDate();

    void setStartDate(Date startDate);

    Date getEndDate();

    void setEndDate(Date endDate);
}
