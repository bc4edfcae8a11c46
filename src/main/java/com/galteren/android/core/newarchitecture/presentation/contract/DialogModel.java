/*
 * Mutable record for one dialog, with a getter and setter for each field. It holds its text, goal
 * and difficulty values, several media URLs for video, audio and pictures, view counts, language,
 * dates, series placement and a progress object. Most numbers and flags are boxed types, so they
 * may be null.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import java.util.Date;

public interface DialogModel {

    Long getDialogId();

    void setDialogId(Long dialogId);

    String getTitle();

    void setTitle(String title);

    String getDescription();

    void setDescription(String description);

    String getDialogUrl();

    void setDialogUrl(String dialogUrl);

    Integer getGoalId();

    void setGoalId(Integer goalId);

    /**
     * Duration is kept as a String, not a number, so callers must parse it before doing arithmetic
     * on it.
     */
    String getDuration();

    void setDuration(String duration);

    Integer getDifficulty();

    void setDifficulty(Integer difficulty);

    String getDifficultyLevelDescription();

    void setDifficultyLevelDescription(String difficultyLevelDescription);

    String getVideoUrl();

    void setVideoUrl(String videoUrl);

    String getAdaptiveVideoUrl();

    void setAdaptiveVideoUrl(String adaptiveVideoUrl);

    String getDialogM4aAudioUrl();

    void setDialogM4aAudioUrl(String dialogM4aAudioUrl);

    String getSlowSpeakAudioUrl();

    void setSlowSpeakAudioUrl(String slowSpeakAudioUrl);

    String getThumbnailUrl();

    void setThumbnailUrl(String thumbnailUrl);

    String getFeaturePictureUrl();

    void setFeaturePictureUrl(String featurePictureUrl);

    String getDemoPictureUrl();

    void setDemoPictureUrl(String demoPictureUrl);

    Integer getViewCountsMonthly();

    void setViewCountsMonthly(Integer viewCountsMonthly);

    Integer getViewCountsTotal();

    void setViewCountsTotal(Integer viewCountsTotal);

    String getLanguage();

    void setLanguage(String language);

    Date getDateFirstPublished();

    void setDateFirstPublished(Date dateFirstPublished);

    Date getDateModified();

    void setDateModified(Date dateModified);

    /**
     * Popularity weight is also a String rather than a numeric type.
     */
    String getPopularityWeight();

    void setPopularityWeight(String popularityWeight);

    Boolean getPromotionalDialog();

    void setPromotionalDialog(Boolean promotionalDialog);

    Integer getSeriesId();

    void setSeriesId(Integer seriesId);

    String getSeriesThumbnailUrl();

    void setSeriesThumbnailUrl(String seriesThumbnailUrl);

    Integer getSeriesSequence();

    void setSeriesSequence(Integer seriesSequence);

    /**
     * Topic names have no setter, so this value cannot be changed through this interface.
     */
    String getTopicNames();

    String getVideoDetailsUrl();

    void setVideoDetailsUrl(String videoDetailsUrl);

    /**
     * Progress is a separate DialogProgressModel object that setProgress can swap out whole. Its
     * status and amount are read through that object.
     */
    DialogProgressModel getProgress();

    void setProgress(DialogProgressModel progress);
}
