package com.galteren.android.core.data.db.content;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table EC_ACTIVITY_CHILD_MATCH.
 */
public class EcActivityChildMatch {

    private Long id;
    private Long activityId;
    private Long activityChildId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcActivityChildMatchDao myDao;

    private EcActivity ecActivity;
    private Long ecActivity__resolvedKey;

    public EcActivityChildMatch() {
    }

    public EcActivityChildMatch(Long id) {
        this.id = id;
    }

    public EcActivityChildMatch(Long id, Long activityId, Long activityChildId) {
        this.id = id;
        this.activityId = activityId;
        this.activityChildId = activityChildId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcActivityChildMatchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Long getActivityChildId() {
        return activityChildId;
    }

    public void setActivityChildId(Long activityChildId) {
        this.activityChildId = activityChildId;
    }

    /** To-one relationship, resolved on first access. */
    public EcActivity getEcActivity() {
        Long __key = this.activityChildId;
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
            activityChildId = ecActivity == null ? null : ecActivity.getActivityId();
            ecActivity__resolvedKey = activityChildId;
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
