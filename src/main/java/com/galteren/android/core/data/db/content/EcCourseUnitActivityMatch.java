package com.galteren.android.core.data.db.content;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table EC_COURSE_UNIT_ACTIVITY_MATCH.
 */
public class EcCourseUnitActivityMatch {

    private Long id;
    private Long courseUnitId;
    private Long activityId;
    private Integer sequence;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcCourseUnitActivityMatchDao myDao;

    private EcActivity ecActivity;
    private Long ecActivity__resolvedKey;

    public EcCourseUnitActivityMatch() {
    }

    public EcCourseUnitActivityMatch(Long id) {
        this.id = id;
    }

    public EcCourseUnitActivityMatch(Long id, Long courseUnitId, Long activityId, Integer sequence) {
        this.id = id;
        this.courseUnitId = courseUnitId;
        this.activityId = activityId;
        this.sequence = sequence;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcCourseUnitActivityMatchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseUnitId() {
        return courseUnitId;
    }

    public void setCourseUnitId(Long courseUnitId) {
        this.courseUnitId = courseUnitId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    /** To-one relationship, resolved on first access. */
    public EcActivity getEcActivity() {
        Long __key = this.activityId;
        if (ecActivity__resolvedKey == null || !ecActivity__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcActivityDao targetDao = daoSession.getEcActivityDao();
            EcActivity ecActivityNew = targetDao.load(__key);
            synchronized (this) {
                ecActivity = ecActivityNew;
            	ecActivity__resolvedKey = __key;
            }
        }
        return ecActivity;
    }

    public void setEcActivity(EcActivity ecActivity) {
        synchronized (this) {
            this.ecActivity = ecActivity;
            activityId = ecActivity == null ? null : ecActivity.getActivityId();
            ecActivity__resolvedKey = activityId;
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
