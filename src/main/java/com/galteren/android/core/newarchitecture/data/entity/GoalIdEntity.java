/*
 * Adapts a stored goal-id record to the GoalId contract, forwarding the goal id, its sequence and
 * the account id to the wrapped EcGoalId in both directions.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcGoalId;
import com.galteren.android.core.newarchitecture.data.entity.contracts.GoalId;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

/**
 * A wrapper around EcGoalId to give an interface that is more easily used by clients
 *
 */
public class GoalIdEntity extends Model implements GoalId {
    /**
     * Holds the record passed in, so the setters change that shared object.
     */
    private EcGoalId ecGoalId;

    public GoalIdEntity(EcGoalId ecGoalId) {
        this.ecGoalId = ecGoalId;
    }

    @Override
    public Long getGoalId() {
        return ecGoalId.getGoalId();
    }

    @Override
    public void setGoalId(Long goalId) {
        this.ecGoalId.setGoalId(goalId);
    }

    @Override
    public Integer getGoalSequence() {
        // The contract's goal sequence maps to the record's plain sequence field.
        return this.ecGoalId.getSequence();
    }

    @Override
    public void setGoalSequence(int sequence) {
        this.ecGoalId.setSequence(sequence);
    }

    @Override
    public Long getAccountId() {
        return this.ecGoalId.getAccountId();
    }

    @Override
    public void setAccountId(Long accountId) {
        this.ecGoalId.setAccountId(accountId);
    }
}
