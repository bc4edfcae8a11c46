/*
 * Holds the result of one spoken dialogue line within an activity's progress and acts as a
 * greenDAO active entity. Once a DaoSession is attached through __setDaoSession, the entity can
 * update, refresh or delete itself and lazily load its spoken words. The two static create methods
 * fill a new or existing instance, either from a line's JSON plus an optional SpeakResult, or from
 * a SpeakResult and a grade passed in by the caller. progressStatus drives the isCompleted,
 * isStarted and isNotStarted checks, and getPointsScore turns points and maxPoints into a
 * fraction, falling back to the raw score.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.speakresult.SpeakResult;
import com.galteren.android.core.util.EcConstants.ProgressStatus;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EcSpokenLine implements Serializable {

    private static final long serialVersionUID = -6826389848998308866L;

    private Long spokenLineId;

    /**
     * Not-null value.
     */
    private long lineId;
    private Integer status;
    private Double score;
    private Integer points;
    private Integer maxPoints;
    private String grade;
    /**
     * Holds a ProgressStatus value; a null here counts as not started in isNotStarted.
     */
    private Integer progressStatus;
    private String sessionTimeKey;
    private String streamName;
    private String audioURL;

    /**
     * Not-null value.
     */
    private long activityProgressId;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient EcSpokenLineDao myDao;
    /**
     * Cached result of the to-many query; null means it has not been loaded yet or was reset.
     */
    private List<EcSpokenWord> spokenWords;

    public EcSpokenLine() {
    }

    public EcSpokenLine(Long spokenLineId) {
        this.spokenLineId = spokenLineId;
    }

    public EcSpokenLine(Long spokenLineId, long lineId, Integer status, Double score, Integer points, Integer maxPoints,
                        String grade, Integer progressStatus, String sessionTimeKey, String streamName,
                        String audioURL, long activityProgressId) {
        this.spokenLineId = spokenLineId;
        this.lineId = lineId;
        this.status = status;
        this.score = score;
        this.points = points;
        this.maxPoints = maxPoints;
        this.grade = grade;
        this.progressStatus = progressStatus;
        this.sessionTimeKey = sessionTimeKey;
        this.streamName = streamName;
        this.audioURL = audioURL;
        this.activityProgressId = activityProgressId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caching this entity type's DAO lets update, refresh and delete work; passing null
        // detaches the entity, after which those calls throw DaoException.
        myDao = daoSession != null ? daoSession.getEcSpokenLineDao() : null;
    }

    public Long getSpokenLineId() {
        return spokenLineId;
    }

    public void setSpokenLineId(Long spokenLineId) {
        this.spokenLineId = spokenLineId;
    }

    /**
     * Not-null value.
     */
    public long getLineId() {
        return lineId;
    }

    /**
     * Not-null value; ensure this value is available before it is saved to the database.
     */
    public void setLineId(long lineId) {
        this.lineId = lineId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public Integer getMaxPoints() {
        return maxPoints;
    }

    public void setMaxPoints(Integer maxPoints) {
        this.maxPoints = maxPoints;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public Integer getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(Integer progressStatus) {
        this.progressStatus = progressStatus;
    }

    public String getSessionTimeKey() {
        return sessionTimeKey;
    }

    public void setSessionTimeKey(String sessionTimeKey) {
        this.sessionTimeKey = sessionTimeKey;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public String getAudioURL() {
        return audioURL;
    }

    public void setAudioURL(String audioURL) {
        this.audioURL = audioURL;
    }

    /**
     * Not-null value.
     */
    public long getActivityProgressId() {
        return activityProgressId;
    }

    /**
     * Not-null value; ensure this value is available before it is saved to the database.
     */
    public void setActivityProgressId(long activityProgressId) {
        this.activityProgressId = activityProgressId;
    }

    /**
     * To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not
     * persisted, make changes to the target entity.
     */
    public List<EcSpokenWord> getSpokenWords() {
        // Only the first access queries the database; later calls return the cached list until
        // resetSpokenWords clears it, so the DaoException is raised only when nothing is cached.
        if (spokenWords == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcSpokenWordDao targetDao = daoSession.getEcSpokenWordDao();
            // The query runs outside the lock, so two threads may both query, but the re-check
            // under the lock keeps only the first list assigned.
            List<EcSpokenWord> spokenWordsNew = targetDao._queryEcSpokenLine_SpokenWords(spokenLineId);
            synchronized (this) {
                if (spokenWords == null) {
                    spokenWords = spokenWordsNew;
                }
            }
        }
        return spokenWords;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetSpokenWords() {
        // Synchronized on the same monitor as the assignment in getSpokenWords, so a reset cannot
        // interleave with it.
        spokenWords = null;
    }

    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Creates an instance when ecSpokenLine is null and starts it as NOT_STARTED; an existing
     * instance keeps its progressStatus. When speakResult is null, status, score and session time
     * key are set to null. getLong throws JSONException if dialogLineID is absent, while
     * pointsScored and grade are read with a null default.
     */
    public static EcSpokenLine create(EcSpokenLine ecSpokenLine, JSONObject spokenLineJson,
                                      SpeakResult speakResult, long activityProgressId, String streamName, String audioUrl)
            throws JSONException {

        if (ecSpokenLine == null) {
            ecSpokenLine = new EcSpokenLine();
            ecSpokenLine.setProgressStatus(ProgressStatus.NOT_STARTED.getValue());
        }

        ecSpokenLine.setLineId(spokenLineJson.getLong("dialogLineID"));

        ecSpokenLine.setStatus(speakResult != null ? speakResult.getSpeakResultScore().getStatus().getValue() : null);
        ecSpokenLine.setScore(speakResult != null ? speakResult.getSpeakResultScore().getLineScore() : null);
        ecSpokenLine.setPoints(JsonUtil.optInt(spokenLineJson, "pointsScored", null));

        ecSpokenLine.setGrade(JsonUtil.optString(spokenLineJson, "grade", null));

        ecSpokenLine.setSessionTimeKey(speakResult != null ? speakResult.getSpeakResultRequest()
                .getSessionLineTimeKey() : null);

        ecSpokenLine.setStreamName(streamName);

        ecSpokenLine.setAudioURL(audioUrl);

        ecSpokenLine.setActivityProgressId(activityProgressId);

        return ecSpokenLine;

    }

    /**
     * Fills the same fields as the JSON variant, but takes the line id, status, score, points and
     * session time key from speakResult, which is dereferenced without a null check. The grade
     * comes from the caller, and a new instance again starts as NOT_STARTED.
     */
    public static EcSpokenLine create(EcSpokenLine ecSpokenLine, SpeakResult speakResult, String grade,
                                      long activityProgressId, String streamName, String audioUrl) {

        if (ecSpokenLine == null) {
            ecSpokenLine = new EcSpokenLine();
            ecSpokenLine.setProgressStatus(ProgressStatus.NOT_STARTED.getValue());
        }

        ecSpokenLine.setLineId(speakResult.getSpeakResultRequest().getDialogLineId().intValue());

        ecSpokenLine.setStatus(speakResult.getSpeakResultScore().getStatus().getValue());
        ecSpokenLine.setScore(speakResult.getSpeakResultScore().getLineScore());
        ecSpokenLine.setPoints(speakResult.getSpeakResultScore().getLinePoints());

        ecSpokenLine.setSessionTimeKey(speakResult.getSpeakResultRequest().getSessionLineTimeKey());

        ecSpokenLine.setStreamName(streamName);

        ecSpokenLine.setAudioURL(audioUrl);

        ecSpokenLine.setGrade(grade);

        ecSpokenLine.setActivityProgressId(activityProgressId);

        return ecSpokenLine;

    }

    public boolean isCompleted() {
        // progressStatus is unboxed for the int comparison, so the null check must come first to
        // avoid a NullPointerException.
        return (progressStatus != null && progressStatus == ProgressStatus.COMPLETED.getValue());
    }

    public boolean isStarted() {
        return (progressStatus != null && progressStatus == ProgressStatus.STARTED.getValue());
    }

    public boolean isNotStarted() {
        // Unlike the other two checks, a null status counts here, so a line that was never given a
        // status reports not started.
        return (progressStatus == null || progressStatus == ProgressStatus.NOT_STARTED.getValue());
    }

    @Override 
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        
        if (o == this) {
            return true;
        }
        
        if (!(o instanceof EcSpokenLine) || (o.getClass() != this.getClass())) {
            return false;
        }
        
        EcSpokenLine that = (EcSpokenLine) o;
        // Compares the persisted fields other than maxPoints; the transient session, the DAO and
        // the cached spokenWords take no part.
        return new EqualsBuilder()
                .append(spokenLineId, that.spokenLineId)
                .append(lineId, that.lineId)
                .append(status, that.status)
                .append(score, that.score)
                .append(points, that.points)
                .append(grade, that.grade)
                .append(progressStatus, that.progressStatus)
                .append(sessionTimeKey, that.sessionTimeKey)
                .append(streamName, that.streamName)
                .append(audioURL, that.audioURL)
                .append(activityProgressId, that.activityProgressId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same fields in the same order as equals, so equal lines give equal hash codes.
        return new HashCodeBuilder()
                .append(spokenLineId)
                .append(lineId)
                .append(status)
                .append(score)
                .append(points)
                .append(grade)
                .append(progressStatus)
                .append(sessionTimeKey)
                .append(streamName)
                .append(audioURL)
                .append(activityProgressId)
                .toHashCode();
    }

    public double getPointsScore(){
        double score;

        // A ratio needs both counts and a non-zero divisor; if any of these is missing, the stored
        // score is used instead.
        if (getMaxPoints() == null || getMaxPoints().intValue() == 0 || getPoints() == null) {
            // A line with no stored score counts as zero.
            score = getScore() != null ? getScore() : 0;
        }
        else{
            // Casting before dividing avoids integer division: 7 points out of 10 gives 0.7 rather
            // than 0.
            score = (double) getPoints() /  getMaxPoints();
        }
        return score;
    }

}
