/*
 * Holds one link row joining a dialog progress id to an activity progress id, and loads the linked
 * EcActivityProgress on demand through the DaoSession set by __setDaoSession. When detached, the
 * relation getter and the active operations throw DaoException. create fills a new or given
 * instance from a dialog progress and an activity progress without saving it. equals and hashCode
 * read only the three id fields, so the cached relation and the session never affect them.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class EcDialogActivityProgressMatch implements Serializable {

    private Long id;
    private Long dialogProgressId;
    private Long activityProgressId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcDialogActivityProgressMatchDao myDao;

    /**
     * Last resolved target; it is valid only while ecActivityProgress__resolvedKey equals
     * activityProgressId.
     */
    private EcActivityProgress ecActivityProgress;
    private Long ecActivityProgress__resolvedKey;

    /**
     * Fixed serialization version. The transient session and DAO are not serialized, so a
     * deserialized instance stays detached until __setDaoSession is called again.
     */
    private static final long serialVersionUID = 5872753429880895231L;

    public EcDialogActivityProgressMatch() {
    }

    public EcDialogActivityProgressMatch(Long id) {
        this.id = id;
    }

    public EcDialogActivityProgressMatch(Long id, Long dialogProgressId, Long activityProgressId) {
        this.id = id;
        this.dialogProgressId = dialogProgressId;
        this.activityProgressId = activityProgressId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, so delete, update and refresh fail along with relation
        // lookups.
        myDao = daoSession != null ? daoSession.getEcDialogActivityProgressMatchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDialogProgressId() {
        return dialogProgressId;
    }

    public void setDialogProgressId(Long dialogProgressId) {
        this.dialogProgressId = dialogProgressId;
    }

    public Long getActivityProgressId() {
        return activityProgressId;
    }

    public void setActivityProgressId(Long activityProgressId) {
        this.activityProgressId = activityProgressId;
    }

    /** To-one relationship, reloaded whenever the foreign key has changed since the last resolve. */
    public EcActivityProgress getEcActivityProgress() {
        Long key = activityProgressId;
        // A null activityProgressId is stored as a null resolved key, so every call with a null
        // foreign key goes back to the DAO.
        if (ecActivityProgress__resolvedKey == null
        		|| !ecActivityProgress__resolvedKey.equals(key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcActivityProgressDao targetDao = daoSession.getEcActivityProgressDao();
            // The load runs outside the lock; only the object and its key are published together
            // under it.
            EcActivityProgress ecActivityProgressNew = targetDao.load(key);
            synchronized (this) {
                ecActivityProgress = ecActivityProgressNew;
                ecActivityProgress__resolvedKey = key;
            }
        }
        return ecActivityProgress;
    }

    public void setEcActivityProgress(EcActivityProgress ecActivityProgress) {
        synchronized (this) {
        	this.ecActivityProgress = ecActivityProgress;
            // A target not yet inserted has a null id, so this foreign key becomes null; insert
            // the activity progress first.
            activityProgressId = (ecActivityProgress == null ? null
            		: ecActivityProgress.getActivityProgressId());
            ecActivityProgress__resolvedKey = activityProgressId;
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
     * Reuses the given instance, or makes a new one when it is null, then copies the two foreign
     * keys. The id, the session and the cached relation are left as they were, and nothing is
     * written to the database. Both progress arguments must be non-null.
     */
    public static EcDialogActivityProgressMatch create(final EcDialogActivityProgressMatch ecDialogActivityProgressMatch, final EcDialogProgress ecDialogProgress, final EcActivityProgress ecActivityProgress) {
    	EcDialogActivityProgressMatch returnEcDialogActivityProgressMatch = ecDialogActivityProgressMatch;
    	if (returnEcDialogActivityProgressMatch== null) {
    		returnEcDialogActivityProgressMatch = new EcDialogActivityProgressMatch();
    	}
    	returnEcDialogActivityProgressMatch.setDialogProgressId(ecDialogProgress.getDialogProgressId());
    	// If the cached ecActivityProgress was loaded for another key, this new key makes the next
    	// getEcActivityProgress load again.
    	returnEcDialogActivityProgressMatch.setActivityProgressId(ecActivityProgress.getActivityProgressId());
    	return returnEcDialogActivityProgressMatch;
    }

    @Override
    public boolean equals(final Object o) {
        boolean isEqual = false;
        if (o != null) {
            if (o == this) {
                isEqual = true;
            }
            else if ((o instanceof EcDialogActivityProgressMatch) && (o.getClass() == this.getClass())) {
            	final EcDialogActivityProgressMatch that = (EcDialogActivityProgressMatch) o;
                isEqual = new EqualsBuilder()
                        .append(this.id, that.id)
                        .append(this.dialogProgressId, that.dialogProgressId)
                        .append(this.activityProgressId, that.activityProgressId)
                        .isEquals();
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal instances hash alike. Changing any of
        // them, such as setting id after insert, changes the hash, so do not change an instance
        // held in a hash-based collection.
        return new HashCodeBuilder()
                .append(this.id)
                .append(this.dialogProgressId)
                .append(this.activityProgressId)
                .toHashCode();
    }
}
