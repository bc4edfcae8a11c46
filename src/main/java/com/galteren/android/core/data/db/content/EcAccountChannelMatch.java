package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/** Class represents a content database entity. Also makes it Serializable. */
public class EcAccountChannelMatch implements Serializable {
	private static final long serialVersionUID = -6103344054797059219L;
	/**
	 * Null until the row is inserted or the id is set.
	 */
	private Long id;
	private Long accountId;
	private Long channelId;
	/** Used to resolve relations */
	transient private DaoSession daoSession;

	/** Used for active entity operations. */
	transient private EcAccountChannelMatchDao myDao;

	/**
	 * Cached target of channelId; ecChannel__resolvedKey records which key the cache belongs to.
	 */
	private EcChannel ecChannel;
	private Long ecChannel__resolvedKey;

	public EcAccountChannelMatch() {
	}

	public EcAccountChannelMatch(Long id) {
		this.id = id;
	}

	public EcAccountChannelMatch(Long id, Long accountId, Long channelId) {
		this.id = id;
		this.accountId = accountId;
		this.channelId = channelId;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// A null session also clears the DAO, so delete, update and refresh then throw instead of
		// running against a stale DAO.
		myDao = daoSession != null ? daoSession.getEcAccountChannelMatchDao() : null;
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

	public Long getChannelId() {
		return channelId;
	}

	public void setChannelId(Long channelId) {
		this.channelId = channelId;
	}

	/** To-one relationship, resolved on first access. */
	public EcChannel getEcChannel() {
		// The key is read once so the load and the cache mark use the same value even if channelId
		// changes meanwhile.
		Long __key = this.channelId;
		// Reloads when nothing is cached yet or channelId changed after the last resolve. A null
		// channelId never stays cached and is looked up again on each call.
		if (ecChannel__resolvedKey == null || !ecChannel__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			EcChannelDao targetDao = daoSession.getEcChannelDao();
			EcChannel ecChannelNew = targetDao.load(__key);
			// The load runs outside the lock; the lock only keeps the entity and its key in step
			// for other threads.
			synchronized (this) {
				ecChannel = ecChannelNew;
				ecChannel__resolvedKey = __key;
			}
		}
		return ecChannel;
	}

	public void setEcChannel(EcChannel ecChannel) {
		synchronized (this) {
			this.ecChannel = ecChannel;
			// Keeps the foreign key in line with the object passed; a null object clears
			// channelId.
			channelId = ecChannel == null ? null : ecChannel.getChannelId();
			// Marks the cache as current so the next get does not reload it from the database.
			ecChannel__resolvedKey = channelId;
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
	public boolean equals(Object obj) {
		// A null argument returns false and the same instance returns true.
		if (obj == null || obj == this) {
			return obj == this;
		} else if (obj instanceof EcAccountChannelMatch && obj.getClass() == this.getClass()) {
			EcAccountChannelMatch that = (EcAccountChannelMatch) obj;
			// Compares only the stored columns; cached relations and session fields are ignored.
			return new EqualsBuilder().append(this.id, that.id).append(this.accountId, that.accountId).append(this.channelId, that.channelId).isEquals();
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Built from the same three fields as equals, so equal objects hash alike; changing any of
		// them after putting the entity in a hash set changes its bucket.
		return new HashCodeBuilder().append(this.id).append(this.accountId).append(this.channelId).toHashCode();
	}
}
