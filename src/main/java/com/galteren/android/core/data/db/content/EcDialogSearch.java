package com.galteren.android.core.data.db.content;

import de.greenrobot.dao.DaoException;

import java.util.List;

import com.galteren.android.core.util.EcConstants;

import java.util.Map;
import java.util.TreeMap;

/**
 * Entity mapped to table EC_DIALOG_SEARCH.
 */
public class EcDialogSearch {

    private Long dialogSearchId;
    private String key;
    private Long timeToLiveTimestamp;
    private Long timeFetchTimestamp;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcDialogSearchDao myDao;

    private List<EcDialogSearchDialogMatch> dialogSearchDialogMatches;

    public EcDialogSearch() {
    }

    public EcDialogSearch(Long dialogSearchId) {
        this.dialogSearchId = dialogSearchId;
    }

    public EcDialogSearch(Long dialogSearchId, String key, Long timeToLiveTimestamp, Long timeFetchTimestamp) {
        this.dialogSearchId = dialogSearchId;
        this.key = key;
        this.timeToLiveTimestamp = timeToLiveTimestamp;
        this.timeFetchTimestamp = timeFetchTimestamp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcDialogSearchDao() : null;
    }

    public Long getDialogSearchId() {
        return dialogSearchId;
    }

    public void setDialogSearchId(Long dialogSearchId) {
        this.dialogSearchId = dialogSearchId;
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
    public List<EcDialogSearchDialogMatch> getDialogSearchDialogMatches() {
        if (dialogSearchDialogMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcDialogSearchDialogMatchDao targetDao = daoSession.getEcDialogSearchDialogMatchDao();
            List<EcDialogSearchDialogMatch> dialogSearchDialogMatchesNew = targetDao._queryEcDialogSearch_DialogSearchDialogMatches(dialogSearchId);
            synchronized (this) {
                if(dialogSearchDialogMatches == null) {
                    dialogSearchDialogMatches = dialogSearchDialogMatchesNew;
                }
            }
        }
        return dialogSearchDialogMatches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetDialogSearchDialogMatches() {
        dialogSearchDialogMatches = null;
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

    public static EcDialogSearch create(EcDialogSearch ecDialogSearch, String key, long timeToLiveTimestamp,
            long timeFetchTimestamp) {
        if (ecDialogSearch == null) {
            ecDialogSearch = new EcDialogSearch();
        }
        ecDialogSearch.setKey(key);
        ecDialogSearch.setTimeToLiveTimestamp(timeToLiveTimestamp);
        ecDialogSearch.setTimeFetchTimestamp(timeFetchTimestamp);
        return ecDialogSearch;
    }

    /** The same parameters give the same key, whatever order the map holds them in. */
    public static String createDialogSearchKey(Map<EcConstants.QueryParamKey, String> parameters) {
        StringBuilder key = new StringBuilder();
        for (Map.Entry<EcConstants.QueryParamKey, String> entry
                : new TreeMap<EcConstants.QueryParamKey, String>(parameters).entrySet()) {
            key.append(key.length() == 0 ? "" : "&").append(entry.getKey().name()).append('=').append(entry.getValue());
        }
        return key.toString();
    }

    public boolean isStale() {
        return System.currentTimeMillis() - timeFetchTimestamp > timeToLiveTimestamp;
    }

}
