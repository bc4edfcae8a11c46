/*
 * Read-only view of a class group on an account: its id and name, two goal flags, and a weekly or
 * monthly report setting with its day.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface AccountClassGroupModel extends NullChecker {

    long getId();

    boolean hasGoLiveGoal();

    boolean isGoalSet();

    boolean isReportTypeWeekly();

    boolean isReportTypeMonthly();

    int getReportDay();

    String getName();
}
