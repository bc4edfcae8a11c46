/*
 * Links one dialog line to one featured word at a given position, stored through a DAO session.
 * The to-one getEcWord caches the loaded EcWord together with the key it was loaded for, and
 * reloads whenever wordId has changed since. setEcWord keeps the cache and wordId in step. create
 * fills the link from an EcLine and an EcWord. equals and hashCode use only the four columns.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class EcLineFeaturedWordMatch implements Serializable
{
	private static final long serialVersionUID = -1235924923250286772L;

	private Long id;
	private Long lineId;
	private Long wordId;
	private Integer sequence;

	@SuppressWarnings("all")
	private transient DaoSession daoSession;

	@SuppressWarnings("all")
	private transient EcLineFeaturedWordMatchDao myDao;

	private EcWord ecWord;
	/**
	 * The wordId that the cached ecWord was loaded for; any mismatch with the current wordId
	 * forces a reload.
	 */
	private Long ecWord__resolvedKey;

	public EcLineFeaturedWordMatch()
	{
	}

	public EcLineFeaturedWordMatch(Long id)
	{
		this.id = id;
	}

	public EcLineFeaturedWordMatch(Long id, Long lineId, Long wordId, Integer sequence)
	{
		this.id = id;
		this.lineId = lineId;
		this.wordId = wordId;
		this.sequence = sequence;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession)
	{
		this.daoSession = daoSession;
		myDao = daoSession != null ? daoSession.getEcLineFeaturedWordMatchDao() : null;
	}

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public Long getLineId()
	{
		return lineId;
	}

	public void setLineId(Long lineId)
	{
		this.lineId = lineId;
	}

	public Long getWordId()
	{
		return wordId;
	}

	public void setWordId(Long wordId)
	{
		this.wordId = wordId;
	}

	public Integer getSequence()
	{
		return sequence;
	}

	public void setSequence(Integer sequence)
	{
		this.sequence = sequence;
	}

	/** To-one relationship, resolved on first access. */
	public EcWord getEcWord()
	{
		Long __key = wordId;
		// Example: after a load for word 5, create sets wordId to 7; the keys differ, so the next
		// call loads word 7. With a null wordId the resolved key stays null, so every call goes
		// back to the DAO.
		if (ecWord__resolvedKey == null || !ecWord__resolvedKey.equals(__key))
		{
			if (daoSession == null)
			{
				throw new DaoException("Entity is detached from DAO context");
			}
			EcWordDao targetDao = daoSession.getEcWordDao();
			EcWord ecWordNew = targetDao.load(__key);
			synchronized (this)
			{
				// Word and key are assigned together under the lock, so a concurrent setEcWord
				// cannot interleave between the two assignments.
				ecWord = ecWordNew;
				ecWord__resolvedKey = __key;
			}
		}
		return ecWord;
	}

	public void setEcWord(EcWord ecWord)
	{
		synchronized (this)
		{
			this.ecWord = ecWord;
			// A null word clears wordId and records null as the resolved key, so the cached null
			// is what getEcWord returns.
			wordId = ecWord == null ? null : ecWord.getWordId();
			ecWord__resolvedKey = wordId;
		}
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete()
	{
		if (myDao == null)
		{
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update()
	{
		if (myDao == null)
		{
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	public void refresh()
	{
		if (myDao == null)
		{
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	// KEEP METHODS - put your custom methods here

	public static EcLineFeaturedWordMatch create(EcLineFeaturedWordMatch ecLineFeaturedWordMatch, EcLine ecLine, EcWord ecWord, int sequence)
	{
		// Reuses the given match or makes a new one; id is left untouched, so an existing row
		// keeps its key. ecLine and ecWord must be non-null. wordId is set directly, so a stale
		// cached ecWord is replaced only on the next getEcWord, through the key check.
		if (ecLineFeaturedWordMatch == null)
		{
			ecLineFeaturedWordMatch = new EcLineFeaturedWordMatch();
		}

		ecLineFeaturedWordMatch.setLineId(ecLine.getLineId());
		ecLineFeaturedWordMatch.setWordId(ecWord.getWordId());
		ecLineFeaturedWordMatch.setSequence(sequence);

		return ecLineFeaturedWordMatch;
	}

	@Override
	public boolean equals(Object o)
	{
		boolean result = false;
		if (o != null)
		{
			if (o == this)
			{
				result = true;
			}
			else if (o instanceof EcLineFeaturedWordMatch && o.getClass() == getClass())
			{
				EcLineFeaturedWordMatch that = (EcLineFeaturedWordMatch) o;
				result = (new EqualsBuilder()
						.append(this.id, that.id)
						.append(this.lineId, that.lineId)
						.append(this.wordId, that.wordId)
						.append(this.sequence, that.sequence)
						.isEquals());
			}
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		return new HashCodeBuilder()
				.append(this.id)
				.append(this.lineId)
				.append(this.wordId)
				.append(this.sequence)
				.toHashCode();
	}

	// KEEP METHODS END
}
