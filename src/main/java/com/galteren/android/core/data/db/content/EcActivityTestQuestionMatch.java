package com.galteren.android.core.data.db.content;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table EC_ACTIVITY_TEST_QUESTION_MATCH.
 */
public class EcActivityTestQuestionMatch {

    private Long id;
    private Long activityId;
    private Long activityDataQuestionId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcActivityTestQuestionMatchDao myDao;

    private EcQuestion ecQuestion;
    private Long ecQuestion__resolvedKey;

    public EcActivityTestQuestionMatch() {
    }

    public EcActivityTestQuestionMatch(Long id) {
        this.id = id;
    }

    public EcActivityTestQuestionMatch(Long id, Long activityId, Long activityDataQuestionId) {
        this.id = id;
        this.activityId = activityId;
        this.activityDataQuestionId = activityDataQuestionId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcActivityTestQuestionMatchDao() : null;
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

    public Long getActivityDataQuestionId() {
        return activityDataQuestionId;
    }

    public void setActivityDataQuestionId(Long activityDataQuestionId) {
        this.activityDataQuestionId = activityDataQuestionId;
    }

    /** To-one relationship, resolved on first access. */
    public EcQuestion getEcQuestion() {
        Long __key = this.activityDataQuestionId;
        if (ecQuestion__resolvedKey == null || !ecQuestion__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcQuestionDao targetDao = daoSession.getEcQuestionDao();
            EcQuestion ecQuestionNew = targetDao.load(__key);
            synchronized (this) {
                ecQuestion = ecQuestionNew;
            	ecQuestion__resolvedKey = __key;
            }
        }
        return ecQuestion;
    }

    public void setEcQuestion(EcQuestion ecQuestion) {
        synchronized (this) {
            this.ecQuestion = ecQuestion;
            activityDataQuestionId = ecQuestion == null ? null : ecQuestion.getActivityDataQuestionId();
            ecQuestion__resolvedKey = activityDataQuestionId;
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

    public static EcActivityTestQuestionMatch create(EcActivityTestQuestionMatch ecActivityTestQuestionMatch,
            EcActivityTest ecActivityTest, EcQuestion ecQuestion) {
        return create(ecActivityTestQuestionMatch, ecActivityTest.getActivityId(), ecQuestion.getActivityDataQuestionId());
    }

    public static EcActivityTestQuestionMatch create(EcActivityTestQuestionMatch ecActivityTestQuestionMatch,
            long activityId, long activityDataQuestionId) {
        if (ecActivityTestQuestionMatch == null) {
            ecActivityTestQuestionMatch = new EcActivityTestQuestionMatch();
        }
        ecActivityTestQuestionMatch.setActivityId(activityId);
        ecActivityTestQuestionMatch.setActivityDataQuestionId(activityDataQuestionId);
        return ecActivityTestQuestionMatch;
    }

}
