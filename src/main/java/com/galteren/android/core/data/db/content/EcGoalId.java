/*
 * Links an account to a goal with a sequence number and a dialog id, and resolves the EcAccount
 * for accountId lazily through the DaoSession set when the DAO attaches the entity. getEcAccount
 * caches the loaded account against the accountId it came from, and setEcAccount writes the
 * object, the key and the cache together. delete, update and refresh forward to the session's DAO
 * and throw DaoException while no session is set. Equality rests on goalId, sequence and accountId
 * only.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/** Mapping between Goal and Account */
public class EcGoalId implements Serializable {

    private Long id;
    private Long accountId;
    private Long goalId;
    private Integer sequence;
    private Long dialogId;
    /**
     * Cached account; it matches accountId only while ecAccount__resolvedKey equals accountId.
     */
    private EcAccount ecAccount;
    /**
     * The accountId the cached account was loaded for; it stays null until the first load or
     * setEcAccount.
     */
    private Long ecAccount__resolvedKey;
    /** Used for active entity operations. */
    private transient EcGoalIdDao myDao;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public EcGoalId() {
    }

    public EcGoalId(Long id) {
        this.id = id;
    }

    public EcGoalId(Long id, 
					    Long accountId,
					    Long goalId,
					    Integer sequence,
					    Long dialogId) {
		this.id = id;
		this.accountId = accountId;
		this.goalId = goalId;
		this.sequence = sequence;
		this.dialogId = dialogId;
		
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, after which delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getEcGoalIdDao() : null;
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

	public Long getGoalId() {
		return goalId;
	}

	public void setGoalId(Long goalId) {
		this.goalId = goalId;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}

	public Long getDialogId() {
		return dialogId;
	}

	public void setDialogId(Long dialogId) {
		this.dialogId = dialogId;
	}

    /** To-one relationship, resolved on first access. */
    public EcAccount getEcAccount() {
        Long __key = accountId;
        // Loads when nothing is cached or accountId changed since the last load; for example,
        // cached for 3 followed by setAccountId(4) forces a load of 4 on the next call. While
        // accountId is null the cached key stays null, so each call repeats the lookup.
        if (ecAccount__resolvedKey == null || !ecAccount__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcAccountDao targetDao = daoSession.getEcAccountDao();
            EcAccount ecAccountNew = targetDao.load(__key);
            // Only the write of the account and its key is locked, which keeps the pair
            // consistent; the load itself runs outside the lock.
            synchronized (this) {
                ecAccount = ecAccountNew;
            	ecAccount__resolvedKey = __key;
            }
        }
        return ecAccount;
    }

    public void setEcAccount(EcAccount ecAccount) {
        synchronized (this) {
            this.ecAccount = ecAccount;
            // Passing null clears accountId; otherwise the key becomes the account's own
            // accountId, so when that id is non-null the next getEcAccount returns this object
            // without reading the database.
            accountId = ecAccount == null ? null : ecAccount.getAccountId();
            ecAccount__resolvedKey = accountId;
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
	
	@Override
	public boolean equals(Object object) {

		boolean isEqual = false;

		if (null != object) {

			if (object == this) {
				isEqual = true;
			} else if ((object instanceof EcGoalId)
					&& (object.getClass() == this.getClass())) {
				final EcGoalId ecGoalId = (EcGoalId) object;
				// id and dialogId are left out, so rows with different row ids but the same goal,
				// sequence and account compare equal; for example, goal 10, sequence 1 and account
				// 2 match whatever their dialogId.
				isEqual = new EqualsBuilder().append(this.goalId, ecGoalId.goalId)
						.append(this.sequence, ecGoalId.sequence)
						.append(this.accountId, ecGoalId.accountId)
						.isEquals();
			}

		}

		return isEqual;

	}

	@Override
	public int hashCode() {

		// Hashes exactly the three fields equals uses, so equal instances share a hash code.
		return new HashCodeBuilder().append(this.goalId)
				.append(this.sequence)
				.append(this.accountId).toHashCode();
	}

}
