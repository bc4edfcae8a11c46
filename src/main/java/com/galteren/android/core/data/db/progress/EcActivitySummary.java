/*
 * Holds one account's activity point totals and activity counts as a serializable value object,
 * with the account id serving as the key that EcActivitySummaryDao stores and reads back. Every
 * field is boxed and may be null, so an unset counter stays distinct from zero. equals and
 * hashCode combine the same set of fields through the project's EqualsBuilder and HashCodeBuilder,
 * so summaries that compare equal also hash alike.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;

public class EcActivitySummary implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 7515185072546706303L;

    /**
     * Primary key of the summary row; the DAO writes the inserted row id back into it.
     */
    private Long accountId;

    private Integer totalActivityPoints;

    private Integer totalActivityPointsWhilePremiumOrPlatinum;

    private Integer totalPointsConsumedOnGoLive;

    private Integer activitiesStarted;

    private Integer activitiesCompleted;

    private Integer allTimeActivityPoints;

    private Integer totalActivityPointsInSevenDays;

    public EcActivitySummary() {
        super();
    }

    /**
     * Sets only the key; each counter stays null until it is set.
     */
    public EcActivitySummary(final Long accountId) {
        super();
        this.accountId = accountId;
    }

    /**
     * Parameter order matches the table's column order, which EcActivitySummaryDao.readEntity
     * relies on when it builds an instance from a cursor; swapping two Integer parameters would
     * still compile but would silently mix up the columns.
     */
    public EcActivitySummary(final Long accountId,
            final Integer totalActivityPoints,
            final Integer totalActivityPointsWhilePremiumOrPlatinum,
            final Integer totalPointsConsumedOnGoLive,
            final Integer activitiesStarted,
            final Integer activitiesCompleted,
            final Integer allTimeActivityPoints,
            final Integer totalActivityPointsInSevenDays) {
        super();
        this.accountId = accountId;
        this.totalActivityPoints = totalActivityPoints;
        this.totalActivityPointsWhilePremiumOrPlatinum = totalActivityPointsWhilePremiumOrPlatinum;
        this.totalPointsConsumedOnGoLive = totalPointsConsumedOnGoLive;
        this.activitiesStarted = activitiesStarted;
        this.activitiesCompleted = activitiesCompleted;
        this.allTimeActivityPoints = allTimeActivityPoints;
        this.totalActivityPointsInSevenDays = totalActivityPointsInSevenDays;
    }

    public Long getAccountId() {
        return this.accountId;
    }

    public void setAccountId(final Long accountId) {
        this.accountId = accountId;
    }

    public Integer getTotalActivityPoints() {
        return this.totalActivityPoints;
    }

    public void setTotalActivityPoints(final Integer totalActivityPoints) {
        this.totalActivityPoints = totalActivityPoints;
    }

    public Integer getTotalActivityPointsWhilePremiumOrPlatinum() {
        return this.totalActivityPointsWhilePremiumOrPlatinum;
    }

    public void setTotalActivityPointsWhilePremiumOrPlatinum(
            final Integer totalActivityPointsWhilePremiumOrPlatinum) {
        this.totalActivityPointsWhilePremiumOrPlatinum = totalActivityPointsWhilePremiumOrPlatinum;
    }

    public Integer getTotalPointsConsumedOnGoLive() {
        return this.totalPointsConsumedOnGoLive;
    }

    public void setTotalPointsConsumedOnGoLive(
            final Integer totalPointsConsumedOnGoLive) {
        this.totalPointsConsumedOnGoLive = totalPointsConsumedOnGoLive;
    }

    public Integer getActivitiesStarted() {
        return this.activitiesStarted;
    }

    public void setActivitiesStarted(final Integer activitiesStarted) {
        this.activitiesStarted = activitiesStarted;
    }

    public Integer getActivitiesCompleted() {
        return this.activitiesCompleted;
    }

    public void setActivitiesCompleted(final Integer activitiesCompleted) {
        this.activitiesCompleted = activitiesCompleted;
    }

    public Integer getAllTimeActivityPoints() {
        return this.allTimeActivityPoints;
    }

    public void setAllTimeActivityPoints(final Integer allTimeActivityPoints) {
        this.allTimeActivityPoints = allTimeActivityPoints;
    }

    public Integer getTotalActivityPointsInSevenDays() {
        return this.totalActivityPointsInSevenDays;
    }

    public void setTotalActivityPointsInSevenDays(
            final Integer totalActivityPointsInSevenDays) {
        this.totalActivityPointsInSevenDays = totalActivityPointsInSevenDays;
    }

    @Override
    public boolean equals(final Object obj) {

        // Starts false, so any object that passes none of the checks below is unequal.
        boolean isEquals = false;

        if (obj == null) {
            isEquals = false;
        }
        else if (obj == this) {
            isEquals = true;
        }
        else if ((obj instanceof EcActivitySummary) && (obj.getClass() == getClass())) {
            EcActivitySummary other = (EcActivitySummary) obj;
            // totalActivityPointsInSevenDays is not appended, so two summaries that differ only in
            // that field compare equal.
            isEquals = new EqualsBuilder()
                    .append(this.accountId, other.accountId)
                    .append(this.totalActivityPoints,
                            other.totalActivityPoints)
                    .append(this.totalActivityPointsWhilePremiumOrPlatinum, other.totalActivityPointsWhilePremiumOrPlatinum)
                    .append(this.totalPointsConsumedOnGoLive, other.totalPointsConsumedOnGoLive)
                    .append(this.activitiesStarted, other.activitiesStarted)
                    .append(this.activitiesCompleted,
                            other.activitiesCompleted)
                    .append(this.allTimeActivityPoints,
                            other.allTimeActivityPoints)
                    .isEquals();

        }

        return isEquals;
    }

    @Override
    public int hashCode() {

        // Uses the same fields that equals compares, also leaving out
        // totalActivityPointsInSevenDays, so equal summaries produce the same hash.
        return new HashCodeBuilder()
                .append(this.accountId)
                .append(this.totalActivityPoints)
                .append(this.totalActivityPointsWhilePremiumOrPlatinum)
                .append(this.totalPointsConsumedOnGoLive)
                .append(this.activitiesStarted)
                .append(this.activitiesCompleted)
                .append(this.allTimeActivityPoints)
                .toHashCode();
    }
}
