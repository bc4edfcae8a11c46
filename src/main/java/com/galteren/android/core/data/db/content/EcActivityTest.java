package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity mapped to table EC_ACTIVITY_TEST.
 */
public class EcActivityTest implements Serializable
{

	/**
	 * A fixed id keeps serialized instances readable across builds that leave the fields
	 * compatible.
	 */
	private static final long serialVersionUID = 1670658027941447202L;

	private Long activityId;

	private Integer activityTypeId;

	private String title;

	/**
	 * This is a primitive because DIALOG_ID is NOT NULL. An unset value reads and stores as 0.
	 */
	private long dialogId;

	/** Used to resolve relations */
	private transient DaoSession daoSession;

	/** Used for active entity operations. */
	private transient EcActivityTestDao myDao;

	private List<EcActivityTestQuestionMatch> activityTestQuestionMatches;

	public EcActivityTest()
	{
	}

	public EcActivityTest(Long activityId)
	{
		this.activityId = activityId;
	}

	public EcActivityTest(Long activityId, Integer activityTypeId, String title, long dialogId)
	{
		this.activityId = activityId;
		this.activityTypeId = activityTypeId;
		this.title = title;
		this.dialogId = dialogId;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession)
	{
		this.daoSession = daoSession;
		// A null session also clears myDao, which makes delete, update and refresh throw
		// afterwards.
		myDao = daoSession != null ? daoSession.getEcActivityTestDao() : null;
	}

	public Long getActivityId()
	{
		return activityId;
	}

	public void setActivityId(Long activityId)
	{
		this.activityId = activityId;
	}

	public Integer getActivityTypeId()
	{
		return activityTypeId;
	}

	public void setActivityTypeId(Integer activityTypeId)
	{
		this.activityTypeId = activityTypeId;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public long getDialogId()
	{
		return dialogId;
	}

	public void setDialogId(long dialogId)
	{
		this.dialogId = dialogId;
	}

	/** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
	public List<EcActivityTestQuestionMatch> getActivityTestQuestionMatches()
	{
		if (activityTestQuestionMatches == null)
		{
			if (daoSession == null)
			{
				throw new DaoException("Entity is detached from DAO context");
			}
			EcActivityTestQuestionMatchDao targetDao = daoSession.getEcActivityTestQuestionMatchDao();
			// The query runs outside the lock, so two threads may both query. Only the first
			// result is kept, and every caller sees the same list.
			List<EcActivityTestQuestionMatch> activityTestQuestionMatchesNew = targetDao
					._queryEcActivityTest_ActivityTestQuestionMatches(activityId);
			synchronized (this)
			{
				if (activityTestQuestionMatches == null)
				{
					activityTestQuestionMatches = activityTestQuestionMatchesNew;
				}
			}
		}
		return activityTestQuestionMatches;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetActivityTestQuestionMatches()
	{
		activityTestQuestionMatches = null;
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

	/**
	 * Reuses the passed instance when non-null. Missing JSON keys become null fields, and dialogId
	 * comes from the caller, not the JSON.
	 */
	public static EcActivityTest create(EcActivityTest ecActivityTest, JSONObject activityTestJson, long dialogId)
			throws JSONException
	{
		if (ecActivityTest == null)
		{
			ecActivityTest = new EcActivityTest();
		}

		// A null activityId lets the table assign the rowid on insert.
		ecActivityTest.setActivityId(JsonUtil.optLong(activityTestJson, "activityID", null));
		ecActivityTest.setActivityTypeId(JsonUtil.optInt(activityTestJson, "activityTypeID", null));
		ecActivityTest.setTitle(JsonUtil.optString(activityTestJson, "title", null));
		ecActivityTest.setDialogId(dialogId);

		return ecActivityTest;
	}

	/**
	 * Builds a fresh list on each call. Loading the relation throws if the entity is detached.
	 */
	public List<EcQuestion> getQuestions()
	{
		List<EcQuestion> ecQuestions = new ArrayList<EcQuestion>();
		for (EcActivityTestQuestionMatch match : getActivityTestQuestionMatches())
		{
			ecQuestions.add(match.getEcQuestion());
		}
		return ecQuestions;
	}

	@Override
	public boolean equals(Object that)
	{
		if (that != null)
		{
			if (that == this)
			{
				return true;
			}
			// The exact class must match, keeping equals symmetric with subclasses.
			if ((that instanceof EcActivityTest) && (that.getClass() == this.getClass()))
			{
				EcActivityTest x = (EcActivityTest) that;
				return new EqualsBuilder().append(activityId, x.activityId).append(activityTypeId, x.activityTypeId)
						.append(title, x.title).append(dialogId, x.dialogId).isEquals();
			}
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		return new HashCodeBuilder().append(activityId).append(activityTypeId).append(title).append(dialogId)
				.toHashCode();
	}

}
