package com.galteren.android.core.data.db.content;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table EC_DIALOG_RECOMMENDATION.
 */
public class EcDialogRecommendation {

    private Long id;
    private Long accountId;
    private String key;
    private Long timeToLiveTimestamp;
    private Long timeFetchTimestamp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcDialogRecommendationDao myDao;

    private List<EcDialogRecommendationMatch> dialogRecommendationMatches;

    public EcDialogRecommendation() {
    }

    public EcDialogRecommendation(Long id) {
        this.id = id;
    }

    public EcDialogRecommendation(Long id, Long accountId, String key, Long timeToLiveTimestamp, Long timeFetchTimestamp) {
        this.id = id;
        this.accountId = accountId;
        this.key = key;
        this.timeToLiveTimestamp = timeToLiveTimestamp;
        this.timeFetchTimestamp = timeFetchTimestamp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcDialogRecommendationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcDialogRecommendationMatch> getDialogRecommendationMatches() {
        if (dialogRecommendationMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcDialogRecommendationMatchDao targetDao = daoSession.getEcDialogRecommendationMatchDao();
            List<EcDialogRecommendationMatch> dialogRecommendationMatchesNew = targetDao._queryEcDialogRecommendation_DialogRecommendationMatches(id);
            synchronized (this) {
                if(dialogRecommendationMatches == null) {
                    dialogRecommendationMatches = dialogRecommendationMatchesNew;
                }
            }
        }
        return dialogRecommendationMatches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDialogRecommendationMatches() {
        dialogRecommendationMatches = null;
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
