/*
 * Holds one row linking a dialog search (dialogSearchId) to a dialog (dialogId), with the EcDialog
 * loaded lazily through the DaoSession that the DAO sets on attach. getEcDialog caches the loaded
 * dialog against the key it was loaded for and reloads when dialogId changes. setEcDialog updates
 * the object, the key and the cache together. delete, update and refresh forward to the session's
 * DAO and throw DaoException while no session is set, and equality covers id, dialogSearchId and
 * dialogId.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/** Links an EcDialogSearch to a dialog it matched. */
public class EcDialogSearchDialogMatch implements Serializable {

    private static final long serialVersionUID = 2870649621722794005L;
    private Long id;
    private Long dialogSearchId;
    private Long dialogId;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient EcDialogSearchDialogMatchDao myDao;
    /**
     * Cached dialog; it matches dialogId only while ecDialog__resolvedKey equals dialogId.
     */
    private EcDialog ecDialog;
    /**
     * The dialogId the cached ecDialog belongs to; null means nothing is cached yet.
     */
    private Long ecDialog__resolvedKey;

    public EcDialogSearchDialogMatch() {
    }

    public EcDialogSearchDialogMatch(Long id) {
        this.id = id;
    }

    public EcDialogSearchDialogMatch( Long id, 
    								  Long dialogSearchId,
    								  Long dialogId) {
    	this.id = id;
        this.dialogSearchId = dialogSearchId;
        this.dialogId = dialogId;
               
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null makes myDao null as well, so the delete, update and refresh calls below
        // then throw.
        myDao = daoSession != null ? daoSession.getEcDialogSearchDialogMatchDao() : null;
    }

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDialogSearchId() {
		return dialogSearchId;
	}

	public void setDialogSearchId(Long dialogSearchId) {
		this.dialogSearchId = dialogSearchId;
	}

	public Long getDialogId() {
		return dialogId;
	}

	public void setDialogId(Long dialogId) {
		this.dialogId = dialogId;
	}

    /** To-one relationship, resolved on first access. */
    public EcDialog getEcDialog() {
        Long __key = dialogId;
        // Loads when nothing is cached or dialogId changed since the last load; for example,
        // cached for 5 followed by setDialogId(6) forces a load of 6. While dialogId is null the
        // stored key stays null, so every call repeats the lookup.
        if (ecDialog__resolvedKey == null || !ecDialog__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcDialogDao targetDao = daoSession.getEcDialogDao();
            EcDialog ecDialogNew = targetDao.load(__key);
            // The load runs outside the lock; only the write of the value and its key is
            // synchronized, so the two are set together.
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
            // A null dialog clears dialogId; if the dialog's own id is null the key stays null
            // too, so the next getEcDialog goes to the DAO again.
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
	
    public static EcDialogSearchDialogMatch create(EcDialogSearchDialogMatch ecDialogSearchDialogMatch,
    													EcDialogSearch ecDialogSearch,
    													EcDialog ecDialog) {
    	

		// A null first argument yields a new unsaved instance; otherwise the given one is updated
		// in place and returned with its id unchanged. Both ecDialogSearch and ecDialog are
		// dereferenced, so neither may be null.
		if (null == ecDialogSearchDialogMatch) {
			ecDialogSearchDialogMatch = new EcDialogSearchDialogMatch();
	
		}

		ecDialogSearchDialogMatch.setDialogSearchId(ecDialogSearch.getDialogSearchId());
		ecDialogSearchDialogMatch.setDialogId(ecDialog.getDialogId());

		return ecDialogSearchDialogMatch;
	}

	@Override
	public boolean equals(Object object) {

		boolean isEqual = false;

		if (null != object) {

			if (object == this) {
				isEqual = true;
			} else if ((object instanceof EcDialogSearchDialogMatch)
					&& (object.getClass() == this.getClass())) {
				final EcDialogSearchDialogMatch ecDialogSearchDialogMatch = (EcDialogSearchDialogMatch) object;
				// The getClass test stops subclasses from comparing equal, so equals stays
				// symmetric.
				isEqual = new EqualsBuilder()
				
						.append(this.id, ecDialogSearchDialogMatch.id)
						.append(this.dialogSearchId,
								ecDialogSearchDialogMatch.dialogSearchId)
						.append(this.dialogId,
								ecDialogSearchDialogMatch.dialogId).isEquals();
			}

		}

		return isEqual;

	}

	@Override
	public int hashCode() {

		// Hashes the same three fields equals compares; because they are mutable, changing one
		// after adding the entity to a hash-based collection means it can no longer be found
		// there.
		return new HashCodeBuilder().append(this.id)
				.append(this.dialogSearchId).append(this.dialogId)
				.toHashCode();
	} 

}
