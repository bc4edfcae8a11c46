package com.galteren.android.core.data.db.content;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table EC_DIALOG_RECOMMENDATION_MATCH.
 */
public class EcDialogRecommendationMatch {

    private Long id;
    private Long dialogRecommendationId;
    private Long dialogId;
    private Integer sequence;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcDialogRecommendationMatchDao myDao;

    private EcDialog ecDialog;
    private Long ecDialog__resolvedKey;

    public EcDialogRecommendationMatch() {
    }

    public EcDialogRecommendationMatch(Long id) {
        this.id = id;
    }

    public EcDialogRecommendationMatch(Long id, Long dialogRecommendationId, Long dialogId, Integer sequence) {
        this.id = id;
        this.dialogRecommendationId = dialogRecommendationId;
        this.dialogId = dialogId;
        this.sequence = sequence;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcDialogRecommendationMatchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDialogRecommendationId() {
        return dialogRecommendationId;
    }

    public void setDialogRecommendationId(Long dialogRecommendationId) {
        this.dialogRecommendationId = dialogRecommendationId;
    }

    public Long getDialogId() {
        return dialogId;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    /** To-one relationship, resolved on first access. */
    public EcDialog getEcDialog() {
        Long __key = this.dialogId;
        if (ecDialog__resolvedKey == null || !ecDialog__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcDialogDao targetDao = daoSession.getEcDialogDao();
            EcDialog ecDialogNew = targetDao.load(__key);
            synchronized (this) {
                ecDialog = ecDialogNew;
            	ecDialog__resolvedKey = __key;
            }
        }
        return ecDialog;
    }

    public void setEcDialog(EcDialog ecDialog) {
        synchronized (this) {
            this.ecDialog = ecDialog;
            dialogId = ecDialog == null ? null : ecDialog.getDialogId();
            ecDialog__resolvedKey = dialogId;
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
