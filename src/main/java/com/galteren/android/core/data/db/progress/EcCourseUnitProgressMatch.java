/*
 * Holds one link row joining a course progress id to a course unit progress id, and loads the
 * linked EcCourseUnitProgress on demand through the DaoSession set by __setDaoSession. Without a
 * session, the relation getter and delete, update and refresh throw DaoException. The cached unit
 * progress belongs to the key it was loaded for. Changing courseUnitProgressId with its setter
 * makes the next getter call load again. setEcCourseUnitProgress changes the object, the key and
 * the resolved key together, so no load follows it.
 */
package com.galteren.android.core.data.db.progress;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class EcCourseUnitProgressMatch implements Serializable {

    private Long id;
    private Long courseProgressId;
    private Long courseUnitProgressId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcCourseUnitProgressMatchDao myDao;

    /**
     * Last resolved target; it is valid only while ecCourseUnitProgress__resolvedKey equals
     * courseUnitProgressId.
     */
    private EcCourseUnitProgress ecCourseUnitProgress;
    /**
     * Key the cached target belongs to; null means nothing is resolved yet, so the getter queries
     * again.
     */
    private Long ecCourseUnitProgress__resolvedKey;

    public EcCourseUnitProgressMatch() {
    }

    public EcCourseUnitProgressMatch(Long id) {
        this.id = id;
    }

    public EcCourseUnitProgressMatch(Long id, Long courseProgressId, Long courseUnitProgressId) {
        this.id = id;
        this.courseProgressId = courseProgressId;
        this.courseUnitProgressId = courseUnitProgressId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, so active operations fail alongside relation lookups.
        myDao = daoSession != null ? daoSession.getEcCourseUnitProgressMatchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseProgressId() {
        return courseProgressId;
    }

    public void setCourseProgressId(Long courseProgressId) {
        this.courseProgressId = courseProgressId;
    }

    public Long getCourseUnitProgressId() {
        return courseUnitProgressId;
    }

    public void setCourseUnitProgressId(Long courseUnitProgressId) {
        this.courseUnitProgressId = courseUnitProgressId;
    }

    /** To-one relationship, reloaded whenever the foreign key has changed since the last resolve. */
    public EcCourseUnitProgress getEcCourseUnitProgress() {
        Long key = courseUnitProgressId;
        // A null courseUnitProgressId is stored as a null resolved key, so every call with a null
        // foreign key goes back to the DAO.
        if (ecCourseUnitProgress__resolvedKey == null
        		|| !ecCourseUnitProgress__resolvedKey.equals(key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcCourseUnitProgressDao targetDao = daoSession.getEcCourseUnitProgressDao();
            // The load runs outside the lock; only the object and its key are published together
            // under it.
            EcCourseUnitProgress ecCourseUnitProgressNew = targetDao.load(key);
            synchronized (this) {
                ecCourseUnitProgress = ecCourseUnitProgressNew;
                ecCourseUnitProgress__resolvedKey = key;
            }
        }
        return ecCourseUnitProgress;
    }

    public void setEcCourseUnitProgress(EcCourseUnitProgress ecCourseUnitProgress) {
        synchronized (this) {
        	this.ecCourseUnitProgress = ecCourseUnitProgress;
            // A target not yet inserted has a null id, so this link's foreign key becomes null;
            // insert the unit progress first.
            courseUnitProgressId = (ecCourseUnitProgress == null ? null
            		: ecCourseUnitProgress.getCourseUnitProgressId());
            ecCourseUnitProgress__resolvedKey = courseUnitProgressId;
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
