/*
 * Serializable bundle of dialog-list query settings: topic, sort key, level group, a dialog id and
 * recommended and recently-added flags. It is filled through constructors and setters, and clone
 * returns a new instance holding the same field values.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.newarchitecture.constants.LevelGroup;

import java.io.Serializable;

public class DialogQueryParam implements Serializable {
    private Long topicId;
    private String topicName;
    private int sortBy;
    private LevelGroup levelGroup;
    private long dialogID;
    private boolean isRecommended;
    private boolean isRecentlyAdded;

    public DialogQueryParam() {
    }

    public DialogQueryParam(Long topicId, String topicName, int sortBy) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.sortBy = sortBy;
    }

    /**
     * Apart from clone, this is the only way to set isRecentlyAdded, since the field has no
     * setter; the three-argument constructor leaves it false.
     */
    public DialogQueryParam(Long topicId, String topicName, int sortBy, boolean isRecentlyAddedd) {
        this.topicId = topicId;
        this.topicName = topicName;
        this.sortBy = sortBy;
        this.isRecentlyAdded = isRecentlyAddedd;
    }

    public Long getTopicId() {
        return topicId;
    }

    public void setTopicId(Long topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getSortBy() {
        return sortBy;
    }

    public void setSortBy(int sortBy) {
        this.sortBy = sortBy;
    }

    /**
     * Backed by the levelGroup field, which the matching setter writes.
     */
    public LevelGroup getDifficultyLevel() {
        return levelGroup;
    }

    public void setDifficultyLevel(LevelGroup levelGroup) {
        this.levelGroup = levelGroup;
    }

    public long getDialogID() {
        return dialogID;
    }

    public void setDialogID(long dialogID) {
        this.dialogID = dialogID;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public boolean isRecentlyAdded() {
        return isRecentlyAdded;
    }

    /**
     * Builds a new instance through setters instead of calling super.clone, so no
     * CloneNotSupportedException can arise; the copy is shallow and shares the topic id, topic
     * name and level group objects with this one.
     */
    @Override
    public DialogQueryParam clone() {
        DialogQueryParam params = new DialogQueryParam();
        params.setTopicId(this.topicId);
        params.setTopicName(this.topicName);
        params.setSortBy(this.sortBy);
        params.setDifficultyLevel(this.levelGroup);
        params.setDialogID(this.dialogID);
        params.setRecommended(this.isRecommended);
        // Assigned directly because no setter exists, which the class allows on another instance
        // of itself.
        params.isRecentlyAdded = this.isRecentlyAdded;

        return params;
    }
}
