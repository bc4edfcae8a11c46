/*
 * Exposes a persisted EcTutorDialogRecommendation through the TutorDialogRecommendation contract.
 * Each getter returns the wrapped record's value and each setter writes into that record, with no
 * conversion, validation or caching in between. Callers can wrap an existing record, which then
 * shares state with the entity. They can also use the instance-type constructor, which creates an
 * empty record so the accessors can be used at once. Identifiers, statistics, dates, media links
 * and flags all live only in the record, so the entity's state is the record's state.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcTutorDialogRecommendation;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorDialogRecommendation;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.Date;

public class TutorDialogRecommendationEntity extends Model implements TutorDialogRecommendation {

    /**
     * Single source of state for the entity; both constructors assign it before any accessor can
     * run.
     */
    private EcTutorDialogRecommendation ecTutorDialogRecommendation;

    /**
     * Shares the given record rather than copying it, so setters here and elsewhere act on the
     * same object.
     */
    public TutorDialogRecommendationEntity(EcTutorDialogRecommendation ecTutorDialogRecommendation) {
        this.ecTutorDialogRecommendation = ecTutorDialogRecommendation;
    }

    /**
     * Passes the instance type to Model and wraps a new, empty EcTutorDialogRecommendation.
     */
    public TutorDialogRecommendationEntity(@Model.InstanceType int instance) {
        super(instance);
        // Creating an empty record here gives the entity something to delegate to, so setters can
        // fill in a new recommendation right after construction.
        this.ecTutorDialogRecommendation = new EcTutorDialogRecommendation();
    }

    @Override
    public Long getDialogId() {
        return ecTutorDialogRecommendation.getDialogId();
    }

    @Override
    public void setDialogId(Long dialogId) {
        ecTutorDialogRecommendation.setDialogId(dialogId);
    }

    /**
     * Carries the same report id field as the course recommendation, performance group, problem
     * sentence and prompt entities in this package; no link between them is checked here.
     */
    @Override
    public Long getReportId() {
        return ecTutorDialogRecommendation.getReportId();
    }

    @Override
    public void setReportId(Long reportId) {
        ecTutorDialogRecommendation.setReportId(reportId);
    }

    @Override
    public Integer getDifficulty() {
        return ecTutorDialogRecommendation.getDifficulty();
    }

    @Override
    public void setDifficulty(Integer difficulty) {
        ecTutorDialogRecommendation.setDifficulty(difficulty);
    }

    /**
     * The demographic id and value are stored and returned independently; setting one does not
     * update the other.
     */
    @Override
    public Long getDemographicId() {
        return ecTutorDialogRecommendation.getDemographicId();
    }

    @Override
    public void setDemographicId(Long demographicId) {
        ecTutorDialogRecommendation.setDemographicId(demographicId);
    }

    @Override
    public String getDemographicValue() {
        return ecTutorDialogRecommendation.getDemographicValue();
    }

    @Override
    public void setDemographicValue(String demographicValue) {
        ecTutorDialogRecommendation.setDemographicValue(demographicValue);
    }

    @Override
    public String getTitle() {
        return ecTutorDialogRecommendation.getTitle();
    }

    @Override
    public void setTitle(String title) {
        ecTutorDialogRecommendation.setTitle(title);
    }

    @Override
    public String getDescription() {
        return ecTutorDialogRecommendation.getDescription();
    }

    @Override
    public void setDescription(String description) {
        ecTutorDialogRecommendation.setDescription(description);
    }

    /**
     * Duration is kept as a String, so any parsing into a numeric time is left to callers.
     */
    @Override
    public String getDuration() {
        return ecTutorDialogRecommendation.getDuration();
    }

    @Override
    public void setDuration(String duration) {
        ecTutorDialogRecommendation.setDuration(duration);
    }

    /**
     * The dates come straight from the record, with no time-zone or format handling here.
     */
    @Override
    public Date getDateModified() {
        return ecTutorDialogRecommendation.getDateModified();
    }

    @Override
    public void setDateModified(Date dateModified) {
        ecTutorDialogRecommendation.setDateModified(dateModified);
    }

    @Override
    public Date getDateFirstPublished() {
        return ecTutorDialogRecommendation.getDateFirstPublished();
    }

    @Override
    public void setDateFirstPublished(Date dateFirstPublished) {
        ecTutorDialogRecommendation.setDateFirstPublished(dateFirstPublished);
    }

    /**
     * Monthly and total view counts are separate fields; nothing here derives one from the other
     * or checks that the monthly count stays within the total.
     */
    @Override
    public Integer getViewCountsMonthly() {
        return ecTutorDialogRecommendation.getViewCountsMonthly();
    }

    @Override
    public void setViewCountsMonthly(Integer viewCountsMonthly) {
        ecTutorDialogRecommendation.setViewCountsMonthly(viewCountsMonthly);
    }

    @Override
    public Integer getViewCountsTotal() {
        return ecTutorDialogRecommendation.getViewCountsTotal();
    }

    @Override
    public void setViewCountsTotal(Integer viewCountsTotal) {
        ecTutorDialogRecommendation.setViewCountsTotal(viewCountsTotal);
    }

    /**
     * Popularity weight is a String rather than a number, so comparing or sorting by it needs
     * conversion by the caller.
     */
    @Override
    public String getPopularityWeight() {
        return ecTutorDialogRecommendation.getPopularityWeight();
    }

    @Override
    public void setPopularityWeight(String popularityWeight) {
        ecTutorDialogRecommendation.setPopularityWeight(popularityWeight);
    }

    /**
     * Media links are read and written as plain strings; none of these accessors validates or
     * rewrites a URL.
     */
    @Override
    public String getSlowSpeakAudioURL() {
        return ecTutorDialogRecommendation.getSlowSpeakAudioURL();
    }

    @Override
    public void setSlowSpeakAudioURL(String slowSpeakAudioURL) {
        ecTutorDialogRecommendation.setSlowSpeakAudioURL(slowSpeakAudioURL);
    }

    @Override
    public String getDialogUrl() {
        return ecTutorDialogRecommendation.getDialogUrl();
    }

    @Override
    public void setDialogUrl(String dialogUrl) {
        ecTutorDialogRecommendation.setDialogUrl(dialogUrl);
    }

    @Override
    public String getThumbnailUrl() {
        return ecTutorDialogRecommendation.getThumbnailUrl();
    }

    @Override
    public void setThumbnailUrl(String thumbnailUrl) {
        ecTutorDialogRecommendation.setThumbnailUrl(thumbnailUrl);
    }

    @Override
    public String getFeaturePictureUrl() {
        return ecTutorDialogRecommendation.getFeaturePictureUrl();
    }

    @Override
    public void setFeaturePictureUrl(String featurePictureUrl) {
        ecTutorDialogRecommendation.setFeaturePictureUrl(featurePictureUrl);
    }

    @Override
    public String getDemoPictureUrl() {
        return ecTutorDialogRecommendation.getDemoPictureUrl();
    }

    @Override
    public void setDemoPictureUrl(String demoPictureUrl) {
        ecTutorDialogRecommendation.setDemoPictureUrl(demoPictureUrl);
    }

    @Override
    public String getVideoDetailsUrl() {
        return ecTutorDialogRecommendation.getVideoDetailsUrl();
    }

    @Override
    public void setVideoDetailsUrl(String videoDetailsUrl) {
        ecTutorDialogRecommendation.setVideoDetailsUrl(videoDetailsUrl);
    }

    @Override
    public String getSeriesThumbnailUrl() {
        return ecTutorDialogRecommendation.getSeriesThumbnailUrl();
    }

    @Override
    public void setSeriesThumbnailUrl(String seriesThumbnailUrl) {
        ecTutorDialogRecommendation.setSeriesThumbnailUrl(seriesThumbnailUrl);
    }

    @Override
    public String getDialogM4aAudioUrl() {
        return ecTutorDialogRecommendation.getDialogM4aAudioUrl();
    }

    @Override
    public void setDialogM4aAudioUrl(String dialogM4aAudioUrl) {
        ecTutorDialogRecommendation.setDialogM4aAudioUrl(dialogM4aAudioUrl);
    }

    /**
     * The three video sizes are independent fields; asking for one size never falls back to
     * another when it is empty.
     */
    @Override
    public String getSmallVideoURL() {
        return ecTutorDialogRecommendation.getSmallVideoURL();
    }

    @Override
    public void setSmallVideoURL(String smallVideoURL) {
        ecTutorDialogRecommendation.setSmallVideoURL(smallVideoURL);
    }

    @Override
    public String getMediumVideoURL() {
        return ecTutorDialogRecommendation.getMediumVideoURL();
    }

    @Override
    public void setMediumVideoURL(String mediumVideoURL) {
        ecTutorDialogRecommendation.setMediumVideoURL(mediumVideoURL);
    }

    @Override
    public String getLargeVideoURL() {
        return ecTutorDialogRecommendation.getLargeVideoURL();
    }

    @Override
    public void setLargeVideoURL(String largeVideoURL) {
        ecTutorDialogRecommendation.setLargeVideoURL(largeVideoURL);
    }

    /**
     * The boxed Boolean is returned unchanged; unboxing a null flag into a primitive boolean
     * throws NullPointerException.
     */
    @Override
    public Boolean getIsPromotionalDialog() {
        return ecTutorDialogRecommendation.getIsPromotionalDialog();
    }

    @Override
    public void setIsPromotionalDialog(Boolean isPromotionalDialog) {
        ecTutorDialogRecommendation.setIsPromotionalDialog(isPromotionalDialog);
    }

    /**
     * Type is forwarded as a raw Integer, without mapping to constants.
     */
    @Override
    public Integer getType() {
        return ecTutorDialogRecommendation.getType();
    }

    @Override
    public void setType(Integer type) {
        ecTutorDialogRecommendation.setType(type);
    }
}
