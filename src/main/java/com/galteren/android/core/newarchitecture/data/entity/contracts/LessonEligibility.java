package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

/**
 * Read-only eligibility result for an account, session type and dialog. The Boolean, Integer and
 * Long fields are nullable.
 */
public interface LessonEligibility extends NullChecker {

    Long getEligibilityId();

    Long getAccountId();

    String getSessionType();

    Long getDialogId();

    /**
     * Returns a Boolean wrapper, so a check such as if (x.isEligible()) throws
     * NullPointerException when the value is null.
     */
    Boolean isEligible();

    Integer getCredits();

    Integer getThresholdExperiencePoints();

    Integer getRequiredExperiencePoints();

    String getStatus();

    String getEligibilityReasons();

}
