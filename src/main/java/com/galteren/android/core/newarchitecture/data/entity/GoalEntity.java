/*
 * Read-only view of a stored goal, forwarding id, title, summary and language to the wrapped
 * EcGoal and turning its flags into plain booleans.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcGoal;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Goal;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

/**
 * A wrapper around EcGoal to give an interface that is more easily used by clients
 *
 */
public class GoalEntity extends Model implements Goal {

    /**
     * Package-private and set only by the constructor.
     */
    EcGoal ecGoal;

    public GoalEntity(EcGoal ecGoal) {
        this.ecGoal = ecGoal;
    }

    @Override
    public Long getId() {
        return ecGoal.getId();
    }

    @Override
    public Long getGoalId() {
        return ecGoal.getGoalId();
    }

    @Override
    public String getTitle() {
        return ecGoal.getTitle();
    }

    @Override
    public String getSummary() {
        return ecGoal.getSummary();
    }

    @Override
    public boolean isSkillGoal() {
        // Null-checked before unboxing, so a missing skill flag reads as false.
        return ecGoal.getSkillGoal() != null && ecGoal.getSkillGoal();
    }

    @Override
    public boolean isVideoEnabled() {
        boolean videoEnabled = false;

        // Any exception while reading, including a NullPointerException from unboxing a null flag,
        // is printed and the method returns false.
        try {
            videoEnabled = ecGoal.getVideoEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return videoEnabled;
    }

    @Override
    public String getSiteLanguage() {
        return ecGoal.getSiteLanguage();
    }
}
