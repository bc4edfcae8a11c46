/*
 * Represents one dialog line, with its timing cues, text, media URLs and points ceiling, stored
 * through a DAO session, and fills it from server JSON via create. Once __setDaoSession attaches a
 * DaoSession, the line can delete, update and refresh itself through its own DAO, and can lazily
 * load its word-match lists keyed by lineId. Without a session those calls throw DaoException.
 * getCourseLineFeaturedWords runs a separate query filtered by course, dialog and line. equals and
 * hashCode look only at the thirteen column fields, not at the session or the cached lists.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EcLine implements Serializable
{
	private static final long serialVersionUID = -7080573645140404666L;

	private Long lineId;
	private Integer sequence;
	private Integer characterId;
	private String transcript;
	private String translation;
	private String videoUrl;
	private String thumbnailUrl;
	private Integer cueStart;
	private Integer cueEnd;
	private Integer slowSpeakStart;
	private Integer slowSpeakEnd;
	private Integer pointsMax;
	/**
	 * Primitive long, so unlike the other columns it can never be null and is 0 on a fresh
	 * instance.
	 */
	private long dialogId;

	/**
	 * Transient, so a deserialized line is detached until __setDaoSession is called again.
	 */
	@SuppressWarnings("all")
	private transient DaoSession daoSession;

	@SuppressWarnings("all")
	private transient EcLineDao myDao;

	/**
	 * Lazy caches filled by the relation getters below; null means not yet loaded or reset.
	 */
	private List<EcLineWordMatch> lineWordMatches;
	private List<EcLineFeaturedWordMatch> lineFeaturedWordMatches;

	public EcLine()
	{
	}

	public EcLine(Long lineId)
	{
		this.lineId = lineId;
	}

	public EcLine(Long lineId, Integer sequence, Integer characterId, String transcript, String translation, String videoUrl, String thumbnailUrl, Integer cueStart,
			Integer cueEnd, Integer slowSpeakStart, Integer slowSpeakEnd, Integer pointsMax, long dialogId)
	{
		this.lineId = lineId;
		this.sequence = sequence;
		this.characterId = characterId;
		this.transcript = transcript;
		this.translation = translation;
		this.videoUrl = videoUrl;
		this.thumbnailUrl = thumbnailUrl;
		this.cueStart = cueStart;
		this.cueEnd = cueEnd;
		this.slowSpeakStart = slowSpeakStart;
		this.slowSpeakEnd = slowSpeakEnd;
		this.pointsMax = pointsMax;
		this.dialogId = dialogId;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession)
	{
		this.daoSession = daoSession;
		// Caches this entity's own DAO so delete, update and refresh need no lookup; passing null
		// detaches both fields.
		myDao = daoSession != null ? daoSession.getEcLineDao() : null;
	}

	public Long getLineId()
	{
		return lineId;
	}

	public void setLineId(Long lineId)
	{
		this.lineId = lineId;
	}

	public Integer getSequence()
	{
		return sequence;
	}

	public void setSequence(Integer sequence)
	{
		this.sequence = sequence;
	}

	public Integer getCharacterId()
	{
		return characterId;
	}

	public void setCharacterId(Integer characterId)
	{
		this.characterId = characterId;
	}

	public String getTranscript()
	{
		return transcript;
	}

	public void setTranscript(String transcript)
	{
		this.transcript = transcript;
	}

	public String getTranslation()
	{
		return translation;
	}

	public void setTranslation(String translation)
	{
		this.translation = translation;
	}

	public String getVideoUrl()
	{
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl)
	{
		this.videoUrl = videoUrl;
	}

	public String getThumbnailUrl()
	{
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl)
	{
		this.thumbnailUrl = thumbnailUrl;
	}

	public Integer getCueStart()
	{
		return cueStart;
	}

	public void setCueStart(Integer cueStart)
	{
		this.cueStart = cueStart;
	}

	public Integer getCueEnd()
	{
		return cueEnd;
	}

	public void setCueEnd(Integer cueEnd)
	{
		this.cueEnd = cueEnd;
	}

	public Integer getSlowSpeakStart()
	{
		return slowSpeakStart;
	}

	public void setSlowSpeakStart(Integer slowSpeakStart)
	{
		this.slowSpeakStart = slowSpeakStart;
	}

	public Integer getSlowSpeakEnd()
	{
		return slowSpeakEnd;
	}

	public void setSlowSpeakEnd(Integer slowSpeakEnd)
	{
		this.slowSpeakEnd = slowSpeakEnd;
	}

	public Integer getPointsMax()
	{
		return pointsMax;
	}

	public void setPointsMax(Integer pointsMax)
	{
		this.pointsMax = pointsMax;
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
	public List<EcLineWordMatch> getLineWordMatches()
	{
		// A list that is already cached is returned even when the session is gone; only a first
		// load, or a load after a reset, needs an attached session.
		if (lineWordMatches == null)
		{
			if (daoSession == null)
			{
				throw new DaoException("Entity is detached from DAO context");
			}
			EcLineWordMatchDao targetDao = daoSession.getEcLineWordMatchDao();
			// The query runs outside the lock, so two threads loading at once may both query. Only
			// the first result is stored, and both threads return that stored list.
			List<EcLineWordMatch> lineWordMatchesNew = targetDao._queryEcLine_LineWordMatches(lineId);
			synchronized (this)
			{
				if (lineWordMatches == null)
				{
					lineWordMatches = lineWordMatchesNew;
				}
			}
		}
		return lineWordMatches;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetLineWordMatches()
	{
		// The next getLineWordMatches call queries the database again; references callers already
		// hold to the old list are not changed.
		lineWordMatches = null;
	}

	/** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
	public List<EcLineFeaturedWordMatch> getLineFeaturedWordMatches()
	{
		if (lineFeaturedWordMatches == null)
		{
			if (daoSession == null)
			{
				throw new DaoException("Entity is detached from DAO context");
			}
			EcLineFeaturedWordMatchDao targetDao = daoSession.getEcLineFeaturedWordMatchDao();
			// Uses the same lazy loading as getLineWordMatches, in which the first result stored
			// wins, keyed by this line's lineId.
			List<EcLineFeaturedWordMatch> lineFeaturedWordMatchesNew = targetDao._queryEcLine_LineFeaturedWordMatches(lineId);
			synchronized (this)
			{
				if (lineFeaturedWordMatches == null)
				{
					lineFeaturedWordMatches = lineFeaturedWordMatchesNew;
				}
			}
		}
		return lineFeaturedWordMatches;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetLineFeaturedWordMatches()
	{
		lineFeaturedWordMatches = null;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete()
	{
		if (myDao == null)
		{
			throw new DaoException("Entity is detached from DAO context");
		}
		// Uses the DAO cached by __setDaoSession; a line built by create or a constructor has none
		// until it is attached.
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
	 * Updates the given line in place or builds a new one. Only a new line takes its id from
	 * dialogLineID, through getLong, which throws JSONException if that key is absent. Every other
	 * column is overwritten on both paths, with null passed as the default for absent keys.
	 * dialogId comes from the argument, not from the JSON.
	 */
	public static EcLine create(EcLine ecLine, JSONObject lineJson, long dialogId) throws JSONException
	{
		if (ecLine == null)
		{
			ecLine = new EcLine();
			ecLine.setLineId(lineJson.getLong("dialogLineID"));
		}

		ecLine.setSequence(JsonUtil.optInt(lineJson, "sequence", null));
		ecLine.setCharacterId(JsonUtil.optInt(lineJson, "characterID", null));
		ecLine.setTranscript(JsonUtil.optString(lineJson, "transcript", null));
		ecLine.setTranslation(JsonUtil.optString(lineJson, "translation", null));
		ecLine.setVideoUrl(JsonUtil.optString(lineJson, "videoURL", null));
		ecLine.setThumbnailUrl(JsonUtil.optString(lineJson, "thumbnailURL", null));
		ecLine.setCueStart(JsonUtil.optInt(lineJson, "cueStart", null));
		ecLine.setCueEnd(JsonUtil.optInt(lineJson, "cueEnd", null));
		ecLine.setSlowSpeakStart(JsonUtil.optInt(lineJson, "slowSpeakStart", null));
		ecLine.setSlowSpeakEnd(JsonUtil.optInt(lineJson, "slowSpeakEnd", null));
		ecLine.setPointsMax(JsonUtil.optInt(lineJson, "pointsMax", null));
		ecLine.setDialogId(dialogId);

		return ecLine;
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
			else if (o instanceof EcLine && o.getClass() == getClass())
			{
				// Compares only persisted columns; the session and cached lists are left out, so
				// an attached copy and a detached copy with the same data are equal.
				EcLine that = (EcLine) o;
				result = (new EqualsBuilder()
						.append(this.lineId, that.lineId)
						.append(this.sequence, that.sequence)
						.append(this.characterId, that.characterId)
						.append(this.transcript, that.transcript)
						.append(this.translation, that.translation)
						.append(this.videoUrl, that.videoUrl)
						.append(this.thumbnailUrl, that.thumbnailUrl)
						.append(this.cueStart, that.cueStart)
						.append(this.cueEnd, that.cueEnd)
						.append(this.slowSpeakStart, that.slowSpeakStart)
						.append(this.slowSpeakEnd, that.slowSpeakEnd)
						.append(this.pointsMax, that.pointsMax)
						.append(this.dialogId, that.dialogId)
						.isEquals());
			}
		}
		return result;
	}

	@Override
	public int hashCode()
	{
		// Matches the field set and order of equals, so equal lines hash alike; mutating a column
		// changes the hash.
		return new HashCodeBuilder()
				.append(this.lineId)
				.append(this.sequence)
				.append(this.characterId)
				.append(this.transcript)
				.append(this.translation)
				.append(this.videoUrl)
				.append(this.thumbnailUrl)
				.append(this.cueStart)
				.append(this.cueEnd)
				.append(this.slowSpeakStart)
				.append(this.slowSpeakEnd)
				.append(this.pointsMax)
				.append(this.dialogId)
				.toHashCode();
	}

	public List<EcCourseLineFeaturedWordMatch> getCourseLineFeaturedWords(long courseId)
	{
		// Needs an attached session, because daoSession is dereferenced directly here.
		QueryBuilder<EcCourseLineFeaturedWordMatch> matches = daoSession.getEcCourseLineFeaturedWordMatchDao().queryBuilder();
		// The conditions passed together to where are combined with AND, so only matches for this
		// course, this line's dialog and this line's id are returned.
		matches.where(EcCourseLineFeaturedWordMatchDao.Properties.CourseId.eq(courseId), EcCourseLineFeaturedWordMatchDao.Properties.DialogId.eq(getDialogId()),
				EcCourseLineFeaturedWordMatchDao.Properties.LineId.eq(getLineId()));
		return matches.list();
	}
}
