/*
 * Links an account to a goal at a given sequence position.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface GoalId extends NullChecker {

    Long getGoalId();

    void setGoalId(Long goalId);

    Long getAccountId();

    void setAccountId(Long accountId);

    Integer getGoalSequence();

    /**
     * The setter takes a primitive int, so it cannot clear the sequence, while the getter returns
     * a nullable Integer.
     */
    void setGoalSequence(int goalSequence);
}
