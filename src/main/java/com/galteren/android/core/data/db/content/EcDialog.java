/*
 * Holds one dialog's scalar columns and lazily loaded to-many relations (topics, goal ids,
 * activity matches, lines, activity tests), plus a nested enum that maps difficulty groups to
 * level numbers 1 to 7. The relation getters need a DAO session attached through __setDaoSession.
 * Each one queries once, caches the list and queries again only after its reset call. create fills
 * a new or existing instance from a JSON object, and when the content language changes it deletes
 * the stored lines together with their word matches. The word and line lookups walk getLines and
 * each line's match lists, and the course variants also run count queries through the session's
 * DAOs. Static helpers turn Dialog contract objects or bare ids into instances with no session
 * attached.
 */
package com.galteren.android.core.data.db.content;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.newarchitecture.constants.LevelGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import io.reactivex.Observable;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both DAO references are transient, so a deserialized or newly built instance has no session.
 * Until __setDaoSession is called, any relation getter whose list is still null throws
 * DaoException, and delete, update and refresh throw too.
 */
public class EcDialog implements Serializable {

    /**
     * Java checks this value on deserialization, and a mismatch throws InvalidClassException, so
     * changing it makes earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -7225664654878395449L;

    /**
     * Each constant holds the level numbers it covers, in ascending order. The first four are
     * groups (ALL is 1 to 7, BEGINNER 1 and 2, INTERMEDIATE 3 and 4, ADVANCED 5 to 7), and the
     * LEVEL_ constants each cover one level. Several lookups below depend on the declaration
     * order, because getDifficultyEnumFromValue scans it backwards.
     */
    public enum DifficultyLevel {
        ALL(new int[]{1, 2, 3, 4, 5, 6, 7}),
        BEGINNER(new int[]{1, 2}),
        INTERMEDIATE(new int[]{3, 4}),
        ADVANCED(new int[]{5, 6, 7}),
        LEVEL_BEGINNER(new int[]{1}),
        LEVEL_HIGH_BEGINNER(new int[]{2}),
        LEVEL_INTERMEDIATE(new int[]{3}),
        LEVEL_HIGH_INTERMEDIATE(new int[]{4}),
        LEVEL_LOW_ADVANCED(new int[]{5}),
        LEVEL_ADVANCED(new int[]{6}),
        LEVEL_HIGH_ADVANCED(new int[]{7});

        /**
         * Returns the enum's own array rather than a copy, so anything getDiffRange hands out is
         * shared by every caller and must not be modified.
         */
        private int[] getValue() {
            return value;
        }

        /**
         * Set once in the constructor and never reassigned. Every constant has at least one
         * element, which getFirstVal relies on when it reads index 0.
         */
        private int[] value;

        DifficultyLevel(int[] value) {
            this.value = value;
        }

        /**
         * Maps each listed LevelGroup constant to the constant with the same name. Any other
         * LevelGroup constant returns null, and a null argument throws NullPointerException when
         * the switch unboxes its ordinal.
         */
        public static DifficultyLevel parse(final LevelGroup levelGroup) {
            switch (levelGroup) {
                case ALL:
                    return ALL;
                case BEGINNER:
                    return BEGINNER;
                case INTERMEDIATE:
                    return INTERMEDIATE;
                case ADVANCED:
                    return ADVANCED;
                case LEVEL_BEGINNER:
                    return LEVEL_BEGINNER;
                case LEVEL_HIGH_BEGINNER:
                    return LEVEL_HIGH_BEGINNER;
                case LEVEL_INTERMEDIATE:
                    return LEVEL_INTERMEDIATE;
                case LEVEL_HIGH_INTERMEDIATE:
                    return LEVEL_HIGH_INTERMEDIATE;
                case LEVEL_LOW_ADVANCED:
                    return LEVEL_LOW_ADVANCED;
                case LEVEL_ADVANCED:
                    return LEVEL_ADVANCED;
                case LEVEL_HIGH_ADVANCED:
                    return LEVEL_HIGH_ADVANCED;
                default:
                    return null;
            }
        }

        /**
         * Only single-level constants yield a real level. For example, LEVEL_INTERMEDIATE returns
         * 3, while BEGINNER (two values) returns 0. That makes 0 the marker for a group.
         */
        public int getFirstVal() {
            return value.length <= 1 ? value[0] : 0;
        }

        public String getRangeCSV() {
            // The capacity assumes single-digit levels joined by commas: n digits plus n-1
            // separators, so ADVANCED reserves 5 characters for "5,6,7". The buffer still grows if
            // the guess is short.
            StringBuffer sb = new StringBuffer(value.length * 2 - 1);
            for (int i = 0; i < value.length; i++) {
                sb.append(value[i]);

                // Writes a comma after every element except the last, so the result has no
                // trailing separator. ALL gives "1,2,3,4,5,6,7".
                if (i < (value.length - 1)) {
                    sb.append(",");
                }
            }
            return sb.toString();
        }

        /**
         * Maps a numeric group code to a level range: 1 gives {1,2}, 2 gives {3,4}, 3 gives
         * {5,6,7} and 4 gives all seven. Any other value, including 0 and negatives, falls back to
         * the beginner range.
         */
        public static int[] getDiffRange(int x) {
            switch (x) {
                case 1:
                    return BEGINNER.getValue();
                case 2:
                    return INTERMEDIATE.getValue();
                case 3:
                    return ADVANCED.getValue();
                case 4:
                    return ALL.getValue();
                default:
                    return BEGINNER.getValue();
            }
        }

        /**
         * Linear scan with an early exit on the first equal element. Levels outside a constant's
         * array, such as 5 for BEGINNER, return false.
         */
        public boolean isInRange(int i) {
            boolean contains = false;
            for (int v : value) {
                if (v == i) {
                    contains = true;
                    break;
                }
            }

            return contains;
        }

        /**
         * Builds a fresh boxed list on each call, so callers may change it without touching the
         * enum's array.
         */
        public List<Integer> toCollection() {
            final List<Integer> collection = new ArrayList<>();
            for (int v : value) {
                collection.add(v);
            }
            return collection;
        }

        public static DifficultyLevel getDifficultyEnumFromValue(int val) {
            DifficultyLevel[] values = DifficultyLevel.values();

            // Scanning from the last constant means the single-level constants are checked before
            // the groups. Every level from 1 to 7 has its own LEVEL_ constant, so a value of 3
            // returns LEVEL_INTERMEDIATE, never INTERMEDIATE or ALL, and group constants are never
            // returned.
            for (int i = values.length - 1; i >= 0; --i) {
                DifficultyLevel de = values[i];
                if (de.isInRange(val)) {
                    return de;
                }
            }

            // Reached for any value outside 1 to 7, such as 0 or 8.
            return null;
        }

