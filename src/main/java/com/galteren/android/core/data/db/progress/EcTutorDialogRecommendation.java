/*
 * Holds one recommended dialog as a plain value object. It carries identifiers linking it to a
 * dialog, a report and a demographic, along with display text, publish and modification dates,
 * view counts, and media URLs for audio, images and three video sizes. Every field is a nullable
 * wrapper type, so null stands for a value that was never set, and each getter and setter passes
 * values through with no checks or conversion. Equality and hashing are both computed from the
 * full set of fields, so the two methods must keep listing the same fields.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;
import java.util.Date;

public class EcTutorDialogRecommendation implements Serializable {

    /**
     * Row identity for this recommendation; equals compares it like any other field, so it does
     * not decide equality on its own.
     */
    private Long id;
    /**
     * Links to a dialog and a report as plain numbers only; no object reference or lookup stands
     * behind them here.
     */
    private Long dialogId;
    private Long reportId;
    /**
     * No range is enforced, so any int or null is accepted.
     */
    private Integer difficulty;
    /**
     * Stored beside demographicValue; nothing here checks that the two agree.
     */
    private Long demographicId;
    private String demographicValue;
    private String title;
    private String description;
    /**
     * Kept as text rather than a number or time span, so callers must parse it before doing any
     * arithmetic.
     */
    private String duration;
    /**
     * Getters return these Date objects themselves, so changing a returned Date also changes this
     * entity and its hash.
     */
    private Date dateModified;
    private Date dateFirstPublished;
    /**
     * Monthly and total counts are independent fields; nothing keeps the monthly figure at or
     * below the total.
     */
    private Integer viewCountsMonthly;
    private Integer viewCountsTotal;
    /**
     * Also held as text, so any numeric use needs parsing first.
     */
    private String popularityWeight;
    /**
     * The URL fields from here down are stored strings only; none is validated or resolved in this
     * class.
     */
    private String slowSpeakAudioURL;
    private String dialogUrl;
    private String thumbnailUrl;
    private String featurePictureUrl;
    private String demoPictureUrl;
    private String videoDetailsUrl;
    private String seriesThumbnailUrl;
    private String dialogM4aAudioUrl;
    /**
     * The three video sizes are held separately, and any of them may be null.
     */
    private String smallVideoURL;
    private String mediumVideoURL;
    private String largeVideoURL;
    /**
     * May be null; testing it directly in an if statement unboxes it and throws
     * NullPointerException when it is unset.
     */
    private Boolean isPromotionalDialog;
    /**
     * Plain Integer with no mapping or range check applied in this class.
     */
    private Integer type;

    /**
     * Leaves every field null; callers fill the object through setters.
     */
    public EcTutorDialogRecommendation() {
    }

    /**
     * Sets only the id and leaves every other field null.
     */
    public EcTutorDialogRecommendation(Long id) {
        this.id = id;
    }

    /**
     * Takes all 27 fields in the same order as their declarations and copies each reference as is.
     * Many neighbouring parameters share a type, such as the run of String URLs, so swapping two
     * of them still compiles but silently stores values in the wrong fields.
     */
    public EcTutorDialogRecommendation(Long id, Long dialogId, Long reportId, Integer difficulty, Long demographicId, String demographicValue, String title, String description, String duration, Date dateModified, Date dateFirstPublished, Integer viewCountsMonthly, Integer viewCountsTotal, String popularityWeight, String slowSpeakAudioURL, String dialogUrl, String thumbnailUrl, String featurePictureUrl, String demoPictureUrl, String videoDetailsUrl, String seriesThumbnailUrl, String dialogM4aAudioUrl, String smallVideoURL, String mediumVideoURL, String largeVideoURL, Boolean isPromotionalDialog, Integer type) {
        this.id = id;
        this.dialogId = dialogId;
        this.reportId = reportId;
        this.difficulty = difficulty;
        this.demographicId = demographicId;
        this.demographicValue = demographicValue;
        this.title = title;
        this.description = description;
        this.duration = duration;
        this.dateModified = dateModified;
        this.dateFirstPublished = dateFirstPublished;
        this.viewCountsMonthly = viewCountsMonthly;
        this.viewCountsTotal = viewCountsTotal;
        this.popularityWeight = popularityWeight;
        this.slowSpeakAudioURL = slowSpeakAudioURL;
        this.dialogUrl = dialogUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.featurePictureUrl = featurePictureUrl;
        this.demoPictureUrl = demoPictureUrl;
        this.videoDetailsUrl = videoDetailsUrl;
        this.seriesThumbnailUrl = seriesThumbnailUrl;
        this.dialogM4aAudioUrl = dialogM4aAudioUrl;
        this.smallVideoURL = smallVideoURL;
        this.mediumVideoURL = mediumVideoURL;
        this.largeVideoURL = largeVideoURL;
        this.isPromotionalDialog = isPromotionalDialog;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDialogId() {
        return dialogId;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
    }

    public Long getReportId() {
        return reportId;
    }

    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
    }

    public Long getDemographicId() {
        return demographicId;
    }

    public void setDemographicId(Long demographicId) {
        this.demographicId = demographicId;
    }

    public String getDemographicValue() {
        return demographicValue;
    }

    public void setDemographicValue(String demographicValue) {
        this.demographicValue = demographicValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public Date getDateFirstPublished() {
        return dateFirstPublished;
    }

    public void setDateFirstPublished(Date dateFirstPublished) {
        this.dateFirstPublished = dateFirstPublished;
    }

    public Integer getViewCountsMonthly() {
        return viewCountsMonthly;
    }

    public void setViewCountsMonthly(Integer viewCountsMonthly) {
        this.viewCountsMonthly = viewCountsMonthly;
    }

    public Integer getViewCountsTotal() {
        return viewCountsTotal;
    }

    public void setViewCountsTotal(Integer viewCountsTotal) {
        this.viewCountsTotal = viewCountsTotal;
    }

    public String getPopularityWeight() {
        return popularityWeight;
    }

    public void setPopularityWeight(String popularityWeight) {
        this.popularityWeight = popularityWeight;
    }

    public String getSlowSpeakAudioURL() {
        return slowSpeakAudioURL;
    }

    public void setSlowSpeakAudioURL(String slowSpeakAudioURL) {
        this.slowSpeakAudioURL = slowSpeakAudioURL;
    }

    public String getDialogUrl() {
        return dialogUrl;
    }

    public void setDialogUrl(String dialogUrl) {
        this.dialogUrl = dialogUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getFeaturePictureUrl() {
        return featurePictureUrl;
    }

    public void setFeaturePictureUrl(String featurePictureUrl) {
        this.featurePictureUrl = featurePictureUrl;
    }

    public String getDemoPictureUrl() {
        return demoPictureUrl;
    }

    public void setDemoPictureUrl(String demoPictureUrl) {
        this.demoPictureUrl = demoPictureUrl;
    }

    public String getVideoDetailsUrl() {
        return videoDetailsUrl;
    }

    public void setVideoDetailsUrl(String videoDetailsUrl) {
        this.videoDetailsUrl = videoDetailsUrl;
    }

    public String getSeriesThumbnailUrl() {
        return seriesThumbnailUrl;
    }

    public void setSeriesThumbnailUrl(String seriesThumbnailUrl) {
        this.seriesThumbnailUrl = seriesThumbnailUrl;
    }

    public String getDialogM4aAudioUrl() {
        return dialogM4aAudioUrl;
    }

    public void setDialogM4aAudioUrl(String dialogM4aAudioUrl) {
        this.dialogM4aAudioUrl = dialogM4aAudioUrl;
    }

    public String getSmallVideoURL() {
        return smallVideoURL;
    }

    public void setSmallVideoURL(String smallVideoURL) {
        this.smallVideoURL = smallVideoURL;
    }

    public String getMediumVideoURL() {
        return mediumVideoURL;
    }

    public void setMediumVideoURL(String mediumVideoURL) {
        this.mediumVideoURL = mediumVideoURL;
    }

    public String getLargeVideoURL() {
        return largeVideoURL;
    }

    public void setLargeVideoURL(String largeVideoURL) {
        this.largeVideoURL = largeVideoURL;
    }

    /**
     * Returns the stored Boolean unchanged, null included.
     */
    public Boolean getIsPromotionalDialog() {
        return isPromotionalDialog;
    }

    public void setIsPromotionalDialog(Boolean isPromotionalDialog) {
        this.isPromotionalDialog = isPromotionalDialog;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Two instances are equal only when both are exactly this class and every field matches
     * pairwise in EqualsBuilder. Because id and every mutable field take part, any setter call can
     * change the result.
     */
    @Override
    public boolean equals(final Object o) {
        boolean result = false;
        // A null argument skips both branches and leaves result false.
        if (o != null) {
            // The same reference returns true without comparing any fields.
            if (o == this) {
                result = true;
            }
            else if (o instanceof EcTutorDialogRecommendation && o.getClass() == this.getClass()) {
                // The getClass check keeps equality symmetric with subclasses, since an instance
                // of a subclass never equals an instance of this class or the reverse.
                EcTutorDialogRecommendation that = (EcTutorDialogRecommendation) o;
                result = (new EqualsBuilder())
                        .append(id, that.id)
                        .append(dialogId, that.dialogId)
                        .append(reportId, that.reportId)
                        .append(difficulty, that.difficulty)
                        .append(dialogId, that.dialogId)
                        .append(demographicId, that.demographicId)
                        .append(demographicValue, that.demographicValue)
                        .append(title, that.title)
                        .append(description, that.description)
                        .append(duration, that.duration)
                        .append(dateModified, that.dateModified)
                        .append(dateFirstPublished, that.dateFirstPublished)
                        .append(viewCountsMonthly, that.viewCountsMonthly)
                        .append(viewCountsTotal, that.viewCountsTotal)
                        .append(popularityWeight, that.popularityWeight)
                        .append(slowSpeakAudioURL, that.slowSpeakAudioURL)
                        .append(dialogUrl, that.dialogUrl)
                        .append(thumbnailUrl, that.thumbnailUrl)
                        .append(featurePictureUrl, that.featurePictureUrl)
                        .append(demoPictureUrl, that.demoPictureUrl)
                        .append(videoDetailsUrl, that.videoDetailsUrl)
                        .append(seriesThumbnailUrl, that.seriesThumbnailUrl)
                        .append(dialogM4aAudioUrl, that.dialogM4aAudioUrl)
                        .append(smallVideoURL, that.smallVideoURL)
                        .append(mediumVideoURL, that.mediumVideoURL)
                        .append(largeVideoURL, that.largeVideoURL)
                        .append(isPromotionalDialog, that.isPromotionalDialog)
                        .append(type, that.type)
                        .isEquals();
            }
        }
        return result;
    }

    /**
     * Feeds the same fields as equals, in the same order, into HashCodeBuilder so that equal
     * objects produce equal hashes; any field added to one method must be added to the other.
     * Since setters change the hash, an instance should not be mutated while it sits in a HashSet
     * or serves as a HashMap key.
     */
    @Override
    public int hashCode() {
        return (new HashCodeBuilder())
                .append(id)
                .append(dialogId)
                .append(reportId)
                .append(difficulty)
                .append(dialogId)
                .append(demographicId)
                .append(demographicValue)
                .append(title)
                .append(description)
                .append(duration)
                .append(dateModified)
                .append(dateFirstPublished)
                .append(viewCountsMonthly)
                .append(viewCountsTotal)
                .append(popularityWeight)
                .append(slowSpeakAudioURL)
                .append(dialogUrl)
                .append(thumbnailUrl)
                .append(featurePictureUrl)
                .append(demoPictureUrl)
                .append(videoDetailsUrl)
                .append(seriesThumbnailUrl)
                .append(dialogM4aAudioUrl)
                .append(smallVideoURL)
                .append(mediumVideoURL)
                .append(largeVideoURL)
                .append(isPromotionalDialog)
                .append(type)
                .toHashCode();
    }

}
