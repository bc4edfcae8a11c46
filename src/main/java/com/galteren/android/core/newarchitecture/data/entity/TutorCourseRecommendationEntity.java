/*
 * Exposes a persisted EcTutorCourseRecommendation through the TutorCourseRecommendation contract.
 * Every getter and setter forwards straight to the wrapped object with no conversion of values.
 * The entity holds no state besides that reference, so reads reflect the latest writes made
 * through either this entity or the wrapped object.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcTutorCourseRecommendation;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorCourseRecommendation;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

public class TutorCourseRecommendationEntity extends Model implements TutorCourseRecommendation {

    /**
     * Backing record for all accessors, which read and write this object; it must be assigned
     * before any of them is called.
     */
    private EcTutorCourseRecommendation ecTutorCourseRecommendation;

    /**
     * Keeps the given reference, not a copy, so updates made through the setters are visible to
     * other holders of the same record.
     */
    public TutorCourseRecommendationEntity(EcTutorCourseRecommendation ecTutorCourseRecommendation) {
        this.ecTutorCourseRecommendation = ecTutorCourseRecommendation;
    }

    /**
     * Passes the instance type to Model only; no backing record is assigned here.
     */
    public TutorCourseRecommendationEntity(@Model.InstanceType int instance) {
        super(instance);
    }

    @Override
    public Long getCourseId() {
        return ecTutorCourseRecommendation.getCourseId();
    }

    @Override
    public void setCourseId(Long courseId) {
        ecTutorCourseRecommendation.setCourseId(courseId);
    }

    @Override
    public Long getReportId() {
        return ecTutorCourseRecommendation.getReportId();
    }

    @Override
    public void setReportId(Long reportId) {
        ecTutorCourseRecommendation.setReportId(reportId);
    }

    /**
     * The contract's getGoalId maps onto the record's getGoalID accessor; only the capitalisation
     * differs.
     */
    @Override
    public Integer getGoalId() {
        return ecTutorCourseRecommendation.getGoalID();
    }

    @Override
    public void setGoalId(Integer goalId) {
        ecTutorCourseRecommendation.setGoalID(goalId);
    }

    @Override
    public String getName() {
        return ecTutorCourseRecommendation.getName();
    }

    @Override
    public void setName(String name) {
        ecTutorCourseRecommendation.setName(name);
    }

    @Override
    public String getDescription() {
        return ecTutorCourseRecommendation.getDescription();
    }

    @Override
    public void setDescription(String description) {
        ecTutorCourseRecommendation.setDescription(description);
    }

    /**
     * Difficulty is forwarded as a raw Integer. The matching text comes separately from
     * getDifficultyLevelDescription, and nothing here keeps the two consistent.
     */
    @Override
    public Integer getDifficulty() {
        return ecTutorCourseRecommendation.getDifficulty();
    }

    @Override
    public void setDifficulty(Integer difficulty) {
        ecTutorCourseRecommendation.setDifficulty(difficulty);
    }

    @Override
    public String getDifficultyLevelDescription() {
        return ecTutorCourseRecommendation.getDifficultyLevelDescription();
    }

    @Override
    public void setDifficultyLevelDescription(String difficultyLevelDescription) {
        ecTutorCourseRecommendation.setDifficultyLevelDescription(difficultyLevelDescription);
    }

    @Override
    public String getBannerURL() {
        return ecTutorCourseRecommendation.getBannerURL();
    }

    @Override
    public void setBannerURL(String bannerURL) {
        ecTutorCourseRecommendation.setBannerURL(bannerURL);
    }

    /**
     * Key topics are returned as stored, without the JSON flattening that TutorAccountEntity
     * applies to its topics.
     */
    @Override
    public String getKeyTopics() {
        return ecTutorCourseRecommendation.getKeyTopics();
    }

    @Override
    public void setKeyTopics(String keyTopics) {
        ecTutorCourseRecommendation.setKeyTopics(keyTopics);
    }

    @Override
    public Integer getDialogCount() {
        return ecTutorCourseRecommendation.getDialogCount();
    }

    @Override
    public void setDialogCount(Integer dialogCount) {
        ecTutorCourseRecommendation.setDialogCount(dialogCount);
    }

    @Override
    public Integer getUnitCount() {
        return ecTutorCourseRecommendation.getUnitCount();
    }

    @Override
    public void setUnitCount(Integer unitCount) {
        ecTutorCourseRecommendation.setUnitCount(unitCount);
    }

    @Override
    public String getCourseURL() {
        return ecTutorCourseRecommendation.getCourseURL();
    }

    @Override
    public void setCourseURL(String courseURL) {
        ecTutorCourseRecommendation.setCourseURL(courseURL);
    }

    @Override
    public String getLanguage() {
        return ecTutorCourseRecommendation.getLanguage();
    }

    @Override
    public void setLanguage(String language) {
        ecTutorCourseRecommendation.setLanguage(language);
    }

    /**
     * Type is a plain Integer passed through unchanged; no mapping to constants and no range check
     * happens here.
     */
    @Override
    public Integer getType() {
        return ecTutorCourseRecommendation.getType();
    }

    @Override
    public void setType(Integer type) {
        ecTutorCourseRecommendation.setType(type);
    }
}
