/*
 * Stores one account-to-role-type link as a greenDAO entity keyed by its own id. __setDaoSession
 * must be called first, because it fills both transient fields. getEcRoleType needs those fields
 * to load the role type, and delete, update and refresh need them to reach this entity's DAO.
 * Because the fields are transient, a deserialized copy is detached, and those calls throw
 * DaoException until the session is set again. The resolved key ties the cached role type to the
 * roleTypeId it was loaded for.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class EcAccountRoleTypeMatch implements Serializable {

	private static final long serialVersionUID = -5328547430357448148L;
	private Long id;
	private Long accountId;
	private Long roleTypeId;

	private transient EcAccountRoleTypeMatchDao myDao;
	private transient DaoSession daoSession;

	private EcRoleType ecRoleType;
	private Long ecRoleType__resolvedKey;


	public EcAccountRoleTypeMatch() {
	}

	public EcAccountRoleTypeMatch(Long id) {
		this.id = id;
	}

	public EcAccountRoleTypeMatch(Long id, Long accountId, Long roleTypeId) {
		this.id = id;
		this.accountId = accountId;
		this.roleTypeId = roleTypeId;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session detaches the entity by also clearing the DAO.
		myDao = daoSession != null ? daoSession.getEcAccountRoleTypeMatchDao() : null;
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

	public Long getRoleTypeId() {
		return roleTypeId;
	}

	public void setRoleTypeId(Long roleTypeId) {
		this.roleTypeId = roleTypeId;
	}

	/** To-one relationship, resolved on first access. */
	public EcRoleType getEcRoleType() {
		Long __key = this.roleTypeId;
		// The cache is used only while the stored key equals roleTypeId. Example: calling
		// setRoleTypeId(4) after a load for 2 makes the next call load 4. A null roleTypeId never
		// matches, so it goes to the DAO each time.
		if (ecRoleType__resolvedKey == null || !ecRoleType__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			EcRoleTypeDao targetDao = daoSession.getEcRoleTypeDao();
			// Loaded before locking, so the DAO call does not hold this object's monitor.
			EcRoleType ecRoleTypeNew = targetDao.load(__key);
			synchronized (this) {
				ecRoleType = ecRoleTypeNew;
				ecRoleType__resolvedKey = __key;
			}
		}
		return ecRoleType;
	}

	public void setEcRoleType(EcRoleType ecRoleType) {
		synchronized (this) {
			this.ecRoleType = ecRoleType;
			// Setting the object also sets the id and the resolved key, so a later get returns it
			// without a lookup; null clears all three.
			roleTypeId = ecRoleType == null ? null : ecRoleType.getRoleTypeId();
			ecRoleType__resolvedKey = roleTypeId;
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
	 * Throws NullPointerException if account or roleType is null. Neither the id nor the cached
	 * role type is touched.
	 */
	public static EcAccountRoleTypeMatch create(EcAccountRoleTypeMatch accountRoleTypeMatch, EcAccount account, EcRoleType roleType) {
		if (accountRoleTypeMatch == null) {
			accountRoleTypeMatch = new EcAccountRoleTypeMatch();
		}

		accountRoleTypeMatch.setAccountId(account.getAccountId());
		accountRoleTypeMatch.setRoleTypeId(roleType.getRoleTypeId());

		return accountRoleTypeMatch;
	}

	@Override
	public boolean equals(Object obj) {
        return obj != null && (obj == this || obj instanceof EcAccountRoleTypeMatch && obj.getClass() == this.getClass() && new EqualsBuilder()
                .append(id, ((EcAccountRoleTypeMatch) obj).id)
                .append(accountId, ((EcAccountRoleTypeMatch) obj).accountId)
                .append(roleTypeId, ((EcAccountRoleTypeMatch) obj).roleTypeId)
                .isEquals());
	}

	@Override
	public int hashCode() {
        return new HashCodeBuilder()
                .append(id)
                .append(accountId)
                .append(roleTypeId)
                .toHashCode();
    }

}
