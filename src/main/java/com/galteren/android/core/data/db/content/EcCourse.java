/*
 * Holds one EC_COURSE row as a Serializable entity with boxed, nullable fields, plus three to-many
 * lists (course units, course–unit matches and word summaries) loaded lazily through a DaoSession.
 * The session is supplied through __setDaoSession. Until then the relation getters and delete,
 * update and refresh throw DaoException. A loaded list stays cached until its reset method sets it
 * back to null. isComplete builds on those cached lists to check that every unit match leads to a
 * unit with activity matches. isStale compares the fetch time and time-to-live fields against the
 * system clock.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Entity mapped to table EC_COURSE.
 */
public class EcCourse implements Serializable {

    /**
     * The session and DAO fields are transient, so a deserialized course arrives detached and its
     * lazy getters throw until a session is set again.
     */
    private static final long serialVersionUID = 5121991622247894057L;
    private Long courseId;
    private String name;
    private String description;
    private String nativeLanguage;
    private Integer difficulty;
    private String bannerUrl;
    private String logoUrl;
    private String keyTopics;
    private Integer goalID;
    private Integer accessCount;
    private Date dateModified;
    private String type;
    private Long productId;
    private Integer dialogCount;
    private Integer unitCount;
    private Integer cliplistCount;
    /**
     * isStale treats this as a duration in milliseconds, while timeFetchTimestamp is subtracted
     * from System.currentTimeMillis and so holds epoch milliseconds.
     */
    private Long timeToLiveTimestamp;
    private Long timeFetchTimestamp;
    private String language;
    private String difficultyLevelDescription;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcCourseDao myDao;

    /**
     * A null list means not loaded yet or reset; the matching getter fills it on its next call.
     */
    private List<EcCourseUnit> courseUnits;
    private List<EcCourseCourseUnitMatch> courseCourseUnitMatches;
    private List<EcMyWordsSummary> myWordsSummaryPerCourse;

    public EcCourse() {
    }

    /**
     * Key-only form: every other column field and every relation stays null.
     */
    public EcCourse(Long courseId) {
        this.courseId = courseId;
    }

    public EcCourse(Long courseId, String name, String description, String nativeLanguage, Integer difficulty, String bannerUrl, String logoUrl, String keyTopics, Integer goalID, Integer accessCount, Date dateModified, String type, Long productId, Integer dialogCount, Integer unitCount, Integer cliplistCount, Long timeToLiveTimestamp, Long timeFetchTimestamp, String language, String difficultyLevelDescription) {
        this.courseId = courseId;
        this.name = name;
        this.description = description;
        this.nativeLanguage = nativeLanguage;
        this.difficulty = difficulty;
        this.bannerUrl = bannerUrl;
        this.logoUrl = logoUrl;
        this.keyTopics = keyTopics;
        this.goalID = goalID;
        this.accessCount = accessCount;
        this.dateModified = dateModified;
        this.type = type;
        this.productId = productId;
        this.dialogCount = dialogCount;
        this.unitCount = unitCount;
        this.cliplistCount = cliplistCount;
        this.timeToLiveTimestamp = timeToLiveTimestamp;
        this.timeFetchTimestamp = timeFetchTimestamp;
        this.language = language;
        this.difficultyLevelDescription = difficultyLevelDescription;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity. myDao also becomes null, so delete, update and refresh
        // then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcCourseDao() : null;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getNativeLanguage() {
        return nativeLanguage;
    }

