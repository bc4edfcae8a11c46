package com.galteren.android.core.data.db.progress;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table EC_COURSE_PROGRESS.
 */
public class EcCourseProgress {

    private Long courseProgressId;
    private long courseId;
    private long accountId;
    private double progress;
    private int progressStatus;
    private Long hash;
    private java.util.Date sessionTimeKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcCourseProgressDao myDao;

    private List<EcCourseUnitProgressMatch> courseUnitProgressMatches;

    public EcCourseProgress() {
    }

    public EcCourseProgress(Long courseProgressId) {
        this.courseProgressId = courseProgressId;
    }

    public EcCourseProgress(Long courseProgressId, long courseId, long accountId, double progress, int progressStatus, Long hash, java.util.Date sessionTimeKey) {
        this.courseProgressId = courseProgressId;
        this.courseId = courseId;
        this.accountId = accountId;
        this.progress = progress;
        this.progressStatus = progressStatus;
        this.hash = hash;
        this.sessionTimeKey = sessionTimeKey;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcCourseProgressDao() : null;
    }

    public Long getCourseProgressId() {
        return courseProgressId;
    }

    public void setCourseProgressId(Long courseProgressId) {
        this.courseProgressId = courseProgressId;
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

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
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
    public List<EcCourseUnitProgressMatch> getCourseUnitProgressMatches() {
        if (courseUnitProgressMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcCourseUnitProgressMatchDao targetDao = daoSession.getEcCourseUnitProgressMatchDao();
            List<EcCourseUnitProgressMatch> courseUnitProgressMatchesNew = targetDao._queryEcCourseProgress_CourseUnitProgressMatches(courseProgressId);
            synchronized (this) {
                if(courseUnitProgressMatches == null) {
                    courseUnitProgressMatches = courseUnitProgressMatchesNew;
                }
            }
        }
        return courseUnitProgressMatches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCourseUnitProgressMatches() {
        courseUnitProgressMatches = null;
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

    /** Returns the match linking this course to the given unit progress, or null. */
    public EcCourseUnitProgressMatch getCourseUnitProgressMatchFor(EcCourseUnitProgress ecCourseUnitProgress) {
        for (EcCourseUnitProgressMatch match : getCourseUnitProgressMatches()) {
            Long unitProgressId = match.getCourseUnitProgressId();
            if (unitProgressId != null && unitProgressId.equals(ecCourseUnitProgress.getCourseUnitProgressId())) {
                return match;
            }
        }
        return null;
    }

}
