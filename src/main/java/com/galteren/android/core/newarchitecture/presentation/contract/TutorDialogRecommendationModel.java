/*
 * Mutable dialog entry in a tutor report, keyed by a report id and a dialog id. It holds a title,
 * difficulty, duration string, description, three picture URLs, a total view count, a type, and a
 * demographic id paired with a text value.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

/**
 * Model object for TutorDialogRecommendation used in Tutor Report.
 */
public interface TutorDialogRecommendationModel {

    Long getReportId();

    void setReportId(Long reportId);

    Long getDialogId();

    void setDialogId(Long dialogId);

    String getTitle();

    void setTitle(String title);

    Integer getDifficulty();

    void setDifficulty(Integer difficulty);

    String getDemographicValue();

    void setDemographicValue(String demographicValue);

    String getDuration();

    void setDuration(String duration);

    /**
     * The demographic id and its String value are set through separate setters, so nothing in this
     * interface keeps the two in step.
     */
    Long getDemographicId();

    void setDemographicId(Long demographicId);

    String getDescription();

    void setDescription(String description);

    String getThumbnailUrl();

    void setThumbnailUrl(String thumbnailUrl);

    String getFeaturePictureUrl();

    void setFeaturePictureUrl(String featurePictureUrl);

    String getDemoPictureUrl();

    void setDemoPictureUrl(String demoPictureUrl);

    Integer getViewCountsTotal();

    void setViewCountsTotal(Integer viewCountsTotal);

    Integer getType();

    void setType(Integer type);
}
