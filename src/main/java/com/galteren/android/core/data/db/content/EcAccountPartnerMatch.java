/*
 * Links one account to one partner by id as a greenDAO entity. Once __setDaoSession has attached a
 * session, getEcPartner loads the partner lazily and caches it against the partnerId it was loaded
 * for. delete, update and refresh pass this object to its own DAO. The session and DAO fields are
 * transient, so a deserialized or newly built object stays detached until a session is set again.
 * Until then, every DAO-backed call throws DaoException.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class EcAccountPartnerMatch implements Serializable {

	private static final long serialVersionUID = -2123953615791693972L;
	private Long id;
	private Long accountId;
	private Long partnerId;

	private transient EcAccountPartnerMatchDao myDao;
	private transient DaoSession daoSession;

	private EcPartner ecPartner;
	/**
	 * The partnerId the cached ecPartner was loaded for; null means nothing is cached yet.
	 */
	private Long ecPartner__resolvedKey;


	public EcAccountPartnerMatch() {
	}

	public EcAccountPartnerMatch(Long id) {
		this.id = id;
	}

	public EcAccountPartnerMatch(Long id, Long accountId, Long partnerId) {
		this.id = id;
		this.accountId = accountId;
		this.partnerId = partnerId;
	}


	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		myDao = daoSession != null ? daoSession.getEcAccountPartnerMatchDao() : null;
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

	public Long getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(Long partnerId) {
		this.partnerId = partnerId;
	}

	/** To-one relationship, resolved on first access. */
	public EcPartner getEcPartner() {
		Long __key = this.partnerId;
		// Reloads whenever the cached key no longer matches partnerId. Example: the cache holds
		// partner 5, then setPartnerId(7) is called, so the next call loads 7. With a null
		// partnerId the cache never counts as valid, and the lookup runs on every call.
		if (ecPartner__resolvedKey == null || !ecPartner__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			EcPartnerDao targetDao = daoSession.getEcPartnerDao();
			EcPartner ecPartnerNew = targetDao.load(__key);
			// The load runs outside the lock; only the pair of assignments is locked, so the
			// object and its key change together.
			synchronized (this) {
				ecPartner = ecPartnerNew;
				ecPartner__resolvedKey = __key;
			}
		}
		return ecPartner;
	}

	public void setEcPartner(EcPartner ecPartner) {
		synchronized (this) {
			this.ecPartner = ecPartner;
			// Takes the id from the object, so the cache is valid at once and no load is needed;
			// null clears both.
			partnerId = ecPartner == null ? null : ecPartner.getPartnerId();
			ecPartner__resolvedKey = partnerId;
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
	 * account and partner must be non-null. Only the two foreign ids are set, so a reused instance
	 * keeps its id, and its cached partner stays until getEcPartner sees the key differ.
	 */
	public static EcAccountPartnerMatch create(EcAccountPartnerMatch accountPartnerMatch, EcAccount account, EcPartner partner) {
		if (accountPartnerMatch == null) {
			accountPartnerMatch = new EcAccountPartnerMatch();
		}

		accountPartnerMatch.setAccountId(account.getAccountId());
		accountPartnerMatch.setPartnerId(partner.getPartnerId());

		return accountPartnerMatch;
	}

	@Override
	public boolean equals(Object obj) {
        // Compares only the three stored ids; the session and the cached partner are ignored.
        return obj != null && (obj == this || obj instanceof EcAccountPartnerMatch && obj.getClass() == this.getClass() && new EqualsBuilder()
                .append(id, ((EcAccountPartnerMatch) obj).id)
                .append(accountId, ((EcAccountPartnerMatch) obj).accountId)
                .append(partnerId, ((EcAccountPartnerMatch) obj).partnerId)
                .isEquals());
	}

	@Override
	public int hashCode() {
        return new HashCodeBuilder()
                .append(id)
                .append(accountId)
                .append(partnerId)
                .toHashCode();
    }
}
