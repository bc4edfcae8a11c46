package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcLessonEligibility;
import com.galteren.android.core.newarchitecture.data.entity.contracts.LessonEligibility;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

/**
 * LessonEligibilityEntity to return values from an EcLessonEligibility object
 *
 */
public class LessonEligibilityEntity extends Model implements LessonEligibility {

    /**
     * All getters read straight from this object. There are no setters, so this entity is
     * read-only for callers.
     */
    private EcLessonEligibility ecLessonEligibility;

    /**
     * Constructor to create a LessonEligibilityEntity instance of the given instance type
     * @param instanceType Instance Type of Entity model.
     */
    public LessonEligibilityEntity(int instanceType) {
        super(instanceType);
    }

    /**
     * Constructor to create LessonEligibilityEntity instance from an existing EcLessonEligibility
     *
     * @param ecLessonEligibility EcLessonEligibility Database Table representative class
     */
    public LessonEligibilityEntity(EcLessonEligibility ecLessonEligibility) {
        this.ecLessonEligibility = ecLessonEligibility;
    }

    /**
     * The wrapped field is named lessonEligibilityId and is exposed here as the eligibility id.
     */
    @Override
    public Long getEligibilityId() {
        return ecLessonEligibility.getLessonEligibilityId();
    }

    @Override
    public Long getAccountId() {
        return ecLessonEligibility.getAccountId();
    }

    @Override
    public String getSessionType() {
        return ecLessonEligibility.getSessionType();
    }

    /**
     * Returns a boxed Boolean as stored, so null means no value was recorded, not false.
     */
    @Override
    public Boolean isEligible() {
        return ecLessonEligibility.getIsEligible();
    }

    @Override
    public Integer getCredits() {
        return ecLessonEligibility.getCredits();
    }

    @Override
    public String getEligibilityReasons() {
        return ecLessonEligibility.getEligibilityReasons();
    }

    @Override
    public String getStatus() {
        return ecLessonEligibility.getStatus();
    }

    @Override
    public Long getDialogId() {
        return ecLessonEligibility.getDialogId();
    }

    /**
     * The threshold and the required experience points are two separate stored values. Neither one
     * is worked out from the other here.
     */
    @Override
    public Integer getThresholdExperiencePoints() {
        return ecLessonEligibility.getThresholdExperiencePoints();
    }

    @Override
    public Integer getRequiredExperiencePoints() {
        return ecLessonEligibility.getRequiredExperiencePoints();
    }
}