    public void setNativeLanguage(String nativeLanguage) {
        this.nativeLanguage = nativeLanguage;
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getKeyTopics() {
        return keyTopics;
    }

    public void setKeyTopics(String keyTopics) {
        this.keyTopics = keyTopics;
    }

    public Integer getGoalID() {
        return goalID;
    }

    public void setGoalID(Integer goalID) {
        this.goalID = goalID;
    }

    public Integer getAccessCount() {
        return accessCount;
    }

    public void setAccessCount(Integer accessCount) {
        this.accessCount = accessCount;
    }

    public Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(Date dateModified) {
        this.dateModified = dateModified;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Integer getDialogCount() {
        return dialogCount;
    }

    public void setDialogCount(Integer dialogCount) {
        this.dialogCount = dialogCount;
    }

    public Integer getUnitCount() {
        return unitCount;
    }

    public void setUnitCount(Integer unitCount) {
        this.unitCount = unitCount;
    }

    public Integer getCliplistCount() {
        return cliplistCount;
    }

    public void setCliplistCount(Integer cliplistCount) {
        this.cliplistCount = cliplistCount;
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

    public String getDifficultyLevelDescription() {
        return difficultyLevelDescription;
    }

    public void setDifficultyLevelDescription(String difficultyLevelDescription) {
        this.difficultyLevelDescription = difficultyLevelDescription;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<EcCourseUnit> getCourseUnits() {
        // The query runs outside the lock, so two threads may both query. The synchronized
        // re-check keeps the first list stored, and both callers return that stored list.
        if (courseUnits == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcCourseUnitDao targetDao = daoSession.getEcCourseUnitDao();
            // Loads the units by this course's courseId through EcCourseUnitDao.
            List<EcCourseUnit> courseUnitsNew = targetDao._queryEcCourse_CourseUnits(courseId);
            synchronized (this) {
                if(courseUnits == null) {
                    courseUnits = courseUnitsNew;
                }
            }
        }
        return courseUnits;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCourseUnits() {
        // Synchronized so the reset cannot interleave with the guarded assignment in
        // getCourseUnits.
        courseUnits = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<EcCourseCourseUnitMatch> getCourseCourseUnitMatches() {
        // Same lazy pattern as getCourseUnits, querying EcCourseCourseUnitMatchDao by courseId.
        if (courseCourseUnitMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcCourseCourseUnitMatchDao targetDao = daoSession.getEcCourseCourseUnitMatchDao();
            List<EcCourseCourseUnitMatch> courseCourseUnitMatchesNew = targetDao._queryEcCourse_CourseCourseUnitMatches(courseId);
            synchronized (this) {
                if(courseCourseUnitMatches == null) {
                    courseCourseUnitMatches = courseCourseUnitMatchesNew;
                }
            }
        }
        return courseCourseUnitMatches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCourseCourseUnitMatches() {
        courseCourseUnitMatches = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<EcMyWordsSummary> getMyWordsSummaryPerCourse() {
        // Same lazy pattern, querying EcMyWordsSummaryDao by courseId.
        if (myWordsSummaryPerCourse == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcMyWordsSummaryDao targetDao = daoSession.getEcMyWordsSummaryDao();
            List<EcMyWordsSummary> myWordsSummaryPerCourseNew = targetDao._queryEcCourse_MyWordsSummaryPerCourse(courseId);
            synchronized (this) {
                if(myWordsSummaryPerCourse == null) {
                    myWordsSummaryPerCourse = myWordsSummaryPerCourseNew;
                }
            }
        }
        return myWordsSummaryPerCourse;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetMyWordsSummaryPerCourse() {
        myWordsSummaryPerCourse = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is non-null only after __setDaoSession received a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public boolean equals(Object o) {
        // The runtime classes must be exactly equal, so a subclass instance never equals a plain
        // EcCourse. All twenty column fields are compared, but the session and cached relation
        // lists are not, so two separately loaded copies with the same values compare equal.
        boolean retVal = false;
        if (o != null) {
            if (o == this) {
                retVal = true;
            } else if (o instanceof EcCourse && o.getClass() == this.getClass()) {
                EcCourse other = (EcCourse) o;
                retVal = new EqualsBuilder().append(courseId, other.courseId).append(name, other.name).append(description, other.description).append(nativeLanguage, other.nativeLanguage).append(difficulty, other.difficulty).append(bannerUrl, other.bannerUrl).append(logoUrl, other.logoUrl).append(keyTopics, other.keyTopics).append(goalID, other.goalID).append(accessCount, other.accessCount).append(dateModified, other.dateModified).append(type, other.type).append(productId, other.productId).append(dialogCount, other.dialogCount).append(unitCount, other.unitCount).append(cliplistCount, other.cliplistCount).append(timeToLiveTimestamp, other.timeToLiveTimestamp).append(timeFetchTimestamp, other.timeFetchTimestamp).append(language, other.language).append(difficultyLevelDescription, other.difficultyLevelDescription).isEquals();
            }
        }

        return retVal;
    }

    @Override
    public int hashCode() {
        // Uses the same twenty fields as equals, so equal courses hash equally. Changing any of
        // them changes the hash, so a course must not be mutated while it is a key in a hash-based
        // collection.
        return new HashCodeBuilder().append(courseId).append(name).append(description).append(nativeLanguage).append(difficulty).append(bannerUrl).append(logoUrl).append(keyTopics).append(goalID).append(accessCount).append(dateModified).append(type).append(productId).append(dialogCount).append(unitCount).append(cliplistCount).append(timeToLiveTimestamp).append(timeFetchTimestamp).append(language).append(difficultyLevelDescription).toHashCode();
    }

    /**
     * Scans the lazily loaded matches, so the first call needs an attached session, and returns
     * the first match whose course id and course-unit id both equal the unit's, or null. For
     * example, unit (course 3, unit 8) matches only an entry with course 3 and unit 8. The ids on
     * both sides are unboxed and must be non-null.
     */
    public EcCourseCourseUnitMatch getCourseCourseUnitMatchFor(EcCourseUnit ecCourseUnit) {
        EcCourseCourseUnitMatch myCourseCourseUnitMatch = null;
        for (EcCourseCourseUnitMatch courseUnitMatch : getCourseCourseUnitMatches()) {
            if (courseUnitMatch.getCourseId().longValue() == ecCourseUnit.getCourseId() && courseUnitMatch.getCourseUnitId().longValue() == ecCourseUnit.getCourseUnitId().longValue()) {
                myCourseCourseUnitMatch = courseUnitMatch;
                break;
            }
        }
        return myCourseCourseUnitMatch;
    }

    public boolean isStale() {
        // True once more than timeToLiveTimestamp ms have passed since timeFetchTimestamp. Fetched
        // at 1,000,000 with a TTL of 60,000, the course counts as stale from 1,060,001 on. Both
        // fields are unboxed, so they must be set.
        return ((System.currentTimeMillis() - timeFetchTimestamp) > timeToLiveTimestamp);
    }

    public boolean isComplete() {
        // An empty unit list or an empty match list gives false without scanning. Loading either
        // list needs an attached session.
        boolean result = true;
        result = result && getCourseUnits().size() != 0;
        result = result && getCourseCourseUnitMatches().size() != 0;
        if (result) {
            // Every match must lead to a unit whose activity-match list is non-null and non-empty.
            // The first match that fails ends the loop with false.
            for (EcCourseCourseUnitMatch unitMatch : getCourseCourseUnitMatches()) {
                EcCourseUnit unit = unitMatch.getEcCourseUnit();
                if (unit == null || unit.getCourseUnitActivityMatches() == null || unit.getCourseUnitActivityMatches().isEmpty()) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Flag indicating if this entity is attached to a greenDAO entity context.
     *
     * @return true if attached.
     */
    public boolean isAttachedToDao() {
        // True only after __setDaoSession received a non-null session; a deserialized course
        // reports false.
        return daoSession != null;
    }

}
