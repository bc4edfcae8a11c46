/*
 * Describes a video dialog: descriptive text, series placement, difficulty, media URLs, view
 * counts, publish dates and a goal id. Related content comes in two forms: topics, goals and
 * featured items as Lists, and lines as an Observable. Cache bookkeeping uses a fetch timestamp
 * and a time-to-live timestamp, read together with isStale. Most fields use wrapper types, so any
 * of them can be null.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

public interface Dialog extends NullChecker {

    Long getDialogId();

    void setDialogId(Long dialogId);

    String getTitle();

    void setTitle(String title);

    String getDescription();

    void setDescription(String description);

    String getDuration();

    void setDuration(String duration);

    String getLanguage();

    void setLanguage(String language);

    /**
     * The Boolean wrapper can be null; unboxing a null value in a condition throws
     * NullPointerException.
     */
    Boolean getIsPromotionalDialog();

    void setIsPromotionalDialog(Boolean isPromotionalDialog);

    Integer getSeriesId();

    void setSeriesId(Integer seriesId);

    Integer getSeriesSequence();

    String getSeriesThumbnailUrl();

    void setSeriesThumbnailUrl(String seriesThumbnailUrl);

    /**
     * The setter for series sequence sits apart from its getter, after the thumbnail accessors.
     */
    void setSeriesSequence(Integer seriesSequence);

    Integer getDifficulty();

    void setDifficulty(Integer difficulty);

    String getDifficultyLevelDescription();

    void setDifficultyLevelDescription(String difficultyLevelDescription);

    String getFeaturePictureUrl();

    void setFeaturePictureUrl(String featurePictureUrl);

    String getDemoPictureUrl();

    void setDemoPictureUrl(String demoPictureUrl);

    String getThumbnailUrl();

    void setThumbnailUrl(String thumbnailUrl);

    String getVideoUrl();

    void setVideoUrl(String videoUrl);

    String getSlowSpeakAudioUrl();

    void setSlowSpeakAudioUrl(String slowSpeakAudioUrl);

    String getDialogUrl();

    void setDialogUrl(String dialogUrl);

    String getAdaptiveVideoUrl();

    void setAdaptiveVideoUrl(String adaptiveVideoUrl);

    String getDialogM4aAudioUrl();

    void setDialogM4aAudioUrl(String dialogM4aAudioUrl);

    String getVideoDetailsUrl();

    void setVideoDetailsUrl(String videoDetailsUrl);

    Integer getViewCountsTotal();

    void setViewCountsTotal(Integer viewCountsTotal);

    Integer getViewCountsMonthly();

    void setViewCountsMonthly(Integer viewCountsMonthly);

    /**
     * The popularity weight is a String, so callers must parse it before using it as a number.
     */
    String getPopularityWeight();

    void setPopularityWeight(String popularityWeight);

    Date getDateFirstPublished();

    void setDateFirstPublished(Date dateFirstPublished);

    Date getDateModified();

    void setDateModified(Date dateModified);

    Integer getGoalId();

    void setGoalId(Integer goalId);

    /**
     * Topics and goals are returned as Lists, while lines are an Observable that callers must
     * subscribe to.
     */
    List<Topic> getTopics();

    Observable<Line> getLines();

    ActivityTest getComprehensionTest();

    List<GoalId> getGoals();

    /**
     * Together with the time-to-live timestamp, the fetch time records when this dialog was
     * cached; the no-argument isStale takes no TTL, unlike DialogSearch.
     */
    Long getTimeFetchTimestamp();

    void setTimeFetchTimestamp(Long timeFetchTimestamp);

    Long getTimeToLiveTimestamp();

    void setTimeToLiveTimestamp(Long timeToLiveTimestamp);

    /**
     * The two reset methods return nothing, so callers must read the related data again after
     * calling them.
     */
    void resetDialogActivityMatches();

    void resetLines();

    /**
     * Both featured lookups take a dialog id as a parameter even though the dialog holds its own
     * id.
     */
    List<Word> getFeaturedWords(Long dialogId);

    List<Line> getFeaturedLines(Long dialogId);

    boolean isComplete();

    boolean isStale();

    /**
     * Redeclaring hashCode here does not force implementors to override it, because Object already
     * supplies one.
     */
    @Override
    int hashCode();
}
