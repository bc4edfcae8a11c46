/*
 * Adapts a stored experience-points record to the ExperiencePoints contract: seven per-activity
 * Integer counters (watch, learn, speak, sharing, level test, go live, level-up test) plus the
 * record id, each with a getter and setter that forward directly to the wrapped
 * EcInfoExperiencePoints. No arithmetic or defaults are applied here, so values pass through
 * unchanged in both directions.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcInfoExperiencePoints;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ExperiencePoints;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

/**
 * ExperiencePointsEntity to return values from an EcInfoExperiencePoints object
 *
 * @see ExperiencePoints
 */
public class ExperiencePointsEntity extends Model implements ExperiencePoints {

    /**
     * The backing record shared by all accessors; the constructor taking a record keeps that very
     * object, so setters here also change it for any other holder.
     */
    private EcInfoExperiencePoints xpPoints;

    /**
     * Starts from a fresh, empty record so the setters can populate a new entry.
     */
    public ExperiencePointsEntity() {
        xpPoints = new EcInfoExperiencePoints();
    }

    public ExperiencePointsEntity(EcInfoExperiencePoints xpPoints) {
        this.xpPoints = xpPoints;
    }

    /**
     * Only sets the Model instance type; the backing record stays null.
     */
    public ExperiencePointsEntity(int instanceType) {
        super(instanceType);
    }

    @Override
    public Long getInfoExperiencePointsId() {
        return this.xpPoints.getInfoExperiencePointsId();
    }

    @Override
    public void setInfoExperiencePointsId(Long infoExperiencePointsId) {
        this.xpPoints.setInfoExperiencePointsId(infoExperiencePointsId);
    }

    @Override
    public Integer getWatch() {
        return this.xpPoints.getWatch();
    }

    @Override
    public void setWatch(Integer watch) {
        this.xpPoints.setWatch(watch);
    }

    @Override
    public Integer getLearn() {
        return this.xpPoints.getLearn();
    }

    @Override
    public void setLearn(Integer learn) {
        this.xpPoints.setLearn(learn);
    }

    @Override
    public Integer getSpeak() {
        return this.xpPoints.getSpeak();
    }

    @Override
    public void setSpeak(Integer speak) {
        this.xpPoints.setSpeak(speak);
    }

    @Override
    public Integer getSharing() {
        return this.xpPoints.getSharing();
    }

    @Override
    public void setSharing(Integer sharing) {
        this.xpPoints.setSharing(sharing);
    }

    @Override
    public Integer getLevelTest() {
        return this.xpPoints.getLevelTest();
    }

    @Override
    public void setLevelTest(Integer levelTest) {
        this.xpPoints.setLevelTest(levelTest);
    }

    @Override
    public Integer getGoLive() {
        return this.xpPoints.getGoLive();
    }

    @Override
    public void setGoLive(Integer goLive) {
        this.xpPoints.setGoLive(goLive);
    }

    /**
     * Level-up test is a separate counter from level test; each maps to its own record field.
     */
    @Override
    public Integer getLevelUpTest() {
        return this.xpPoints.getLevelUpTest();
    }

    @Override
    public void setLevelUpTest(Integer levelUpTest) {
        this.xpPoints.setLevelUpTest(levelUpTest);
    }
}
