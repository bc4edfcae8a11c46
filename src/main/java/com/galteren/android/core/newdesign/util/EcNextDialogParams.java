/*
 * Carries the settings used to choose the next dialog as a serializable bean: a dialog id, course
 * id, sort order, topic, difficulty level, progress status and two boolean source flags. Each
 * field has a plain getter and setter with no validation, so callers change only the fields they
 * need and keep the defaults for the rest.
 */
package com.galteren.android.core.newdesign.util;

import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.util.EcConstants;

import java.io.Serializable;

/**
 * Holds the parameters used to pick the next dialog.
 */
public class EcNextDialogParams implements Serializable {
    /**
     * Fixed version for Java serialization of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primitive, so it reads 0 until setDialogId is called.
     */
    private long dialogId;
    /**
     * Starts at -1 rather than 0 until setCourseId is called.
     */
    private long courseId = -1;
    private EcConstants.SortBy sortBy = EcConstants.SortBy.MOST_RECENT;
    /**
     * Boxed Long, so it stays null until set, unlike the primitive ids.
     */
    private Long topic;
    private EcDialog.DifficultyLevel difficultyLevel = EcDialog.DifficultyLevel.ALL;
    /**
     * Starts null, while sortBy and difficultyLevel start with non-null defaults.
     */
    private EcConstants.ProgressStatus progressStatus = null;
    private boolean isFromMyVideos = false;
    private boolean isFromMyClassVideos = false;

    public long getDialogId() {
        return dialogId;
    }

    public void setDialogId(long dialogId) {
        this.dialogId = dialogId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public Long getTopic() {
        return topic;
    }

    public void setTopic(Long topic) {
        this.topic = topic;
    }

    public EcConstants.SortBy getSortBy() {
        return sortBy;
    }

    public void setSortBy(EcConstants.SortBy sortBy) {
        this.sortBy = sortBy;
    }

    public EcDialog.DifficultyLevel getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(EcDialog.DifficultyLevel difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public EcConstants.ProgressStatus getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(EcConstants.ProgressStatus progressStatus) {
        this.progressStatus = progressStatus;
    }

    public boolean isFromMyVideos() {
        return isFromMyVideos;
    }

    public void setFromMyVideos(boolean isFromMyVideos) {
        this.isFromMyVideos = isFromMyVideos;
    }

    public boolean isFromMyClassVideos() {
        return isFromMyClassVideos;
    }

    public void setFromMyClassVideos(boolean isFromMyClassVideos) {
        this.isFromMyClassVideos = isFromMyClassVideos;
    }
}