        /**
         * Unlike parse, this never returns null for a non-null argument: only the four group
         * constants map by name, and every LEVEL_ constant or other LevelGroup value falls back to
         * ALL.
         */
        public static DifficultyLevel levelGroupToDifficultyLvl(LevelGroup levelGroup) {
            switch (levelGroup) {
                case ALL:
                    return ALL;
                case BEGINNER:
                    return BEGINNER;
                case INTERMEDIATE:
                    return INTERMEDIATE;
                case ADVANCED:
                    return ADVANCED;
                default:
                    return ALL;
            }
        }
    }

    /**
     * Primary key. The relation queries, the course count queries and toDialogIdCsv all use it, so
     * it must be set before any of them runs.
     */
    private Long dialogId;

    private String title;

    private String description;

    private Integer difficulty;

    private Integer seriesId;

    private Integer seriesSequence;

    private Integer goalId;

    /**
     * Kept as the raw string from the JSON or contract object; nothing here parses it.
     */
    private String duration;

    private Date dateModified;

    private Date dateFirstPublished;

    private Integer viewCountsMonthly;

    private Integer viewCountsTotal;

    /**
     * Stored as a string, so any numeric ordering must convert it first.
     */
    private String popularityWeight;

    private String slowSpeakAudioUrl;

    private String dialogUrl;

    private String thumbnailUrl;

    private String featurePictureUrl;

    private String demoPictureUrl;

    private String videoDetailsUrl;

    private String seriesThumbnailUrl;

    private String dialogM4aAudioUrl;

    /**
     * create fills this from a JSON key chosen by the caller, not a fixed name like the other URL
     * fields.
     */
    private String videoUrl;

    private String adaptiveVideoUrl;

    private Boolean isPromotionalDialog;

    private String difficultyLevelDescription;

    /**
     * isStale treats this as a duration in milliseconds compared against time elapsed since
     * timeFetchTimestamp, not as a point in time.
     */
    private Long timeToLiveTimestamp;

    /**
     * Epoch milliseconds: isStale subtracts it from System.currentTimeMillis().
     */
    private Long timeFetchTimestamp;

    /**
     * create compares the stored value with the new one ignoring case to decide whether stored
     * lines must be deleted.
     */
    private String language;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcDialogDao myDao;

    /**
     * Null means not yet loaded or reset. A loaded empty list stays cached and is not queried
     * again.
     */
    private List<EcTopic> topics;

    private List<EcGoalId> goalIds;

    private List<EcDialogActivityMatch> dialogActivityMatches;

    private List<EcLine> lines;

    /**
     * Derived from lines, not a stored relation. Null means not computed yet, reset, or computed
     * with no matches; see getFeaturedLines.
     */
    private List<EcLine> featuredLines;

    private List<EcActivityTest> activityTests;

    /**
     * Leaves every field null and no session attached.
     */
    public EcDialog() {
    }

    /**
     * Sets only the key. Other columns stay null until filled, for example by create with this
     * instance passed as currDialog.
     */
    public EcDialog(Long dialogId) {
        this.dialogId = dialogId;
    }

    /**
     * Sets every scalar column. The relation lists and the derived featured-line cache stay null
     * and load on first access once a session is attached.
     */
    public EcDialog(Long dialogId, String title, String description, Integer difficulty,
            Integer seriesId,
            Integer seriesSequence, Integer goalId, String duration, Date dateModified,
            Date dateFirstPublished, Integer viewCountsMonthly, Integer viewCountsTotal,
            String popularityWeight, String slowSpeakAudioUrl, String dialogUrl,
            String thumbnailUrl,
            String featurePictureUrl, String demoPictureUrl, String videoDetailsUrl,
            String seriesThumbnailUrl, String dialogM4aAudioUrl, String videoUrl,
            String adaptiveVideoUrl,
            Boolean isPromotionalDialog, String difficultyLevelDescription,
            Long timeToLiveTimestamp,
            Long timeFetchTimestamp, String language) {
        this.dialogId = dialogId;
        this.title = title;
        this.description = description;
        this.difficulty = difficulty;
        this.seriesId = seriesId;
        this.seriesSequence = seriesSequence;
        this.goalId = goalId;
        this.duration = duration;
        this.dateModified = dateModified;
        this.dateFirstPublished = dateFirstPublished;
        this.viewCountsMonthly = viewCountsMonthly;
        this.viewCountsTotal = viewCountsTotal;
        this.popularityWeight = popularityWeight;
        this.slowSpeakAudioUrl = slowSpeakAudioUrl;
        this.dialogUrl = dialogUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.featurePictureUrl = featurePictureUrl;
        this.demoPictureUrl = demoPictureUrl;
        this.videoDetailsUrl = videoDetailsUrl;
        this.seriesThumbnailUrl = seriesThumbnailUrl;
        this.dialogM4aAudioUrl = dialogM4aAudioUrl;
        this.videoUrl = videoUrl;
        this.adaptiveVideoUrl = adaptiveVideoUrl;
        this.isPromotionalDialog = isPromotionalDialog;
        this.difficultyLevelDescription = difficultyLevelDescription;
        this.timeToLiveTimestamp = timeToLiveTimestamp;
        this.timeFetchTimestamp = timeFetchTimestamp;
        this.language = language;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session detaches the entity. myDao is derived from it here, so the two always
        // change together.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcDialogDao() : null;
    }

