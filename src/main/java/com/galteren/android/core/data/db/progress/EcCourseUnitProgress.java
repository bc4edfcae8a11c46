/*
 * Stores one account's progress status for one unit of one course, with an optional hash and
 * session time key. It also loads, on first use, the activity progress links whose
 * courseUnitProgressId equals this entity's key. EcCourseUnitProgressDao maps the fields to
 * columns and calls __setDaoSession when it attaches the entity. Without that session, the link
 * list and delete, update and refresh all throw DaoException.
 * getCourseUnitActivityProgressMatchFor searches the same list, so it shares its loading and reset
 * rules.
 */
package com.galteren.android.core.data.db.progress;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table EC_COURSE_UNIT_PROGRESS.
 */
public class EcCourseUnitProgress implements Serializable {

    /**
     * Primary key, null until the row is inserted; EcCourseUnitProgressDao then writes the SQLite
     * row id back into it.
     */
    private Long courseUnitProgressId;
    /**
     * unitId, courseId and accountId are NOT NULL columns and are unique as a triple, so two rows
     * with the same triple cannot both be inserted.
     */
    private long unitId;
    private long courseId;
    private long accountId;
    private int progressStatus;
    private Long hash;
    /**
     * Stored as epoch milliseconds through Date.getTime and read back into a new Date; null stays
     * NULL.
     */
    private java.util.Date sessionTimeKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcCourseUnitProgressDao myDao;

    /**
     * Null means not loaded yet; the getter fills it once and keeps it until
     * resetCourseUnitActivityProgressMatches is called.
     */
    private List<EcCourseUnitActivityProgressMatch> courseUnitActivityProgressMatches;

    public EcCourseUnitProgress() {
    }

    public EcCourseUnitProgress(Long courseUnitProgressId) {
        this.courseUnitProgressId = courseUnitProgressId;
    }

    public EcCourseUnitProgress(Long courseUnitProgressId, long unitId, long courseId, long accountId, int progressStatus, Long hash, java.util.Date sessionTimeKey) {
        this.courseUnitProgressId = courseUnitProgressId;
        this.unitId = unitId;
        this.courseId = courseId;
        this.accountId = accountId;
        this.progressStatus = progressStatus;
        this.hash = hash;
        this.sessionTimeKey = sessionTimeKey;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcCourseUnitProgressDao() : null;
    }

    public Long getCourseUnitProgressId() {
        return courseUnitProgressId;
    }

    public void setCourseUnitProgressId(Long courseUnitProgressId) {
        this.courseUnitProgressId = courseUnitProgressId;
    }

    public long getUnitId() {
        return unitId;
    }

    public void setUnitId(long unitId) {
        this.unitId = unitId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public Long getHash() {
        return hash;
    }

    public void setHash(Long hash) {
        this.hash = hash;
    }

    public java.util.Date getSessionTimeKey() {
        return sessionTimeKey;
    }

    public void setSessionTimeKey(java.util.Date sessionTimeKey) {
        this.sessionTimeKey = sessionTimeKey;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcCourseUnitActivityProgressMatch> getCourseUnitActivityProgressMatches() {
        if (courseUnitActivityProgressMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcCourseUnitActivityProgressMatchDao targetDao = daoSession.getEcCourseUnitActivityProgressMatchDao();
            // Queries by the current courseUnitProgressId, so load only after insert; a list
            // loaded earlier is not reloaded when the key changes.
            List<EcCourseUnitActivityProgressMatch> courseUnitActivityProgressMatchesNew = targetDao._queryEcCourseUnitProgress_CourseUnitActivityProgressMatches(courseUnitProgressId);
            synchronized (this) {
                // Checks again under the lock: if another thread stored a list first, that list
                // wins and this result is dropped, so every caller gets one instance.
                if(courseUnitActivityProgressMatches == null) {
                    courseUnitActivityProgressMatches = courseUnitActivityProgressMatchesNew;
                }
            }
        }
        // Edits to this list are not written to the database; add or delete
        // EcCourseUnitActivityProgressMatch rows, then reset the list.
        return courseUnitActivityProgressMatches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCourseUnitActivityProgressMatches() {
        courseUnitActivityProgressMatches = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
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

	/**
	 * Walks the lazily loaded link list in order and returns the first entry whose activity
	 * progress id passes the comparison below against the argument's id. It returns null when no
	 * entry passes or the list is empty. If the entity is detached and the list is not yet loaded,
	 * this throws DaoException.
	 */
	public EcCourseUnitActivityProgressMatch getCourseUnitActivityProgressMatchFor(
			EcActivityProgress ecActivityProgress) {
		EcCourseUnitActivityProgressMatch returnMatch = null;
		for (EcCourseUnitActivityProgressMatch ecCourseUnitActivityProgressMatch :  getCourseUnitActivityProgressMatches()) {
			if (ecCourseUnitActivityProgressMatch.getActivityProgressId() == ecActivityProgress.getActivityProgressId()) {
				returnMatch = ecCourseUnitActivityProgressMatch;
				break;
			}
		}
		return returnMatch;
	}

}
