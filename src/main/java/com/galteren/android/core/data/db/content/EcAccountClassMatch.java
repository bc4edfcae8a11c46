package com.galteren.android.core.data.db.content;

import de.greenrobot.dao.DaoException;

import com.galteren.android.core.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity mapped to table EC_ACCOUNT_CLASS_MATCH.
 */
public class EcAccountClassMatch {

    private Long id;
    private Long accountId;
    private Long classId;
    private Boolean active;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcAccountClassMatchDao myDao;

    private EcClass ecClass;
    private Long ecClass__resolvedKey;

    public EcAccountClassMatch() {
    }

    public EcAccountClassMatch(Long id) {
        this.id = id;
    }

    public EcAccountClassMatch(Long id, Long accountId, Long classId, Boolean active) {
        this.id = id;
        this.accountId = accountId;
        this.classId = classId;
        this.active = active;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcAccountClassMatchDao() : null;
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

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    /** To-one relationship, resolved on first access. */
    public EcClass getEcClass() {
        Long __key = this.classId;
        if (ecClass__resolvedKey == null || !ecClass__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcClassDao targetDao = daoSession.getEcClassDao();
            EcClass ecClassNew = targetDao.load(__key);
            synchronized (this) {
                ecClass = ecClassNew;
            	ecClass__resolvedKey = __key;
            }
        }
        return ecClass;
    }

    public void setEcClass(EcClass ecClass) {
        synchronized (this) {
            this.ecClass = ecClass;
            classId = ecClass == null ? null : ecClass.getClassId();
            ecClass__resolvedKey = classId;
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

    public static EcAccountClassMatch create(long accountId, long classId) {
        EcAccountClassMatch ecAccountClassMatch = new EcAccountClassMatch();
        ecAccountClassMatch.setAccountId(accountId);
        ecAccountClassMatch.setClassId(classId);
        return ecAccountClassMatch;
    }

    public static EcAccountClassMatch create(EcAccountClassMatch ecAccountClassMatch, EcAccount ecAccount, EcClass ecClass) {
        if (ecAccountClassMatch == null) {
            ecAccountClassMatch = new EcAccountClassMatch();
        }
        ecAccountClassMatch.setAccountId(ecAccount.getAccountId());
        ecAccountClassMatch.setClassId(ecClass.getClassId());
        return ecAccountClassMatch;
    }

    public static EcAccountClassMatch create(EcAccountClassMatch ecAccountClassMatch, long accountId, JSONObject json)
            throws JSONException {
        if (ecAccountClassMatch == null) {
            ecAccountClassMatch = new EcAccountClassMatch();
        }
        ecAccountClassMatch.setAccountId(accountId);
        ecAccountClassMatch.setClassId(json.getLong("classID"));
        ecAccountClassMatch.setActive(JsonUtil.optBoolean(json, "active", true));
        return ecAccountClassMatch;
    }

}
