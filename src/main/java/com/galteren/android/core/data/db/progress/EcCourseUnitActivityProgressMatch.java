/*
 * Holds one link row joining a course unit progress id to an activity progress id, and loads the
 * linked EcActivityProgress on demand through the DaoSession given to __setDaoSession. Until a
 * session is set, the relation getter and delete, update and refresh throw DaoException. The
 * cached target belongs to the key it was loaded for. Changing activityProgressId with its setter
 * leaves that cache stale, so the next getter call loads again. setEcActivityProgress changes the
 * object, the key and the resolved key in one step, so no load follows it.
 */
package com.galteren.android.core.data.db.progress;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class EcCourseUnitActivityProgressMatch implements Serializable {

    private Long id;
    private Long courseUnitProgressId;
    private Long activityProgressId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcCourseUnitActivityProgressMatchDao myDao;

    /**
     * Last resolved target; it is valid only while ecActivityProgress__resolvedKey equals
     * activityProgressId.
     */
    private EcActivityProgress ecActivityProgress;
    /**
     * Key the cached target was loaded or set for; null means nothing is resolved, so the getter
     * queries again.
     */
    private Long ecActivityProgress__resolvedKey;

    public EcCourseUnitActivityProgressMatch() {
    }

    public EcCourseUnitActivityProgressMatch(Long id) {
        this.id = id;
    }

    public EcCourseUnitActivityProgressMatch(Long id, Long courseUnitProgressId, Long activityProgressId) {
        this.id = id;
        this.courseUnitProgressId = courseUnitProgressId;
        this.activityProgressId = activityProgressId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao as well, so the entity is detached for relation lookups and
        // for active operations.
        myDao = daoSession != null ? daoSession.getEcCourseUnitActivityProgressMatchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseUnitProgressId() {
        return courseUnitProgressId;
    }

    public void setCourseUnitProgressId(Long courseUnitProgressId) {
        this.courseUnitProgressId = courseUnitProgressId;
    }

    public Long getActivityProgressId() {
        return activityProgressId;
    }

    public void setActivityProgressId(Long activityProgressId) {
        this.activityProgressId = activityProgressId;
    }

    /** To-one relationship, reloaded whenever the foreign key has changed since the last resolve. */
    public EcActivityProgress getEcActivityProgress() {
        Long key = activityProgressId;
        // A null activityProgressId is stored as a null resolved key, so with a null foreign key
        // every call goes back to the DAO.
        if (ecActivityProgress__resolvedKey == null
        		|| !ecActivityProgress__resolvedKey.equals(key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcActivityProgressDao targetDao = daoSession.getEcActivityProgressDao();
            // The load runs outside the lock; only the object and its key are published together
            // under it.
            EcActivityProgress ecActivityProgressNew = targetDao.load(key);
            synchronized (this) {
                ecActivityProgress = ecActivityProgressNew;
                ecActivityProgress__resolvedKey = key;
            }
        }
        return ecActivityProgress;
    }

    public void setEcActivityProgress(EcActivityProgress ecActivityProgress) {
        synchronized (this) {
        	this.ecActivityProgress = ecActivityProgress;
            // An EcActivityProgress that has no id yet sets this foreign key to null, so save the
            // target before linking it.
            activityProgressId = (ecActivityProgress == null ? null
            		: ecActivityProgress.getActivityProgressId());
            ecActivityProgress__resolvedKey = activityProgressId;
        }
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

}
