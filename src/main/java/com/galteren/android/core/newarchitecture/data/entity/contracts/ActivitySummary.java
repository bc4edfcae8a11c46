/*
 * Contract for an account's activity point totals and its counts of started and completed
 * activities.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface ActivitySummary extends NullChecker {
    Long getAccountId();

    void setAccountId(Long accountId);

    Integer getTotalActivityPoints();

    void setTotalActivityPoints(Integer totalActivityPoints);

    Integer getAllTimeActivityPoints();

    void setAllTimeActivityPoints(Integer allTimeActivityPoints);

    /**
     * Totals are boxed Integer, so a total may be null rather than zero.
     */
    Integer getTotalActivityPointsWhilePremiumOrPlatinum();

    void setTotalActivityPointsWhilePremiumOrPlatinum(Integer totalActivityPointsWhilePremiumOrPlatinum);

    Integer getTotalPointsConsumedOnGoLive();

    void setTotalPointsConsumedOnGoLive(Integer totalPointsConsumedOnGoLive);

    Integer getActivitiesCompleted();

    void setActivitiesCompleted(Integer activitiesCompleted);

    Integer getActivitiesStarted();

    void setActivitiesStarted(Integer activitiesStarted);

    /**
     * Getter only: unlike the other totals, it has no setter in this contract.
     */
    Integer getTotalPointsInSevenDays();
}
