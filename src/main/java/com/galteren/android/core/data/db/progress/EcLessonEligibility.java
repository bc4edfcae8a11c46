/*
 * Carries one lesson eligibility record as a Serializable bean: an optional key, an account ID, a
 * session type, an eligibility flag, a credit count, reasons and status kept as plain strings, a
 * dialog ID, and two experience point figures. Every field is a boxed type, so each can be null,
 * and the constructors and setters store values as given with no checks or defaults. equals and
 * hashCode both cover all ten fields, so two records match only when every field compares equal.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;

public class EcLessonEligibility implements Serializable {

    /**
     * Fixed so serialized records stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 954793351769037524L;
    /**
     * Nullable; the single-argument constructor sets only this and leaves every other field null.
     */
    private Long lessonEligibilityId;
    private Long accountId;
    private String sessionType;
    private Boolean isEligible;
    private Integer credits;
    /**
     * Kept as one String rather than a list; any structure inside it is up to the code that builds
     * and reads it.
     */
    private String eligibilityReasons;
    private String status;
    private Long dialogId;
    /**
     * thresholdExperiencePoints and requiredExperiencePoints are stored independently; no relation
     * between them is enforced here.
     */
    private Integer thresholdExperiencePoints;
    private Integer requiredExperiencePoints;

    public EcLessonEligibility() {
    }

    public EcLessonEligibility(Long lessonEligibilityId) {
        this.lessonEligibilityId = lessonEligibilityId;
    }

    /**
     * Copies each argument as is; null is accepted for every field.
     */
    public EcLessonEligibility(Long lessonEligibilityId, Long accountId, String sessionType, Boolean isEligible, Integer credits, String eligibilityReasons, String status, Long dialogId, Integer thresholdExperiencePoints, Integer requiredExperiencePoints) {
        this.lessonEligibilityId = lessonEligibilityId;
        this.accountId = accountId;
        this.sessionType = sessionType;
        this.isEligible = isEligible;
        this.credits = credits;
        this.eligibilityReasons = eligibilityReasons;
        this.status = status;
        this.dialogId = dialogId;
        this.thresholdExperiencePoints = thresholdExperiencePoints;
        this.requiredExperiencePoints = requiredExperiencePoints;
    }

    public Long getLessonEligibilityId() {
        return lessonEligibilityId;
    }

    public void setLessonEligibilityId(Long lessonEligibilityId) {
        this.lessonEligibilityId = lessonEligibilityId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * Returns the Boolean exactly as stored, possibly null, so callers that unbox it must handle
     * null first.
     */
    public Boolean getIsEligible() {
        return isEligible;
    }

    public void setIsEligible(Boolean isEligible) {
        this.isEligible = isEligible;
    }

    public Integer getCredits() {
        return credits;
    }

    public void setCredits(Integer credits) {
        this.credits = credits;
    }

    public String getEligibilityReasons() {
        return eligibilityReasons;
    }

    public void setEligibilityReasons(String eligibilityReasons) {
        this.eligibilityReasons = eligibilityReasons;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getDialogId() {
        return dialogId;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
    }

    public Integer getThresholdExperiencePoints() {
        return thresholdExperiencePoints;
    }

    public void setThresholdExperiencePoints(Integer thresholdExperiencePoints) {
        this.thresholdExperiencePoints = thresholdExperiencePoints;
    }

    public Integer getRequiredExperiencePoints() {
        return requiredExperiencePoints;
    }

    public void setRequiredExperiencePoints(Integer requiredExperiencePoints) {
        this.requiredExperiencePoints = requiredExperiencePoints;
    }

    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (o == this) {
                return true;
            }
            // Requires the exact same class, so a subclass instance is never equal even with
            // identical field values.
            if (o instanceof EcLessonEligibility && o.getClass() == this.getClass()) {
                EcLessonEligibility that = (EcLessonEligibility)o;
                // Every field takes part, including the key, so two records holding the same data
                // under different lessonEligibilityId values are not equal.
                return new EqualsBuilder()
                        .append(this.lessonEligibilityId, that.lessonEligibilityId)
                        .append(this.accountId, that.accountId)
                        .append(this.sessionType, that.sessionType)
                        .append(this.isEligible, that.isEligible)
                        .append(this.credits, that.credits)
                        .append(this.eligibilityReasons, that.eligibilityReasons)
                        .append(this.status, that.status)
                        .append(this.dialogId, that.dialogId)
                        .append(this.thresholdExperiencePoints, that.thresholdExperiencePoints)
                        .append(this.requiredExperiencePoints, that.requiredExperiencePoints)
                        .isEquals();
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same ten fields as equals, so equal records always produce the same hash code.
        return new HashCodeBuilder()
                .append(this.lessonEligibilityId)
                .append(this.accountId)
                .append(this.sessionType)
                .append(this.isEligible)
                .append(this.credits)
                .append(this.eligibilityReasons)
                .append(this.status)
                .append(this.dialogId)
                .append(this.thresholdExperiencePoints)
                .append(this.requiredExperiencePoints)
                .toHashCode();
    }
}
