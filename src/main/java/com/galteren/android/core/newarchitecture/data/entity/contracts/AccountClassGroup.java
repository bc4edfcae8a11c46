/*
 * Contract for an account's membership in a class group: ids, a name and report type, per-activity
 * goal counts, a report day and two flags.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface AccountClassGroup extends NullChecker {
    long getId();

    void setId(long id);

    long getGroupId();

    void setGroupId(long groupId);

    long getAccountId();

    void setAccountId(long accountId);

    long getClassId();

    void setClassId(long classId);

    String getName();

    void setName(String name);

    String getReportType();

    void setReportType(String reportType);

    int getWatchGoal();

    void setWatchGoal(int watchGoal);

    int getSpeakVideoGoal();

    void setSpeakVideoGoal(int speakVideoGoal);

    int getSpeakLineGoal();

    void setSpeakLineGoal(int speakLineGoal);

    int getLearnGoal();

    void setLearnGoal(int learnGoal);

    /**
     * Read-only, unlike the other goals: there is no setGoLiveGoal, and isGoalEnabled likewise has
     * no setter.
     */
    int getGoLiveGoal();

    int getReportDay();

    void setReportDay(int reportDay);

    boolean isTeacherSelects();

    void setIsTeacherSelects(boolean isTeacherSelects);

    boolean isGoalEnabled();
}
