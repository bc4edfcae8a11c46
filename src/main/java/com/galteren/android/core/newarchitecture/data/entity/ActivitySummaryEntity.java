/*
 * Presents a stored per-account activity summary row through the ActivitySummary contract, with
 * getter and setter pairs for its point totals and activity counts. Every setter writes to the
 * wrapped row object itself, and no value is kept in this class. A change made through one wrapper
 * is therefore seen by any other code that holds the same row.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcActivitySummary;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ActivitySummary;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class ActivitySummaryEntity extends Model implements ActivitySummary {
    EcActivitySummary ecActivitySummary;

    /**
     * Hands the value on to Model's constructor and wraps no row.
     */
    public ActivitySummaryEntity(int isPersisted) {
        super(isPersisted);
    }

    public ActivitySummaryEntity(EcActivitySummary ecActivitySummary) {
        this.ecActivitySummary = ecActivitySummary;
    }

    @Override
    public Long getAccountId() {
        return ecActivitySummary.getAccountId();
    }

    @Override
    public void setAccountId(Long accountId) {
        ecActivitySummary.setAccountId(accountId);
    }

    @Override
    public Integer getTotalActivityPoints() {
        return ecActivitySummary.getTotalActivityPoints();
    }

    @Override
    public void setTotalActivityPoints(Integer activityPoints) {
        ecActivitySummary.setTotalActivityPoints(activityPoints);
    }

    /**
     * Points earned while premium or platinum are held apart from the overall total, each with its
     * own getter and setter pair.
     */
    @Override
    public Integer getTotalActivityPointsWhilePremiumOrPlatinum() {
        return ecActivitySummary.getTotalActivityPointsWhilePremiumOrPlatinum();
    }

    @Override
    public void setTotalActivityPointsWhilePremiumOrPlatinum(Integer activtiyPointsWhilePremium) {
        ecActivitySummary.setTotalActivityPointsWhilePremiumOrPlatinum(activtiyPointsWhilePremium);
    }

    /**
     * Points consumed on go-live are a separate counter from the points earned above, and this
     * class does no arithmetic between them.
     */
    @Override
    public Integer getTotalPointsConsumedOnGoLive() {
        return ecActivitySummary.getTotalPointsConsumedOnGoLive();
    }

    @Override
    public void setTotalPointsConsumedOnGoLive(Integer pointsConsumed) {
        ecActivitySummary.setTotalPointsConsumedOnGoLive(pointsConsumed);
    }

    @Override
    public Integer getActivitiesStarted() {
        return ecActivitySummary.getActivitiesStarted();
    }

    @Override
    public void setActivitiesStarted(Integer activitiesStarted) {
        ecActivitySummary.setActivitiesStarted(activitiesStarted);
    }

    @Override
    public Integer getActivitiesCompleted() {
        return ecActivitySummary.getActivitiesCompleted();
    }

    @Override
    public void setActivitiesCompleted(Integer itemsCompleted) {
        ecActivitySummary.setActivitiesCompleted(itemsCompleted);
    }

    @Override
    public Integer getAllTimeActivityPoints() {
        return ecActivitySummary.getAllTimeActivityPoints();
    }

    @Override
    public void setAllTimeActivityPoints(Integer points) {
        ecActivitySummary.setAllTimeActivityPoints(points);
    }

    /**
     * Read-only here, since this class has no setter for the seven-day total. It reads the row's
     * getTotalActivityPointsInSevenDays, whose name differs from this getter's.
     */
    @Override
    public Integer getTotalPointsInSevenDays() {
        return ecActivitySummary.getTotalActivityPointsInSevenDays();
    }
}
