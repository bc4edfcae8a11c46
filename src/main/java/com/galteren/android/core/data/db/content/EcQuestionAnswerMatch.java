/*
 * Holds one question-to-answer pairing as a persistent row keyed by id, carrying the two foreign
 * ids activityDataQuestionId and activityDataAnswerId. A DAO session injected through
 * __setDaoSession lets the entity lazily load its EcAnswer and run delete, update and refresh on
 * itself; without a session those calls throw DaoException. The static create overloads fill an
 * existing or fresh instance from raw ids or from question and answer objects. Equality and
 * hashing cover id plus both foreign ids.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Should match up questions and answers, on the client-side as well as how they match up. 
 */
public class EcQuestionAnswerMatch  implements Serializable {

    private static final long serialVersionUID = -3217114707351821764L;

    private Long id;
    private Long activityDataQuestionId;
    private Long activityDataAnswerId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcQuestionAnswerMatchDao myDao;

    /**
     * Cached answer for the current activityDataAnswerId; ecAnswer__resolvedKey records which key
     * it was loaded for, so a changed answer id makes the next getEcAnswer query again.
     */
    private EcAnswer ecAnswer;
    private Long ecAnswer__resolvedKey;


    public EcQuestionAnswerMatch() {
    }

    public EcQuestionAnswerMatch(Long id) {
        this.id = id;
    }

    public EcQuestionAnswerMatch(Long id, Long activityDataQuestionId, Long activityDataAnswerId) {
        this.id = id;
        this.activityDataQuestionId = activityDataQuestionId;
        this.activityDataAnswerId = activityDataAnswerId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // The DAO comes from the same session, so relation loading and the active operations both
        // depend on this one call; passing null detaches the entity again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcQuestionAnswerMatchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getActivityDataQuestionId() {
        return activityDataQuestionId;
    }

    public void setActivityDataQuestionId(Long activityDataQuestionId) {
        this.activityDataQuestionId = activityDataQuestionId;
    }

    public Long getActivityDataAnswerId() {
        return activityDataAnswerId;
    }

    public void setActivityDataAnswerId(Long activityDataAnswerId) {
        this.activityDataAnswerId = activityDataAnswerId;
    }

    /** To-one relationship, resolved on first access. */
    public EcAnswer getEcAnswer() {
        Long __key = this.activityDataAnswerId;
        // Reloads when nothing was resolved yet or the answer id changed since. For example, with
        // resolvedKey 7 and activityDataAnswerId later set to 9, the next call loads key 9. A null
        // key with a null resolvedKey reaches load on every call.
        if (ecAnswer__resolvedKey == null || !ecAnswer__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcAnswerDao targetDao = daoSession.getEcAnswerDao();
            EcAnswer ecAnswerNew = targetDao.load(__key);
            // The load runs outside the lock; only the two cached fields are swapped together, so
            // the cached answer and its key always belong to each other.
            synchronized (this) {
                ecAnswer = ecAnswerNew;
            	ecAnswer__resolvedKey = __key;
            }
        }
        return ecAnswer;
    }

    public void setEcAnswer(EcAnswer ecAnswer) {
        synchronized (this) {
            this.ecAnswer = ecAnswer;
            // Copies the answer's own id into the foreign key and marks it as resolved, so a
            // following getEcAnswer returns this object without a query. Passing null clears both
            // fields, so the next get queries again.
            activityDataAnswerId = ecAnswer == null ? null : ecAnswer.getActivityDataAnswerId();
            ecAnswer__resolvedKey = activityDataAnswerId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession, so an instance built with a constructor or create
        // stays detached until a DAO attaches it.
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
    
    public static EcQuestionAnswerMatch create(EcQuestionAnswerMatch ecQuestionAnswerMatch, EcQuestion ecQuestion, EcAnswer ecAnswer) {
        if (ecQuestionAnswerMatch == null) {
            ecQuestionAnswerMatch = new EcQuestionAnswerMatch();
        }
        // ecQuestion and ecAnswer must be non-null. Only their ids are copied; an existing
        // instance keeps its own id and any cached ecAnswer.
        ecQuestionAnswerMatch.setActivityDataQuestionId(ecQuestion.getActivityDataQuestionId());
        ecQuestionAnswerMatch.setActivityDataAnswerId(ecAnswer.getActivityDataAnswerId());
        return ecQuestionAnswerMatch;
    }
    
    /**
     * Same as the overload above but takes raw ids; because they are primitives, both foreign ids
     * are non-null after this call.
     */
    public static EcQuestionAnswerMatch create(EcQuestionAnswerMatch ecQuestionAnswerMatch, long activityDataQuestionId, long activityDataAnswerId) {
        if (ecQuestionAnswerMatch == null) {
            ecQuestionAnswerMatch = new EcQuestionAnswerMatch();
        }
        ecQuestionAnswerMatch.setActivityDataQuestionId(activityDataQuestionId);
        ecQuestionAnswerMatch.setActivityDataAnswerId(activityDataAnswerId);
        return ecQuestionAnswerMatch;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // The getClass comparison means a subclass instance never equals this class, which keeps
        // equals symmetric.
        if (!(obj instanceof EcQuestionAnswerMatch) || obj.getClass() != getClass()) {
            return false;
        }

        EcQuestionAnswerMatch rhs = (EcQuestionAnswerMatch) obj;
        return new EqualsBuilder().append(this.id, rhs.id).append(this.activityDataQuestionId, rhs.activityDataQuestionId).append(this.activityDataAnswerId, rhs.activityDataAnswerId).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal matches hash alike; changing
        // those fields after adding an instance to a hash-based collection changes its hash.
        return new HashCodeBuilder().append(this.id).append(this.activityDataQuestionId).append(this.activityDataAnswerId).toHashCode();
    }
}
