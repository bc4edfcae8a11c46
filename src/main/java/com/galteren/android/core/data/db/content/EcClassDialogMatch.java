/*
 * Holds one link between a class id and a dialog id, with its own row id, and lazily loads the
 * linked EcDialog. The DAO sets the session through __setDaoSession, which enables getEcDialog and
 * the delete, update and refresh shortcuts; on a detached entity each of these throws
 * DaoException. equals and hashCode use id, classId and dialogId together.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity persisted through EcClassDialogMatchDao.
 */
public class EcClassDialogMatch implements Serializable {

    private Long id;
    private Long classId;
    private Long dialogId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcClassDialogMatchDao myDao;

    private EcDialog ecDialog;
    /**
     * The dialogId for which ecDialog was last loaded or set. A mismatch with the current dialogId
     * makes the next getEcDialog reload.
     */
    private Long ecDialog__resolvedKey;

    /**
     * The session and DAO fields are transient, so a deserialized copy is detached until a session
     * is set again, while the cached ecDialog travels with it.
     */
    private static final long serialVersionUID = 2848335245739543580L;

    public EcClassDialogMatch() {
    }

    public EcClassDialogMatch(Long id) {
        this.id = id;
    }

    public EcClassDialogMatch(Long id, Long classId, Long dialogId) {
        this.id = id;
        this.classId = classId;
        this.dialogId = dialogId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes the shortcut methods throw.
        myDao = daoSession != null ? daoSession.getEcClassDialogMatchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public Long getDialogId() {
        return dialogId;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
    }

    /** To-one relationship, resolved on first access. */
    public EcDialog getEcDialog() {
        Long __key = this.dialogId;
        // Reloads when nothing has been resolved yet or dialogId changed since, e.g. after
        // setDialogId(7) following a load for 5. A null dialogId leaves the resolved key null, so
        // each call repeats the lookup.
        if (ecDialog__resolvedKey == null || !ecDialog__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcDialogDao targetDao = daoSession.getEcDialogDao();
            // The lookup runs outside the lock; only the two field writes are synchronized so they
            // change together.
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
            // Setting the relation also rewrites the foreign key and marks it resolved, so
            // getEcDialog returns this object without a query. Passing null clears all three.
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

    /**
     * Builds an unsaved link with a null id. The primitive parameters mean neither classId nor
     * dialogId can be null here.
     */
    public static EcClassDialogMatch create(long classId, long dialogId) {
        EcClassDialogMatch ecClassDialogMatch = new EcClassDialogMatch();
        ecClassDialogMatch.setClassId(classId);
        ecClassDialogMatch.setDialogId(dialogId);
        return ecClassDialogMatch;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // The getClass comparison also rejects subclasses, keeping equals symmetric.
        if (!(o instanceof EcClassDialogMatch) || (o.getClass() != getClass())) {
            return false;
        }

        EcClassDialogMatch that = (EcClassDialogMatch) o;

        // Two unsaved links with the same class and dialog ids and null ids compare equal.
        return new EqualsBuilder()
                .append(this.id, that.id)
                .append(this.classId, that.classId)
                .append(this.dialogId, that.dialogId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(this.id)
                .append(this.classId)
                .append(this.dialogId)
                .toHashCode();
    }

}
