/*
 * Wraps a stored dialog record behind the Dialog contract so callers work with contract types
 * instead of database classes. Scalar getters and setters forward one-to-one to the wrapped
 * record. The collection accessors turn each child record (topic, line, word, goal) into its
 * matching entity wrapper, using RxJava either synchronously through blockingGet or as a lazy
 * Observable. The featured words and featured lines accessors share one rule for choosing between
 * course-specific and general content, and the wrapped record is the only state kept.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcGoalId;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcTopic;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ActivityTest;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.GoalId;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Line;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Topic;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Word;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DialogEntity extends Model implements Dialog {

    /**
     * The single backing record; every accessor dereferences it, so it must be non-null before any
     * accessor is called.
     */
    private EcDialog ecDialog;

    /**
     * Starts from a fresh empty record so the setters can populate a new dialog.
     */
    public DialogEntity() {
        this.ecDialog = new EcDialog();
    }
    /**
     * Passes the type to Model and leaves the wrapped record null, so an instance built this way
     * throws NullPointerException from any accessor that reads the record.
     */
    public DialogEntity(int type) {
        super(type);
    }
    /**
     * Keeps a reference to the given record, so the setters here change that same object.
     */
    public DialogEntity(EcDialog ecDialog) {
        this.ecDialog = ecDialog;
    }

    @Override
    public Long getDialogId() {
        return this.ecDialog.getDialogId();
    }

    @Override
    public void setDialogId(Long dialogId) {
        this.ecDialog.setDialogId(dialogId);
    }

    @Override
    public String getTitle() {
        return this.ecDialog.getTitle();
    }

    @Override
    public void setTitle(String title) {
        this.ecDialog.setTitle(title);
    }

    @Override
    public String getDescription() {
        return this.ecDialog.getDescription();
    }

    @Override
    public void setDescription(String description) {
        this.ecDialog.setDescription(description);
    }

    @Override
    public Integer getDifficulty() {
        return this.ecDialog.getDifficulty();
    }

    @Override
    public void setDifficulty(Integer difficulty) {
        this.ecDialog.setDifficulty(difficulty);
    }

    @Override
    public Integer getSeriesId() {
        return this.ecDialog.getSeriesId();
    }

    @Override
    public void setSeriesId(Integer seriesId) {
        this.ecDialog.setSeriesId(seriesId);
    }

    @Override
    public Integer getSeriesSequence() {
        return this.ecDialog.getSeriesSequence();
    }

    @Override
    public void setSeriesSequence(Integer seriesSequence) {
        this.ecDialog.setSeriesSequence(seriesSequence);
    }

    @Override
    public Integer getGoalId() {
        return this.ecDialog.getGoalId();
    }

    @Override
    public void setGoalId(Integer goalId) {
        this.ecDialog.setGoalId(goalId);
    }

    @Override
    public String getDuration() {
        return this.ecDialog.getDuration();
    }

    @Override
    public void setDuration(String duration) {
        this.ecDialog.setDuration(duration);
    }

    @Override
    public Date getDateModified() {
        return this.ecDialog.getDateModified();
    }

    @Override
    public void setDateModified(Date dateModified) {
        this.ecDialog.setDateModified(dateModified);
    }

    @Override
    public Date getDateFirstPublished() {
        return this.ecDialog.getDateFirstPublished();
    }

    @Override
    public void setDateFirstPublished(Date dateFirstPublished) {
        this.ecDialog.setDateFirstPublished(dateFirstPublished);
    }

    @Override
    public Integer getViewCountsMonthly() {
        return this.ecDialog.getViewCountsMonthly();
    }

    @Override
    public void setViewCountsMonthly(Integer viewCountsMonthly) {
        this.ecDialog.setViewCountsMonthly(viewCountsMonthly);
    }

    @Override
    public Integer getViewCountsTotal() {
        return this.ecDialog.getViewCountsTotal();
    }

    @Override
    public void setViewCountsTotal(Integer viewCountsTotal) {
        this.ecDialog.setViewCountsTotal(viewCountsTotal);
    }

    @Override
    public String getPopularityWeight() {
        return this.ecDialog.getPopularityWeight();
    }

    @Override
    public void setPopularityWeight(String weightStr) {
        this.ecDialog.setPopularityWeight(weightStr);
    }

    @Override
    public String getSlowSpeakAudioUrl() {
        return this.ecDialog.getSlowSpeakAudioUrl();
    }

    @Override
    public void setSlowSpeakAudioUrl(String slowSpeakAudioUrl) {
        this.ecDialog.setSlowSpeakAudioUrl(slowSpeakAudioUrl);
    }

    @Override
    public String getDialogUrl() {
        return this.ecDialog.getDialogUrl();
    }

    @Override
    public void setDialogUrl(String dialigUrl) {
        this.ecDialog.setDialogUrl(dialigUrl);
    }

    @Override
    public String getFeaturePictureUrl() {
        return this.ecDialog.getFeaturePictureUrl();
    }

    @Override
    public void setFeaturePictureUrl(String featurePictureUrl) {
        this.ecDialog.setFeaturePictureUrl(featurePictureUrl);
    }

    @Override
    public String getDemoPictureUrl() {
        return this.ecDialog.getDemoPictureUrl();
    }

    @Override
    public void setDemoPictureUrl(String demoPictureUrl) {
        this.ecDialog.setDemoPictureUrl(demoPictureUrl);
    }

    @Override
    public String getVideoDetailsUrl() {
        return this.ecDialog.getVideoDetailsUrl();
    }

    @Override
    public void setVideoDetailsUrl(String videoDetailsUrl) {
        this.ecDialog.setVideoDetailsUrl(videoDetailsUrl);
    }

    @Override
    public String getSeriesThumbnailUrl() {
        return this.ecDialog.getSeriesThumbnailUrl();
    }

    @Override
    public void setSeriesThumbnailUrl(String seriesThumbnailUrl) {
        this.ecDialog.setSeriesThumbnailUrl(seriesThumbnailUrl);
    }

    @Override
    public String getDialogM4aAudioUrl() {
        return this.ecDialog.getDialogM4aAudioUrl();
    }

    @Override
    public void setDialogM4aAudioUrl(String dialogM4aAudioUrl) {
        this.ecDialog.setDialogM4aAudioUrl(dialogM4aAudioUrl);
    }

    @Override
    public String getVideoUrl() {
        return this.ecDialog.getVideoUrl();
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        this.ecDialog.setVideoUrl(videoUrl);
    }

    @Override
    public String getAdaptiveVideoUrl() {
        return this.ecDialog.getAdaptiveVideoUrl();
    }

    @Override
    public void setAdaptiveVideoUrl(String adaptiveVideoUrl) {
        this.ecDialog.setAdaptiveVideoUrl(adaptiveVideoUrl);
    }

    @Override
    public Boolean getIsPromotionalDialog() {
        return this.ecDialog.getIsPromotionalDialog();
    }

    @Override
    public void setIsPromotionalDialog(Boolean isPromotionalDialog) {
        this.ecDialog.setIsPromotionalDialog(isPromotionalDialog);
    }

    @Override
    public String getDifficultyLevelDescription() {
        return this.ecDialog.getDifficultyLevelDescription();
    }

    @Override
    public void setDifficultyLevelDescription(String string) {
        this.ecDialog.setDifficultyLevelDescription(string);
    }

    @Override
    public Long getTimeToLiveTimestamp() {
        return this.ecDialog.getTimeToLiveTimestamp();
    }

    @Override
    public void setTimeToLiveTimestamp(Long ttl) {
        this.ecDialog.setTimeToLiveTimestamp(ttl);
    }

    @Override
    public Long getTimeFetchTimestamp() {
        return this.ecDialog.getTimeFetchTimestamp();
    }

    @Override
    public void setTimeFetchTimestamp(Long time) {
        this.ecDialog.setTimeFetchTimestamp(time);
    }

    @Override
    public String getLanguage() {
        return this.ecDialog.getLanguage();
    }

    @Override
    public void setLanguage(String language) {
        this.ecDialog.setLanguage(language);
    }

    @Override
    public void resetDialogActivityMatches() {
        this.ecDialog.resetDialogActivityMatches();
    }

    @Override
    public void resetLines() {
        this.ecDialog.resetLines();
    }

    @Override
    public boolean isStale() {
        return this.ecDialog.isStale();
    }

    @Override
    public boolean isComplete() {
        return this.ecDialog.isComplete();
    }

    @Override
    public String getThumbnailUrl() {
        return this.ecDialog.getThumbnailUrl();
    }

    @Override
    public void setThumbnailUrl(String url) {
        this.ecDialog.setThumbnailUrl(url);
    }

    @Override
    public int hashCode() {
        return this.ecDialog.hashCode();
    }

    @Override
    public ActivityTest getComprehensionTest() {
        return new ActivityTestEntity(this.ecDialog.getComprehensionTest());
    }

    @Override
    public List<Topic> getTopics() {

        return this.ecDialog.getTopics() != null && this.ecDialog.getTopics().size() > 0
                ? Observable.fromIterable(this.ecDialog.getTopics())
                .map(new Function<EcTopic, Topic>() {
                    @Override
                    public Topic apply(EcTopic ecTopic) throws Exception {
                        return new TopicEntity(ecTopic);
                    }
                })
                .toList().blockingGet() : null;
    }

    @Override
    public Observable<Line> getLines() {
        // Nothing is read from the record until subscription, because the line list is fetched
        // inside flatMap. Each subscriber therefore sees the record's lines as they are at that
        // moment and receives fresh LineEntity wrappers. An empty line list completes with no
        // items, and a null list reaches the subscriber as an error instead of being thrown here.
        return Observable.just(this.ecDialog)
                .flatMap(new Function<EcDialog, ObservableSource<EcLine>>() {
                    @Override
                    public ObservableSource<EcLine> apply(EcDialog dialog) throws Exception {
                        return Observable.fromIterable(ecDialog.getLines());
                    }
                })
                .map(new Function<EcLine, Line>() {
                    @Override
                    public Line apply(EcLine ecLine) throws Exception {
                        return new LineEntity(ecLine);
                    }
                });
    }

    @Override
    public List<Word> getFeaturedWords(Long courseId) {
        List<Word> words;
        // Any exception during lookup or conversion is printed and replaced by an empty list,
        // including the NullPointerException from unboxing a null courseId. Callers therefore
        // never receive null or a partly filled list.
        try {
            words = new ArrayList<Word>();
            Map<Long, List<EcWord>> lineIdWordMap;
            // A courseId of -1 means no course. Otherwise the course-specific word map is used
            // only when that course has featured lines in this dialog, and the general featured
            // words are the fallback. For example, courseId 12 with no course-featured lines falls
            // back to getFeaturedWords.
            if (courseId != -1L && !this.ecDialog.getCourseFeaturedLines(courseId).isEmpty()) {
                lineIdWordMap = this.ecDialog.getCourseVideoFeaturedWords(courseId);
            } else {
                lineIdWordMap = this.ecDialog.getFeaturedWords();
            }

            Word word;
            List<EcWord> wordsInLine;
            for (Long lineId : lineIdWordMap.keySet()) {
                wordsInLine = lineIdWordMap.get(lineId);

                // A null word list for any key throws inside the try and empties the whole result.
                for (EcWord ecWord : wordsInLine) {
                    word = new WordEntity(ecWord);
                    word.setLineId(lineId);
                    words.add(word);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            words = new ArrayList<Word>();
        }

        return words;
    }

    @Override
    public List<Line> getFeaturedLines(Long courseId) {
        List<Line> lines;
        List<EcLine> ecLines;
        // The course's featured lines are requested from the record twice, once to test for
        // emptiness and once for the result.
        if (courseId != -1L && !this.ecDialog.getCourseFeaturedLines(courseId).isEmpty()) {
            ecLines = this.ecDialog.getCourseFeaturedLines(courseId);
        } else {
            ecLines = this.ecDialog.getFeaturedLines();
        }

        // Each call builds a new list of new LineEntity wrappers in the record's order, so
        // changing the returned list does not touch the record's own list.
        lines = new ArrayList<Line>();
        for (EcLine ecLine : ecLines) {
            lines.add(new LineEntity(ecLine));
        }

        return lines;
    }

    @Override
    public List<GoalId> getGoals() {
        try {
            List<EcGoalId> ecGoalIds = this.ecDialog.getGoalIds();
            if(ecGoalIds != null && ecGoalIds.size() > 0) {
                return Observable.fromIterable(ecGoalIds)
                        .map(new Function<EcGoalId, GoalId>() {
                            @Override
                            public GoalId apply(EcGoalId ecGoalId) throws Exception {

                                return new GoalIdEntity(ecGoalId);
                            }
                        })
                        .toList()
                        .blockingGet();
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }

        return new ArrayList<GoalId>();
    }
}
