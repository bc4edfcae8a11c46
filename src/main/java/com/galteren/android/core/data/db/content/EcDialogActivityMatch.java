/*
 * A join record linking one dialog to one activity by id, with greenDAO active-entity support.
 * Once __setDaoSession attaches a session, getEcActivity loads the linked EcActivity through that
 * session on demand and caches it against the key it was loaded for. delete, update and refresh
 * pass this entity to its own DAO and throw while it is detached. create copies the two ids from a
 * dialog and an activity, and equals and hashCode compare id, dialogId and activityId.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table "EC_DIALOG_ACTIVITY_MATCH".
 */
public class EcDialogActivityMatch implements Serializable {

    private Long id;
    private Long dialogId;
    private Long activityId;

    /**
     * Used to resolve relations
     */
    private transient DaoSession daoSession;

    /**
     * Used for active entity operations.
     */
    private transient EcDialogActivityMatchDao myDao;

    /**
     * Cached target of the relation; it is valid only while ecActivity__resolvedKey equals
     * activityId.
     */
    private EcActivity ecActivity;
    /**
     * The activityId the cache was filled for; null means nothing has been resolved yet.
     */
    private Long ecActivity__resolvedKey;

    /**
     * daoSession and myDao are transient, so a deserialized instance is detached, though a cached
     * ecActivity whose key still matches is still returned.
     */
    private static final long serialVersionUID = -5143267661647371218L;

    public EcDialogActivityMatch() {
    }

    public EcDialogActivityMatch(Long id) {
        this.id = id;
    }

    public EcDialogActivityMatch(Long id, Long dialogId, Long activityId) {
        this.id = id;
        this.dialogId = dialogId;
        this.activityId = activityId;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getEcDialogActivityMatchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDialogId() {
        return dialogId;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    /**
     * To-one relationship, resolved on first access.
     */
    public EcActivity getEcActivity() {
        Long __key = this.activityId;
        // Reloads whenever activityId has changed since the last resolve: after resolving for 5,
        // setActivityId(6) makes the next call load 6.
        if (ecActivity__resolvedKey == null || !ecActivity__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcActivityDao targetDao = daoSession.getEcActivityDao();
            // The load runs outside the lock; only the write of the object and its key is
            // synchronized, so the two are set together.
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
            // Updates the foreign key and marks it resolved, so the next getEcActivity returns
            // this object without a load; null clears both.
            activityId = ecActivity == null ? null : ecActivity.getActivityId();
            ecActivity__resolvedKey = activityId;
        }
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    public static EcDialogActivityMatch create(EcDialogActivityMatch ecDialogActivityMatch, EcDialog dialog, EcActivity ecActivity) {
        if (null == ecDialogActivityMatch) {
            ecDialogActivityMatch = new EcDialogActivityMatch();
        }
        // Both dialog and ecActivity must be non-null. Only the two foreign keys are set, so a
        // passed instance keeps its own id.
        ecDialogActivityMatch.setDialogId(dialog.getDialogId());
        ecDialogActivityMatch.setActivityId(ecActivity.getActivityId());

        return ecDialogActivityMatch;
    }


    @Override
    public boolean equals(final Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Comparing classes rejects subclasses, so equals stays symmetric between a parent and a
        // subclass.
        if (!(obj instanceof EcDialogActivityMatch) || obj.getClass() != this.getClass()) {
            return false;
        }

        final EcDialogActivityMatch other = (EcDialogActivityMatch) obj;
        // The cached activity and the session take no part, so equality depends only on the three
        // stored columns.
        return new EqualsBuilder()
                .append(this.id, other.id)
                .append(this.dialogId, other.dialogId)
                .append(this.activityId, other.activityId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects get equal hash codes.
        return new HashCodeBuilder().append(id).append(dialogId).append(activityId).toHashCode();
    }

}