    public Long getDialogId() {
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

    public Boolean getIsPromotionalDialog() {
        return isPromotionalDialog;
    }

    public void setIsPromotionalDialog(Boolean isPromotionalDialog) {
        this.isPromotionalDialog = isPromotionalDialog;
    }

    public String getDifficultyLevelDescription() {
        return difficultyLevelDescription;
    }

    public void setDifficultyLevelDescription(String difficultyLevelDescription) {
        this.difficultyLevelDescription = difficultyLevelDescription;
    }

    public Long getTimeToLiveTimestamp() {
        return timeToLiveTimestamp;
    }

    public void setTimeToLiveTimestamp(Long timeToLiveTimestamp) {
        this.timeToLiveTimestamp = timeToLiveTimestamp;
    }

    public Long getTimeFetchTimestamp() {
        return timeFetchTimestamp;
    }

    public void setTimeFetchTimestamp(Long timeFetchTimestamp) {
        this.timeFetchTimestamp = timeFetchTimestamp;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<EcTopic> getTopics() {
        // Fast path with no lock. Once loaded, the cached list is returned without touching the
        // session.
        if (topics == null) {
            if (daoSession == null) {
                // Only raised when the list still has to be loaded. A list already loaded keeps
                // working after the session is removed.
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTopicDao targetDao = daoSession.getEcTopicDao();
            // The query runs outside the lock, so two threads may both query. The re-check under
            // the lock keeps only the first result and discards the second.
            List<EcTopic> topicsNew = targetDao._queryEcDialog_Topics(dialogId);
            synchronized (this) {
                if (topics == null) {
                    topics = topicsNew;
                }
            }
        }
        return topics;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetTopics() {
        // Only drops the cached list and leaves the database untouched. The next getTopics needs a
        // session again.
        topics = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<EcGoalId> getGoalIds() {
        if (goalIds == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcGoalIdDao targetDao = daoSession.getEcGoalIdDao();
            // Same load-once pattern as getTopics, keyed on dialogId.
            List<EcGoalId> goalIdsNew = targetDao._queryEcDialog_GoalIds(dialogId);
            synchronized (this) {
                if (goalIds == null) {
                    goalIds = goalIdsNew;
                }
            }
        }
        return goalIds;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetGoalIds() {
        goalIds = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<EcDialogActivityMatch> getDialogActivityMatches() {
        if (dialogActivityMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // This list feeds getWatchActivity, getLearnActivity, getSpeakActivity and isComplete,
            // so they all query on first use.
            EcDialogActivityMatchDao targetDao = daoSession.getEcDialogActivityMatchDao();
            List<EcDialogActivityMatch> dialogActivityMatchesNew = targetDao
                    ._queryEcDialog_DialogActivityMatches(dialogId);
            synchronized (this) {
                if (dialogActivityMatches == null) {
                    dialogActivityMatches = dialogActivityMatchesNew;
                }
            }
        }
        return dialogActivityMatches;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetDialogActivityMatches() {
        // After this reset, those activity lookups query the relation again.
        dialogActivityMatches = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<EcLine> getLines() {
        if (lines == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Nearly every word and featured-line lookup below starts from this list.
            // featuredLines is built from it, so resetting lines without also calling
            // resetFeaturedLines leaves featuredLines pointing at the old line objects. create
            // resets both.
            EcLineDao targetDao = daoSession.getEcLineDao();
            List<EcLine> linesNew = targetDao._queryEcDialog_Lines(dialogId);
            synchronized (this) {
                if (lines == null) {
                    lines = linesNew;
                }
            }
        }
        return lines;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetLines() {
        // Does not clear featuredLines. Call resetFeaturedLines as well if the featured view must
        // follow the fresh lines.
        lines = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<EcActivityTest> getActivityTests() {
        if (activityTests == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // getComprehensionTest searches this list.
            EcActivityTestDao targetDao = daoSession.getEcActivityTestDao();
            List<EcActivityTest> activityTestsNew = targetDao
                    ._queryEcDialog_ActivityTests(dialogId);
            synchronized (this) {
                if (activityTests == null) {
                    activityTests = activityTestsNew;
                }
            }
        }
        return activityTests;
    }

    /**
     * Resets a to-many relationship, making the next get call to query for a fresh result.
     */
    public synchronized void resetActivityTests() {
        activityTests = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public static EcDialog create(final EcDialog currDialog, JSONObject dialogJson,
            final String keyVideoURL,
            final String language, final long currTimeToLive,
            final long currTimeFetched) throws JSONException, ParseException {

        // With an existing instance, its key is kept and only the other columns are overwritten,
        // so the same object, with its session and cached relations, is updated in place.
        EcDialog ecDialog = currDialog;
        if (ecDialog == null) {
            ecDialog = new EcDialog();
            // Only a new instance reads the key. getLong throws JSONException if "dialogID" is
            // absent or not a number, so nothing else is parsed in that case.
            ecDialog.setDialogId(dialogJson.getLong("dialogID"));
        }

        // Each optional column is read with a null fallback passed to JsonUtil, so missing keys
        // overwrite earlier values on a reused instance.
        ecDialog.setTitle(JsonUtil.optString(dialogJson, "title", null));
        ecDialog.setDescription(
                JsonUtil.optString(dialogJson, "description", null));
        ecDialog.setDifficulty(
                JsonUtil.optInt(dialogJson, "difficulty", null));
        ecDialog.setSeriesId(JsonUtil.optInt(dialogJson, "seriesID", null));
        ecDialog.setSeriesSequence(
                JsonUtil.optInt(dialogJson, "seriesSequence", null));
        ecDialog.setGoalId(JsonUtil.optInt(dialogJson, "goalID", null));
        ecDialog.setDuration(
                JsonUtil.optString(dialogJson, "duration", null));
        ecDialog.setDateModified(
                JsonUtil.optDate(dialogJson, "dateModified", null));
        ecDialog.setDateFirstPublished(
                JsonUtil.optDate(dialogJson, "dateFirstPublished", null));
        ecDialog.setViewCountsMonthly(
                JsonUtil.optInt(dialogJson, "viewCountsMonthly", null));
        ecDialog.setViewCountsTotal(
                JsonUtil.optInt(dialogJson, "viewCountsTotal", null));
        ecDialog.setPopularityWeight(
                JsonUtil.optString(dialogJson, "popularityWeight", null));
        ecDialog.setSlowSpeakAudioUrl(
                JsonUtil.optString(dialogJson, "slowSpeakAudioURL",
                        null));
        ecDialog.setDialogUrl(
                JsonUtil.optString(dialogJson, "dialogURL", null));
        ecDialog.setThumbnailUrl(
                JsonUtil.optString(dialogJson, "thumbnailURL", null));
        ecDialog.setFeaturePictureUrl(
                JsonUtil.optString(dialogJson, "featurePictureURL",
                        null));
        ecDialog.setDemoPictureUrl(
                JsonUtil.optString(dialogJson, "demoPictureURL", null));
        ecDialog.setVideoDetailsUrl(
                JsonUtil.optString(dialogJson, "videoDetailsURL", null));
        ecDialog.setSeriesThumbnailUrl(
                JsonUtil.optString(dialogJson, "seriesThumbnailURL",
                        null));
        ecDialog.setDialogM4aAudioUrl(
                JsonUtil.optString(dialogJson, "dialogM4aAudioURL",
                        null));

        // The key name comes from the caller, so different video variants can be stored in the
        // same column.
        ecDialog.setVideoUrl(JsonUtil.optString(dialogJson, keyVideoURL, null));

        ecDialog.setAdaptiveVideoUrl(
                JsonUtil.optString(dialogJson, "adaptiveVideoURL",
                        null));
        ecDialog.setIsPromotionalDialog(
                JsonUtil.optBoolean(dialogJson, "isPromotionalDialog",
                        null));
        ecDialog.setDifficultyLevelDescription(
                JsonUtil.optString(dialogJson, "difficultyLevelDescription",
                        null));

        // Remove possible inconsistencies.
        if (ecDialog.getLanguage() != null && !ecDialog.getLanguage()
                .equalsIgnoreCase(language) && !ecDialog.getLines().isEmpty()) {

            // Remove the lines together with their word and featured word matches.
            for (final EcLine line : ecDialog.getLines()) {
                // Reached only when a language was stored, it differs from the new one ignoring
                // case, and lines is non-empty. The null check comes first, so a fresh instance
                // never calls getLines, which would throw DaoException with no session attached.
                // For each line, the plain word matches are deleted first, then the featured ones.
                for (final EcLineWordMatch wordMatch : line.getLineWordMatches()) {
                    wordMatch.delete();
                }

                for (final EcLineFeaturedWordMatch wordMatch : line
                        .getLineFeaturedWordMatches()) {
                    wordMatch.delete();
                }

                // The line row goes last, after both kinds of match rows that refer to it have
                // been deleted.
                line.delete();
            }

            // Both caches still hold the deleted line objects. Resetting them makes the next
            // access query the database instead of returning rows that no longer exist.
            ecDialog.resetFeaturedLines();
            ecDialog.resetLines();
        }

        // Set only after the comparison above, so that check sees the old language. Setting it
        // earlier would hide every change.
        ecDialog.setLanguage(language);
        // Both timestamps come from the caller; see isStale for how they combine.
        ecDialog.setTimeToLiveTimestamp(currTimeToLive);
        ecDialog.setTimeFetchTimestamp(currTimeFetched);

        // The returned instance has not been saved. The caller has to insert or update it, though
        // the line and match deletions above have already run.
        return ecDialog;
    }

    /**
     * Keeps the word order of the input. Each word adds at most its first containing line, and a
     * line already added through an earlier word is skipped, so the result has no repeated line
     * ids.
     */
    private List<EcLine> getLinesByWords(final List<EcWord> words) {
        List<EcLine> lines = new ArrayList<>();

        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < words.size(); ++i) {
            EcWord word = words.get(i);

            EcLine ecLine = searchForWordInLine(word);
            // The ids list exists only to skip duplicates. It is scanned linearly, which is fine
            // for the short lists of one dialog.
            if (ecLine != null && !ids.contains(ecLine.getLineId())) {
                lines.add(ecLine);
                ids.add(ecLine.getLineId());
            }
        }

        return lines;
    }

    /**
     * Maps each word id to the first line of this dialog whose plain word matches contain it.
     * Words found in no line get no entry, and repeated word ids map to the same line.
     */
    public Map</*wordId*/Long, /*lineId*/Long> getWordIdLineIdMap(final List<EcWord> words) {
        Map<Long, Long> map = new HashMap<>();
        for (int i = 0; i < words.size(); ++i) {
            EcWord word = words.get(i);

            EcLine ecLine = searchForWordInLine(word);
            if (ecLine != null) {
                map.put(word.getWordId(), ecLine.getLineId());
            }
        }

        return map;
    }

    /**
     * Returns the first line in getLines order that contains the word, or null. It loads each
     * line's word-match relation along the way, so it needs a session the first time.
     */
    private EcLine searchForWordInLine(final EcWord word) {
        final List<EcLine> ecLines = getLines();
        for (int i = 0; i < ecLines.size(); ++i) {
            EcLine line = ecLines.get(i);

            EcLineWordMatch match = searchLineWordMatch(line, word.getWordId());
            if (match != null) {
                return line;
            }
        }

        return null;
    }

    /**
     * Compares primitive values because two Long objects with the same value need not be the same
     * reference. A null wordId or null match id throws NullPointerException.
     */
    private EcLineWordMatch searchLineWordMatch(final EcLine ecLine, final Long wordId) {
        List<EcLineWordMatch> matches = ecLine.getLineWordMatches();
        for (int i = 0; i < matches.size(); ++i) {
            EcLineWordMatch match = matches.get(i);

            if (wordId.longValue() == match.getWordId().longValue()) {
                return match;
            }
        }
        return null;
    }

    /**
     * Besides the word id, also checks that the match's line id equals this line's id, so a match
     * listed under the wrong line is not returned.
     */
    private EcLineFeaturedWordMatch searchLineFeaturedWordMatch(final EcLine ecLine, final Long wordId) {
        List<EcLineFeaturedWordMatch> matches = ecLine.getLineFeaturedWordMatches();
        for (int i = 0; i < matches.size(); ++i) {
            EcLineFeaturedWordMatch match = matches.get(i);

            if (ecLine.getLineId().longValue() == match.getLineId().longValue()
                    && wordId.longValue() == match.getWordId().longValue()) {
                return match;
            }
        }

        return null;
    }

    /**
     * Same test as searchLineFeaturedWordMatch, but over the course-specific matches for courseId.
     */
    private EcCourseLineFeaturedWordMatch searchCourseLineFeaturedWordMatch(
        final EcLine ecLine, final Long wordId, final Long courseId) {
        try {
            List<EcCourseLineFeaturedWordMatch> matches = ecLine.getCourseLineFeaturedWords(courseId);
            for (int i = 0; i < matches.size(); ++i) {
                EcCourseLineFeaturedWordMatch match = matches.get(i);

                if (ecLine.getLineId().longValue() == match.getLineId().longValue()
                        && wordId.longValue() == match.getWordId().longValue()) {
                    return match;
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the {@link EcLine}'s that contain {@param dynamicWords}.
     *
     * @param dynamicWords The {@link EcWord}'s that we will search its {@link EcLine}.
     * @return The {@link EcLine}'s that contain {@param dynamicWords}.
     */
    public List<EcLine> getSelectedFeaturedLines(final List<EcWord> dynamicWords) {
        // Despite its name, this uses the plain word matches of every line (getLinesByWords), not
        // the featured matches.
        return getLinesByWords(dynamicWords);
    }

    /**
     * Returns the {@link EcLine}'s that have at least one featured word with an {@link EcWord}.
     *
     * @return List of {@link EcLine}'s.
     */
    public List<EcLine> getFeaturedLines() {
        // Computed lazily from getLines. The scan runs outside the lock and is published under it,
        // as in the relation getters.
        if (featuredLines == null) {
            List<EcLine> ecFeaturedLinesNew = new ArrayList<>();

            List<EcLine> ecLines = getLines();
            for (int i = 0, ecLinesSize = ecLines.size(); i < ecLinesSize; i++) {
                EcLine ecLine = ecLines.get(i);

                // A line qualifies only if it has featured matches and at least one of them
                // resolves to a non-null word (hasValidWords).
                if (ecLine.getLineFeaturedWordMatches() != null &&
                    ecLine.getLineFeaturedWordMatches().size() > 0 &&
                    hasValidWords(ecLine)) {
                    ecFeaturedLinesNew.add(ecLine);
                }
            }

            // An empty result is stored as null, so a dialog with no featured lines is scanned
            // again on every call.
            if (ecFeaturedLinesNew.isEmpty()) {
                ecFeaturedLinesNew = null;
            }

            synchronized (this) {
                if (featuredLines == null) {
                    featuredLines = ecFeaturedLinesNew;
                }
            }
        }

        // In that empty case callers get Collections.emptyList(), which throws
        // UnsupportedOperationException on add.
        return featuredLines == null ? Collections.<EcLine>emptyList() : featuredLines;
    }

    /**
     * Needed whenever lines changes; the next getFeaturedLines rebuilds from the current getLines.
     */
    public synchronized void resetFeaturedLines() {
        featuredLines = null;
    }

    /**
     * Returns the {@link EcLine}'s that have at least one course featured word with an
     * {@link EcWord} for the given course.
     *
     * @return List of {@link EcLine}'s.
     */
    public List<EcLine> getCourseFeaturedLines(final long courseId) {
        // Not cached: each call builds a new list and runs one count query per line, plus a load
        // of course matches for lines that pass.
        final List<EcLine> courseFeaturedLines = new ArrayList<>();
        final List<EcLine> lines = getLines();
        for (int i = 0, linesSize = lines.size(); i < linesSize; i++) {
            EcLine line = lines.get(i);

            // The cheap count query runs first, and thanks to short-circuit evaluation the course
            // matches are loaded only for lines that have at least one.
            if (hasCourseLineFeaturedWord(courseId, line) && hasValidWords(courseId, line)) {
                courseFeaturedLines.add(line);
            }
        }
        return courseFeaturedLines;
    }

    /**
     * A null course id selects the plain featured matches in hasValidWords.
     */
    private boolean hasValidWords(final EcLine line) {
        return hasValidWords(null, line);
    }

    /**
     * True if any match resolves to a non-null word. The loop has no break, so it touches every
     * match, and an empty match list gives false.
     */
    private boolean hasValidWords(final Long courseId, final EcLine line) {
        boolean isValidWords = false;
        if (courseId != null) {
            List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatches =
                line.getCourseLineFeaturedWords(courseId);
            for (EcCourseLineFeaturedWordMatch ecWord : ecCourseLineFeaturedWordMatches) {
                if (ecWord.getEcWord() != null) {
                    isValidWords = true;
                }
            }
        } else {
            List<EcLineFeaturedWordMatch> featuredWordMatches = line.getLineFeaturedWordMatches();
            for (EcLineFeaturedWordMatch match : featuredWordMatches) {
                if (match.getEcWord() != null) {
                    isValidWords = true;
                }
            }
        }

        return isValidWords;
    }

    /**
     * Returns if this {@link EcLine} belongs to {@link EcCourse} with id
     * {@param courseContentId}.
     *
     * @param courseContentId We will search for {@link EcLine} that belongs to a
     * {@link EcCourse} with that id.
     * @param line The {@link EcLine} object instance.
     * @return true if {@param courseContentId} contains {@link EcLine}, else false.
     */
    private boolean hasCourseLineFeaturedWord(long courseContentId, EcLine line) {
        // Uses daoSession directly, so the instance must be attached or this throws
        // NullPointerException.
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = daoSession
                .getEcCourseLineFeaturedWordMatchDao();
        QueryBuilder<EcCourseLineFeaturedWordMatch> courseLineFeaturedWordMatchQb =
                ecCourseLineFeaturedWordMatchDao
                        .queryBuilder();
        // The conditions are ANDed: only rows for this dialog, this line and this course are
        // counted.
        courseLineFeaturedWordMatchQb.where(
                EcCourseLineFeaturedWordMatchDao.Properties.DialogId.eq(line.getDialogId()),
                EcCourseLineFeaturedWordMatchDao.Properties.LineId.eq(line.getLineId()),
                EcCourseLineFeaturedWordMatchDao.Properties.CourseId.eq(courseContentId));

        // Counts in SQL instead of loading rows. Any positive count means the line is featured for
        // the course.
        return courseLineFeaturedWordMatchQb.buildCount().count() > 0L;
    }

    /**
     * Returns the course unit id of one stored match for this dialog and course, or -1 when no row
     * exists.
     */
    public long getCourseUnitId(final long courseId) throws EcException {
        EcCourseLineFeaturedWordMatchDao ecCourseLineFeaturedWordMatchDao = daoSession
                .getEcCourseLineFeaturedWordMatchDao();
        QueryBuilder<EcCourseLineFeaturedWordMatch> courseLineFeaturedWordMatchQb =
                ecCourseLineFeaturedWordMatchDao.queryBuilder();
        courseLineFeaturedWordMatchQb.where(
                EcCourseLineFeaturedWordMatchDao.Properties.DialogId.eq(getDialogId()),
                EcCourseLineFeaturedWordMatchDao.Properties.CourseId.eq(courseId));
        // At most one row is read, so the loop below runs zero or one times. With several matching
        // rows, the database decides which unit id is returned.
        courseLineFeaturedWordMatchQb.limit(1);

        long courseUnitId = -1;
        try {
            List<EcCourseLineFeaturedWordMatch> list = courseLineFeaturedWordMatchQb.list();
            for (final EcCourseLineFeaturedWordMatch ecCourseLineFeaturedWordMatch : list) {
                courseUnitId = ecCourseLineFeaturedWordMatch.getCourseUnitId();
            }
        } catch (DaoException daoExc) {
            // Query failures are rethrown as EcException with the ASSERT code and the DaoException
            // as cause.
            throw new EcException(EcException.Code.ASSERT,
                    "An error occured while trying to retrieve the courseUnitID", daoExc);
        }

        return courseUnitId;
    }

    /**
     * Returns the first activity, in relation order, whose isDialogWatch is true, or null. The
     * learn and speak lookups below use the same scan.
     */
    public EcActivity getWatchActivity() {
        for (EcDialogActivityMatch ecDialogActivityMatch : getDialogActivityMatches()) {
            if (ecDialogActivityMatch.getEcActivity().isDialogWatch()) {
                return ecDialogActivityMatch.getEcActivity();
            }
        }

        return null;
    }

    public EcActivity getLearnActivity() {
        for (EcDialogActivityMatch ecDialogActivityMatch : getDialogActivityMatches()) {
            if (ecDialogActivityMatch.getEcActivity().isDialogLearn()) {
                return ecDialogActivityMatch.getEcActivity();
            }
        }

        return null;
    }

    public EcActivity getSpeakActivity() {
        for (EcDialogActivityMatch ecDialogActivityMatch : getDialogActivityMatches()) {
            if (ecDialogActivityMatch.getEcActivity().isDialogSpeak()) {
                return ecDialogActivityMatch.getEcActivity();
            }
        }
        return null;
    }

    /**
     * Stale once the time elapsed since the fetch exceeds the time-to-live. For example, fetched
     * at 1,000,000 with a TTL of 60,000, it is fresh up to 1,060,000 and stale from 1,060,001.
     * Both fields must be non-null, or unboxing throws NullPointerException.
     */
    public boolean isStale() {
        return (System.currentTimeMillis() - timeFetchTimestamp > timeToLiveTimestamp);
    }

    /**
     * Both relations load if not cached, so a detached entity with unloaded lists throws
     * DaoException. Missing lines or missing activity matches each count as incomplete.
     */
    public boolean isComplete() {
        return !getLines().isEmpty() && !getDialogActivityMatches().isEmpty();
    }

    /**
     * For ids 5 and 9 this gives "5,9". A null or empty list gives "", and a null id is written as
     * "null".
     */
    public static String toDialogIdCsv(final List<EcDialog> ecDialogs) {
        StringBuffer sb = new StringBuffer();

        if (ecDialogs != null && !ecDialogs.isEmpty()) {
            // Iterates a copy, so the caller's list itself is never iterated here.
            final List<EcDialog> ecDialogList = new ArrayList<>();
            ecDialogList.addAll(ecDialogs);
            for (final EcDialog ecDialog : ecDialogList) {
                sb.append(ecDialog.getDialogId()).append(",");
            }

            // Remove last comma
            if (sb.length() > 0) {
                // Every id was followed by a comma, so dropping the last character removes only
                // the trailing separator.
                sb.deleteCharAt(sb.length() - 1);
            }
        }

        return sb.toString();
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }

        if (o == this) {
            return true;
        }

        // Requires the exact same class, so a subclass instance never equals an EcDialog, even
        // with identical fields.
        if (!(o instanceof EcDialog) || !(o.getClass() == getClass())) {
            return false;
        }

        final EcDialog that = (EcDialog) o;

        // Compares the lines field as it stands, without loading it. An instance with lines loaded
        // and one with lines still null differ, even if their rows match. Language and the other
        // relation lists are not compared.
        return new EqualsBuilder()
                .append(this.dialogId, that.dialogId)
                .append(this.title, that.title)
                .append(this.description, that.description)
                .append(this.difficulty, that.difficulty)
                .append(this.seriesId, that.seriesId)
                .append(this.seriesSequence, that.seriesSequence)
                .append(this.goalId, that.goalId)
                .append(this.duration, that.duration)
                .append(this.dateModified, that.dateModified)
                .append(this.dateFirstPublished, that.dateFirstPublished)
                .append(this.viewCountsMonthly, that.viewCountsMonthly)
                .append(this.viewCountsTotal, that.viewCountsTotal)
                .append(this.popularityWeight, that.popularityWeight)
                .append(this.slowSpeakAudioUrl, that.slowSpeakAudioUrl)
                .append(this.dialogUrl, that.dialogUrl)
                .append(this.thumbnailUrl, that.thumbnailUrl)
                .append(this.featurePictureUrl, that.featurePictureUrl)
                .append(this.demoPictureUrl, that.demoPictureUrl)
                .append(this.videoDetailsUrl, that.videoDetailsUrl)
                .append(this.seriesThumbnailUrl, that.seriesThumbnailUrl)
                .append(this.dialogM4aAudioUrl, that.dialogM4aAudioUrl)
                .append(this.videoUrl, that.videoUrl)
                .append(this.adaptiveVideoUrl, that.adaptiveVideoUrl)
                .append(this.isPromotionalDialog, that.isPromotionalDialog)
                .append(this.difficultyLevelDescription, that.difficultyLevelDescription)
                .append(this.timeToLiveTimestamp, that.timeToLiveTimestamp)
                .append(this.timeFetchTimestamp, that.timeFetchTimestamp)
                .append(this.lines, that.lines)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, language excluded and lines included, so equal objects
        // get equal hashes. The hash changes once lines loads, so do not keep instances in hash
        // sets across that load.
        return new HashCodeBuilder().append(dialogId)
                .append(title)
                .append(description)
                .append(difficulty)
                .append(seriesId)
                .append(seriesSequence)
                .append(goalId)
                .append(duration)
                .append(dateModified)
                .append(dateFirstPublished)
                .append(viewCountsMonthly)
                .append(viewCountsTotal)
                .append(popularityWeight)
                .append(slowSpeakAudioUrl)
                .append(dialogUrl)
                .append(thumbnailUrl)
                .append(featurePictureUrl)
                .append(demoPictureUrl)
                .append(videoDetailsUrl)
                .append(seriesThumbnailUrl)
                .append(dialogM4aAudioUrl)
                .append(videoUrl)
                .append(adaptiveVideoUrl)
                .append(isPromotionalDialog)
                .append(difficultyLevelDescription)
                .append(timeToLiveTimestamp)
                .append(timeFetchTimestamp)
                .append(lines)
                .toHashCode();
    }

    /**
     * True only when this dialog has a watch activity and the course links it through one of its
     * units. The activity lookup loads the activity matches.
     */
    public boolean hasWatchActivityForCourse(final long courseId) {
        boolean hasWatchActivity = false;

        final EcActivity ecWatchActivity = getWatchActivity();
        final EcCourseDao courseDao = daoSession.getEcCourseDao();
        final QueryBuilder<EcCourse> builder = courseDao.queryBuilder();

        if (ecWatchActivity != null) {
            // Raw SQL condition on the course table. It matches the course row only if at least
            // one course-unit link for that course joins to a unit-activity row with the watch
            // activity's id. Both values are long numbers concatenated into the text.
            builder.where(new WhereCondition.StringCondition(
                    "COURSE_ID=" + courseId + " AND (SELECT COUNT(*) FROM EC_COURSE_COURSE_UNIT_MATCH CCUM"
                            + " LEFT JOIN EC_COURSE_UNIT_ACTIVITY_MATCH CUAM ON CUAM.COURSE_UNIT_ID=CCUM.COURSE_UNIT_ID"
                            + " WHERE CUAM.ACTIVITY_ID=" + ecWatchActivity.getActivityId()
                            + " AND CCUM.COURSE_ID=" + courseId + ") > 0"));

            // The count is 0 or more, and any positive number means the course contains the
            // activity.
            if (builder.count() > 0) {
                hasWatchActivity = true;
            }
        }

        return hasWatchActivity;
    }

    /**
     * Same course-link check as hasWatchActivityForCourse, for the learn activity. The DAO is
     * touched only when such an activity exists.
     */
    public boolean hasLearnActivityForCourse(final long courseId) {
        boolean hasLearnActivity = false;

        final EcActivity ecLearnActivity = getLearnActivity();
        if (ecLearnActivity != null) {
            final EcCourseDao courseDao = daoSession.getEcCourseDao();
            final QueryBuilder<EcCourse> builder = courseDao.queryBuilder();
            builder.where(new WhereCondition.StringCondition(
                    "COURSE_ID=" + courseId + " AND (SELECT COUNT(*) FROM EC_COURSE_COURSE_UNIT_MATCH CCUM"
                            + " LEFT JOIN EC_COURSE_UNIT_ACTIVITY_MATCH CUAM ON CUAM.COURSE_UNIT_ID=CCUM.COURSE_UNIT_ID"
                            + " WHERE CUAM.ACTIVITY_ID=" + ecLearnActivity.getActivityId()
                            + " AND CCUM.COURSE_ID=" + courseId + ") > 0"));

            if (builder.count() > 0) {
                hasLearnActivity = true;
            }
        }

        return hasLearnActivity;
    }

    /**
     * Same check again, for the speak activity.
     */
    public boolean hasSpeakActivityForCourse(final long courseId) {
        boolean hasSpeakActivity = false;

        final EcActivity ecSpeakActivity = getSpeakActivity();
        if (ecSpeakActivity != null) {
            final EcCourseDao courseDao = daoSession.getEcCourseDao();
            final QueryBuilder<EcCourse> builder = courseDao.queryBuilder();
            builder.where(new WhereCondition.StringCondition(
                    "COURSE_ID=" + courseId + " AND (SELECT COUNT(*) FROM EC_COURSE_COURSE_UNIT_MATCH CCUM"
                            + " LEFT JOIN EC_COURSE_UNIT_ACTIVITY_MATCH CUAM ON CUAM.COURSE_UNIT_ID=CCUM.COURSE_UNIT_ID"
                            + " WHERE CUAM.ACTIVITY_ID=" + ecSpeakActivity.getActivityId()
                            + " AND CCUM.COURSE_ID=" + courseId + ") > 0"));

            if (builder.count() > 0) {
                hasSpeakActivity = true;
            }
        }

        return hasSpeakActivity;
    }

    /**
     * Returns the first activity test whose title equals "Comprehension Questions" ignoring case,
     * or null. Every test title must be non-null, since equalsIgnoreCase is called on it.
     */
    public EcActivityTest getComprehensionTest() {
        List<EcActivityTest> activityTests = getActivityTests();
        for (final EcActivityTest activityTest : activityTests) {
            if (activityTest.getTitle().equalsIgnoreCase("Comprehension Questions")) {
                return activityTest;
            }
        }

        return null;
    }

    /**
     * Picks the first line in ecLines with the given id and delegates to getDynamicWordsFromLine.
     * If no line has that id, it returns an empty list.
     */
    public List<EcWord> getLineDynamicWords(final Context ctx, final long lineId, final List<EcLine> ecLines,
                                            final List<EcWord> dynamicWords, final Long courseId) {
        List<EcWord> ecWords = new ArrayList<>();

        for (final EcLine ecLine : ecLines) {
            if (ecLine.getLineId() == lineId) {
                ecWords = getDynamicWordsFromLine(ctx, ecLine, dynamicWords, courseId);
                break;
            }
        }

        return ecWords;
    }

    /**
     * Filters dynamicWords to those this line should show, in the order of the line's word
     * matches. A word passes if it has a featured match in this line (course or plain) or if this
     * line is the first line containing it. A word matched twice in the line is added twice.
     */
    public List<EcWord> getDynamicWordsFromLine(final Context ctx, final EcLine ecLine,
                                                final List<EcWord> dynamicWords, final Long courseId) {
        final EcContentManager ecContentManager = EcContentManager.getInstance();
        // Built once, before the stream, from getLines. The fallback test at the end uses it to
        // check whether this line is the word's first occurrence.
        final Map<Long, Long> wordIdLineIdMap = getWordIdLineIdMap(dynamicWords);
        // toMap keys words by id, and a later word with a repeated id replaces the earlier one.
        // Nothing here sets a scheduler, so blockingGet runs the stream on the calling thread and
        // returns the finished list.
        return Observable.fromIterable(dynamicWords)
                .toMap(EcWord::getWordId)
                .map(wordMap -> {
                    final List<EcWord> words = new ArrayList<>();
                    for (final EcLineWordMatch match : ecLine.getLineWordMatches()) {
                        if (wordMap.containsKey(match.getWordId())) {
                            EcWord ecWord = wordMap.get(match.getWordId());

                            // A course id that is null or -1 means no course, so the plain
                            // featured matches are used instead.
                            if (courseId != null && courseId != -1) {
                                final List<EcLine> ecLines = ecContentManager
                                        .getLinesByCourseFeatureWordsFromCache(ctx, getDialogId(),
                                                Arrays.asList(ecWord));
                                if (ecLines != null && !ecLines.isEmpty()) {
                                    // Only consulted when the content manager's cache reports
                                    // lines with course featured words for this word. The local
                                    // match must then be in this line to count.
                                    EcCourseLineFeaturedWordMatch courseWordMatch =
                                            searchCourseLineFeaturedWordMatch(ecLine, ecWord.getWordId(), courseId);
                                    if (courseWordMatch != null) {
                                        words.add(ecWord);
                                        // Skips the first-occurrence fallback, so a word that
                                        // already passed is not added twice for the same match.
                                        continue;
                                    }
                                }
                            } else {
                                final List<EcLine> ecLines = ecContentManager
                                        .getLinesByFeatureWordsFromCache(ctx, getDialogId(),
                                                Arrays.asList(ecWord));

                                if (ecLines != null && !ecLines.isEmpty()) {
                                    // Plain variant: the cache must report featured lines for the
                                    // word, and this line must hold the featured match itself.
                                    EcLineFeaturedWordMatch wordMatch = searchLineFeaturedWordMatch(ecLine, ecWord.getWordId());
                                    if (wordMatch != null) {
                                        words.add(ecWord);
                                        continue;
                                    }
                                }
                            }

                            Long lineId = wordIdLineIdMap.get(ecWord.getWordId());
                            if (lineId != null && lineId.equals(ecLine.getLineId())) {
                                words.add(ecWord);
                            }
                        }
                    }
                    return words;
                }).blockingGet();
    }

    /**
     * Groups course featured words by line id for lines that pass getCourseFeaturedLines. Matches
     * whose word is null are skipped, so lines with no resolvable words get no entry.
     */
    public Map<Long, List<EcWord>> getCourseVideoFeaturedWords(final long courseId) {
        Map<Long, List<EcWord>> wordsMap = new HashMap<>();

        List<EcLine> ecLines = getCourseFeaturedLines(courseId);
        for (final EcLine ecLine : ecLines) {
            List<EcCourseLineFeaturedWordMatch> word = ecLine.getCourseLineFeaturedWords(courseId);
            for (EcCourseLineFeaturedWordMatch wordMatch : word) {
                EcWord ecWordHolder = wordMatch.getEcWord();
                if (ecWordHolder != null) {
                    // The first word for a line creates its list, and later words append to it.
                    // Keys come from the match's line id, not the line object's.
                    if (wordsMap.get(wordMatch.getLineId()) != null) {
                        wordsMap.get(wordMatch.getLineId()).add(ecWordHolder);
                    } else {
                        List<EcWord> list = new ArrayList<>();
                        list.add(ecWordHolder);
                        wordsMap.put(wordMatch.getLineId(), list);
                    }
                }
            }
        }

        return wordsMap;
    }

    /**
     * Same grouping as getCourseVideoFeaturedWords, over the plain featured lines and matches.
     * With no featured lines, the map is empty.
     */
    public Map<Long, List<EcWord>> getFeaturedWords() {
        Map<Long, List<EcWord>> wordsMap = new HashMap<>();

        List<EcLine> ecLines = getFeaturedLines();
        for (final EcLine ecLine : ecLines) {
            List<EcLineFeaturedWordMatch> word = ecLine.getLineFeaturedWordMatches();
            for (EcLineFeaturedWordMatch wordMatch : word) {
                EcWord ecWordHolder = wordMatch.getEcWord();
                if (ecWordHolder != null) {
                    if (wordsMap.get(wordMatch.getLineId()) != null) {
                        wordsMap.get(wordMatch.getLineId()).add(ecWordHolder);
                    } else {
                        List<EcWord> list = new ArrayList<>();
                        list.add(ecWordHolder);
                        wordsMap.put(wordMatch.getLineId(), list);
                    }
                }
            }
        }

        return wordsMap;
    }

    /**
     * Returns the featured words of one line, course-specific when the course has featured lines,
     * otherwise plain. If no featured line has that id, the list is empty.
     */
    public List<EcWord> getLineFeaturedWords(final long lineId, final long courseId) {
        List<EcWord> ecWords = new ArrayList<>();

        List<EcLine> ecLines = null;
        boolean usesPlainLines = false;
        // A course id of -1 means no course. If the course has no featured lines, the plain
        // featured lines are used instead, and their plain featured-word matches are read.
        if (courseId != -1) {
            ecLines = getCourseFeaturedLines(courseId);
        }

        // The usesPlainLines flag makes the loop below read the plain matches whenever it switched
        // to getFeaturedLines, because course matches would not fit those lines.
        if (courseId == -1 || ecLines == null || ecLines.isEmpty()) {
            ecLines = getFeaturedLines();
            usesPlainLines = true;
        }

        for (final EcLine ecLine : ecLines) {
            if (ecLine.getLineId() != lineId) {
                continue;
            }

            if (usesPlainLines) {
                List<EcLineFeaturedWordMatch> matches = ecLine.getLineFeaturedWordMatches();
                for (EcLineFeaturedWordMatch match : matches) {
                    EcWord ecWordHolder = match.getEcWord();
                    if (ecWordHolder != null) {
                        ecWords.add(ecWordHolder);
                    }
                }
            } else {
                List<EcCourseLineFeaturedWordMatch> word = ecLine.getCourseLineFeaturedWords(courseId);
                for (EcCourseLineFeaturedWordMatch match : word) {
                    EcWord ecWordHolder = match.getEcWord();
                    if (ecWordHolder != null) {
                        ecWords.add(ecWordHolder);
                    }
                }
            }

            // Line ids are unique within the list, so the search stops at the first line with a
            // matching id.
            break;
        }

        return ecWords;
    }

    public boolean wasShared(Context ctx) throws EcException {
        // Delegates to the progress manager singleton, and any EcException from it reaches the
        // caller.
        return EcProgressManager.getInstance().wasShared(ctx, this);
    }

    public void setAsShared(Context ctx) throws EcException {
        // Writes the shared state through the progress manager, and its exceptions also reach the
        // caller.
        EcProgressManager.getInstance().setDialogAsShared(ctx, this);
    }

    // KEEP METHODS - put your custom methods here

    public static List<EcDialog> toEcDialog(final List<Dialog> dialogs) {
        // Converts one by one in input order. Each result has no session attached, so its relation
        // getters throw until one is attached.
        List<EcDialog> ecDialogs = new ArrayList<>();

        for (final Dialog dialog : dialogs) {
            ecDialogs.add(toEcDialog(dialog));
        }

        return ecDialogs;
    }

    public static List<EcDialog> idsToEcDialog(final List<Long> dialogIds) {
        // Each instance carries only its id; every other column is null.
        List<EcDialog> ecDialogs = new ArrayList<>();

        for (Long id : dialogIds) {
            final EcDialog ecDialog = new EcDialog();
            ecDialog.setDialogId(id);
            ecDialogs.add(ecDialog);
        }

        return ecDialogs;
    }

    public static EcDialog toEcDialog(final Dialog dialog) {
        // Copies every scalar column from the contract object. The relations and featured cache
        // stay null and no session is attached.
        EcDialog ecDialog = new EcDialog();
        ecDialog.setDialogId(dialog.getDialogId());
        ecDialog.setTitle(dialog.getTitle());
        ecDialog.setDescription(dialog.getDescription());
        ecDialog.setDifficulty(dialog.getDifficulty());
        ecDialog.setSeriesId(dialog.getSeriesId());
        ecDialog.setSeriesSequence(dialog.getSeriesSequence());
        ecDialog.setGoalId(dialog.getGoalId());
        ecDialog.setDuration(dialog.getDuration());
        ecDialog.setDateModified(dialog.getDateModified());
        ecDialog.setDateFirstPublished(dialog.getDateFirstPublished());
        ecDialog.setViewCountsMonthly(dialog.getViewCountsMonthly());
        ecDialog.setViewCountsTotal(dialog.getViewCountsTotal());
        ecDialog.setPopularityWeight(dialog.getPopularityWeight());
        ecDialog.setSlowSpeakAudioUrl(dialog.getSlowSpeakAudioUrl());
        ecDialog.setDialogUrl(dialog.getDialogUrl());
        ecDialog.setThumbnailUrl(dialog.getThumbnailUrl());
        ecDialog.setFeaturePictureUrl(dialog.getFeaturePictureUrl());
        ecDialog.setDemoPictureUrl(dialog.getDemoPictureUrl());
        ecDialog.setVideoDetailsUrl(dialog.getVideoDetailsUrl());
        ecDialog.setSeriesThumbnailUrl(dialog.getSeriesThumbnailUrl());
        ecDialog.setDialogM4aAudioUrl(dialog.getDialogM4aAudioUrl());
        ecDialog.setVideoUrl(dialog.getVideoUrl());
        ecDialog.setAdaptiveVideoUrl(dialog.getAdaptiveVideoUrl());
        ecDialog.setIsPromotionalDialog(dialog.getIsPromotionalDialog());
        ecDialog.setDifficultyLevelDescription(dialog.getDifficultyLevelDescription());
        ecDialog.setTimeToLiveTimestamp(dialog.getTimeToLiveTimestamp());
        ecDialog.setTimeFetchTimestamp(dialog.getTimeFetchTimestamp());
        ecDialog.setLanguage(dialog.getLanguage());

        return ecDialog;
    }

    // KEEP METHODS END

}
