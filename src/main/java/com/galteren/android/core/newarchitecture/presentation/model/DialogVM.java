/*
 * Presentation-side view of a dialog entity. The Dialog constructor reads each scalar and URL
 * value from the entity once and stores it in a local field. After that, the getters serve those
 * fields and the setters overwrite them without touching the entity. The entity reference is also
 * kept so that getTopicNames can read the topic list afresh on every call. Progress is never taken
 * from the entity: callers attach it through setProgress, and it stays null until they do.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Topic;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogModel;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogProgressModel;

import java.util.Date;
import java.util.List;

//TODO: Change class implementation: if db entity changes then must also change this class
public class DialogVM implements DialogModel {

    //--------------------------------------------------------------------------------------------//
    //PROPERTIES
    //--------------------------------------------------------------------------------------------//

    private Long dialogId;
    private String title;
    private String description;
    private Integer difficulty;
    private Integer seriesId;
    private Integer seriesSequence;
    private Integer goalId;
    private String duration;
    private Date dateModified;
    private Date dateFirstPublished;
    private Integer viewCountsMonthly;
    private Integer viewCountsTotal;
    private String popularityWeight;
    private String slowSpeakAudioUrl;
    private String dialogUrl;
    private String thumbnailUrl;
    /**
     * Not filled by the Dialog constructor, so it holds null until setFeaturePictureUrl is called.
     */
    private String featurePictureUrl;
    private String demoPictureUrl;
    /**
     * Not filled by the Dialog constructor either, so it stays null until setVideoDetailsUrl is
     * called.
     */
    private String videoDetailsUrl;
    private String seriesThumbnailUrl;
    private String dialogM4aAudioUrl;
    private String videoUrl;
    private String adaptiveVideoUrl;
    /**
     * Boxed Boolean, so it is null after the empty constructor or when the entity supplies none.
     */
    private Boolean isPromotionalDialog;
    private String difficultyLevelDescription;
    private String language;

    /**
     * Not part of the entity copy; it is null after either constructor until setProgress attaches
     * a model.
     */
    private DialogProgressModel progressStatus;

    /**
     * Package-private link to the source entity. After construction only getTopicNames reads it,
     * and the empty constructor leaves it null.
     */
    Dialog dialog;

    //--------------------------------------------------------------------------------------------//
    //CONSTRUCTOR
    //--------------------------------------------------------------------------------------------//

    // Empty Constructor
    public DialogVM() {

    }


    /**
     * Constructor
     */
    public DialogVM(Dialog dialog) {
        // Stored first so the entity stays reachable for getTopicNames. A null dialog throws
        // NullPointerException on the next line, at getDialogId.
        this.dialog = dialog;
        // Each value is read once here, so this object does not follow later updates made through
        // the entity's setters. The topic list is the only entity data read again after
        // construction.
        setDialogId(dialog.getDialogId());
        setTitle(dialog.getTitle());
        setDescription(dialog.getDescription());
        setDifficulty(dialog.getDifficulty());
        setSeriesId(dialog.getSeriesId());
        setSeriesSequence(dialog.getSeriesSequence());
        setGoalId(dialog.getGoalId());
        setDuration(dialog.getDuration());
        setDateModified(dialog.getDateModified());
        setDateFirstPublished(dialog.getDateFirstPublished());
        setViewCountsMonthly(dialog.getViewCountsMonthly());
        setViewCountsTotal(dialog.getViewCountsTotal());
        setPopularityWeight(dialog.getPopularityWeight());
        setSlowSpeakAudioUrl(dialog.getSlowSpeakAudioUrl());
        setDialogUrl(dialog.getDialogUrl());
        setThumbnailUrl(dialog.getThumbnailUrl());
        // featurePictureUrl and videoDetailsUrl are the only value fields this sequence does not
        // fill, so both stay null unless their setters are called.
        setDemoPictureUrl(dialog.getDemoPictureUrl());
        setSeriesThumbnailUrl(dialog.getSeriesThumbnailUrl());
        setDialogM4aAudioUrl(dialog.getDialogM4aAudioUrl());
        setVideoUrl(dialog.getVideoUrl());
        setAdaptiveVideoUrl(dialog.getAdaptiveVideoUrl());
        // The entity's getIsPromotionalDialog result lands in the isPromotionalDialog field
        // through setPromotionalDialog. Both sides are Boolean, so a null passes through without
        // unboxing.
        setPromotionalDialog(dialog.getIsPromotionalDialog());
        setDifficultyLevelDescription(dialog.getDifficultyLevelDescription());
        setLanguage(dialog.getLanguage());
    }


    //--------------------------------------------------------------------------------------------//
    //GETTERS & SETTERS
    //--------------------------------------------------------------------------------------------//

    public Long getDialogId() {
        // Like the other boxed getters here, this returns null after the empty constructor or when
        // the entity gave none. Unboxing such a value into a primitive throws
        // NullPointerException.
        return dialogId;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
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

    public Integer getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
    }

    public Integer getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(Integer seriesId) {
        this.seriesId = seriesId;
    }

    public Integer getSeriesSequence() {
        return seriesSequence;
    }

    public void setSeriesSequence(Integer seriesSequence) {
        this.seriesSequence = seriesSequence;
    }

    public Integer getGoalId() {
        return goalId;
    }

    public void setGoalId(Integer goalId) {
        this.goalId = goalId;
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

    public String getSlowSpeakAudioUrl() {
        return slowSpeakAudioUrl;
    }

    public void setSlowSpeakAudioUrl(String slowSpeakAudioUrl) {
        this.slowSpeakAudioUrl = slowSpeakAudioUrl;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getAdaptiveVideoUrl() {
        return adaptiveVideoUrl;
    }

    public void setAdaptiveVideoUrl(String adaptiveVideoUrl) {
        this.adaptiveVideoUrl = adaptiveVideoUrl;
    }

    /**
     * Returns the field filled by setPromotionalDialog. It may be null, so comparing with
     * Boolean.TRUE avoids an unboxing NullPointerException.
     */
    public Boolean getPromotionalDialog() {
        return isPromotionalDialog;
    }

    public void setPromotionalDialog(Boolean promotionalDialog) {
        isPromotionalDialog = promotionalDialog;
    }

    public String getDifficultyLevelDescription() {
        return difficultyLevelDescription;
    }

    public void setDifficultyLevelDescription(String difficultyLevelDescription) {
        this.difficultyLevelDescription = difficultyLevelDescription;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


    //--------------------------------------------------------------------------------------------//
    //PUBLIC METHODS
    //--------------------------------------------------------------------------------------------//

    /**
     * Add dialog Progress
     *
     * @param progressStatus
     */
    public void setProgress(DialogProgressModel progressStatus) {
        // Replaces any previously attached progress; passing null detaches it, and getProgress
        // then returns null.
        this.progressStatus = progressStatus;
    }


    public DialogProgressModel getProgress() {
        return progressStatus;
    }

    @Override
    public String getTopicNames() {
        // Joins the names of the entity's current topics with a comma and a space. For three
        // topics named A, B and C the result is "A, B, C".
        StringBuilder topicStrBuilder = new StringBuilder();
        // Requires the Dialog constructor: after the empty constructor dialog is null, and this
        // line throws NullPointerException.
        List<Topic> topics = dialog.getTopics();

        // A null or empty topic list yields null rather than an empty string, so callers must
        // handle null.
        if (topics != null && topics.size() > 0) {
            for (int i = 0; i < topics.size(); i++) {
                Topic topic = topics.get(i);

                // The last topic is appended without the separator, which keeps a trailing ", "
                // off the result. A single topic gives just its name.
                if (i == topics.size() - 1) {
                    topicStrBuilder.append(topic.getName());
                }
                else {
                    // Concatenation turns a null name into the text "null", as does the append of
                    // a null String in the last-element branch. A null element in the list throws
                    // NullPointerException at getName.
                    topicStrBuilder.append(topic.getName() + ", ");
                }
            }

            return topicStrBuilder.toString();
        }

        return null;
    }

}
