/*
 * Holds the progress of one dialog line and judges that progress against a list of featured words.
 * Its learned words load lazily through a DaoSession, which __setDaoSession must supply. Until
 * then getLearnedWords, delete, update and refresh throw DaoException, except that getLearnedWords
 * still returns a list that is already loaded. create fills an instance from a JSONObject.
 * isCompleted, isStarted and isAnswered combine the stored progressStatus with the states of
 * matching EcLearnedWord records, the first two through getProgressFor.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EcLearnedLine implements Serializable {
	private static final long serialVersionUID = -815705569788327104L;
	private Long learnedLineId;
	private long lineId;
	private Integer progressStatus;
	private long activityProgressId;
	/**
	 * Cached result of the to-many query; null means not yet loaded. Changing this list is never
	 * written to the database.
	 */
	private List<EcLearnedWord> learnedWords;
	/** Used to resolve relations */
	private transient DaoSession daoSession;
	/** Used for active entity operations. */
	private transient EcLearnedLineDao myDao;

	public EcLearnedLine() {
	}

	public EcLearnedLine(Long learnedLineId) {
		this.learnedLineId = learnedLineId;
	}

	public EcLearnedLine(Long learnedLineId, long lineId, Integer progressStatus, long activityProgressId) {
		this.learnedLineId = learnedLineId;
		this.lineId = lineId;
		this.progressStatus = progressStatus;
		this.activityProgressId = activityProgressId;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		// Both session fields are transient, so after deserialization they are null and the entity
		// stays detached until this is called again. Passing null detaches it explicitly.
		this.daoSession = daoSession;
		myDao = daoSession != null ? daoSession.getEcLearnedLineDao() : null;
	}

	public Long getLearnedLineId() {
		return learnedLineId;
	}

	public void setLearnedLineId(Long learnedLineId) {
		this.learnedLineId = learnedLineId;
	}

	public long getLineId() {
		return lineId;
	}

	public void setLineId(long lineId) {
		this.lineId = lineId;
	}

	public Integer getProgressStatus() {
		return progressStatus;
	}

	public void setProgressStatus(Integer progressStatus) {
		this.progressStatus = progressStatus;
	}

	public long getActivityProgressId() {
		return activityProgressId;
	}

	public void setActivityProgressId(long activityProgressId) {
		this.activityProgressId = activityProgressId;
	}

	/** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
	public List<EcLearnedWord> getLearnedWords() {
		// The query runs outside the lock, so two threads may both query. The second null check
		// keeps only the first list assigned, and both callers then return that same list.
		if (learnedWords == null) {
			if (daoSession == null) {
				// Thrown only when no list is cached yet; a cached list is returned even when the
				// entity is detached.
				throw new DaoException("Entity is detached from DAO context");
			}
			EcLearnedWordDao targetDao = daoSession.getEcLearnedWordDao();
			List<EcLearnedWord> learnedWordsNew = targetDao._queryEcLearnedLine_LearnedWords(learnedLineId);
			synchronized (this) {
				if (learnedWords == null) {
					learnedWords = learnedWordsNew;
				}
			}
		}
		return learnedWords;
	}

	/** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetLearnedWords() {
		// The next getLearnedWords call queries the database again, picking up learned words
		// changed since the last load.
		learnedWords = null;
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
	 * Creates an EcLearnedLine, or fills the given one, from a JSONObject
	 * 
	 * @throws JSONException
	 */
	public static EcLearnedLine create(EcLearnedLine ecLearnedLine, JSONObject learnedLineJson,
	                                   long activityProgressId) throws JSONException {
		// Only a newly created instance gets NOT_STARTED. A passed-in instance keeps its existing
		// status and id, so filling it again does not reset its progress.
		if (null == ecLearnedLine) {
			ecLearnedLine = new EcLearnedLine();
			ecLearnedLine.setProgressStatus(EcConstants.ProgressStatus.NOT_STARTED.getValue());
		}
		// getLong throws JSONException when dialogLineID is absent or not numeric, before anything
		// on a passed-in instance has been changed.
		ecLearnedLine.setLineId(learnedLineJson.getLong("dialogLineID"));
		ecLearnedLine.setActivityProgressId(activityProgressId);
		return ecLearnedLine;
	}

	/**
	 * Returns true if progress status is completed
	 */
	public boolean isCompleted() {
		// With an empty list, getProgressFor falls back to the stored status, so this tests
		// progressStatus alone.
		return isCompleted(new ArrayList<EcWord>());
	}
	
	public boolean isCompleted(List<EcWord> featuredWord) {
		// The null check must come first: getProgressFor can return the stored Integer, and
		// unboxing a null one would throw NullPointerException.
		return null != progressStatus
				&& getProgressFor(featuredWord) == EcConstants.ProgressStatus.COMPLETED.getValue();
	}
	
	/**
	 * Returns false as soon as any featured word has a learned word with the same root and head
	 * ids whose state is null or SELECTED. An empty list, or words with no such learned word, give
	 * true. It loads learned words, so a detached instance with nothing cached throws
	 * DaoException.
	 */
	public boolean isAnswered(List<EcWord> featuredWords) {
		List<EcLearnedWord> ecLearnedWords = getLearnedWords();
		for (int i = 0; i < featuredWords.size(); ++i) {
			EcWord word = featuredWords.get(i);
			for (EcLearnedWord learnedWord : ecLearnedWords) {
				if (learnedWord.getWordRootId() == word.getWordRootId().longValue()
						&& learnedWord.getWordHeadId() == word.getWordHeadId().longValue()
						&& (learnedWord.getState() == null 
						|| learnedWord.getState().intValue() == EcConstants.LearnedWordState.SELECTED.getValue()))
				{
					return false;
				}
			}
		}
		return true;
	}
	
	private int getProgressFor(List<EcWord> featuredWords) {
		// Without featured words or a session, the stored status is returned; the same happens
		// when every entry in the list is null.
		if (!featuredWords.isEmpty() && null != this.daoSession) {
			EcConstants.ProgressStatus progressStatus = null;
			boolean hasFeatureWordMatches = false;
			for (int i = 0, len = featuredWords.size(); i < len; ++i) {
				EcWord word = featuredWords.get(i);
				if (word != null) {
					hasFeatureWordMatches = true;
					
					// Per word, the result is NOT_STARTED if no learned word matches with a set,
					// non-SELECTED state. Otherwise the last such match decides: CORRECT gives
					// COMPLETED and any other state gives STARTED.
					EcConstants.ProgressStatus status = EcConstants.ProgressStatus.NOT_STARTED;
					for (EcLearnedWord learnedWord : getLearnedWords()) {
						if (learnedWord.getWordRootId() == word.getWordRootId().longValue()
								&& learnedWord.getWordHeadId() == word.getWordHeadId().longValue()
								&& learnedWord.getState() != null
								&& learnedWord.getState().intValue() != EcConstants.LearnedWordState.SELECTED
										.getValue()) {
							if (learnedWord.getState().intValue() == EcConstants.LearnedWordState.CORRECT.getValue()) {
								status = EcConstants.ProgressStatus.COMPLETED;
							} else {
								status = EcConstants.ProgressStatus.STARTED;
							}
						}
					}
					// Running result across the words. The first word sets it; a COMPLETED result
					// drops to STARTED when a later word's value is below COMPLETED's; a
					// NOT_STARTED result rises to STARTED when a later word's value is above
					// NOT_STARTED's; STARTED never changes. For example, two words that both have
					// a CORRECT match stay COMPLETED.
					if (progressStatus == null) {
						progressStatus = status;
						continue;
					}
					if (progressStatus == EcConstants.ProgressStatus.COMPLETED
							&& status.getValue() < EcConstants.ProgressStatus.COMPLETED.getValue()) {
						progressStatus = EcConstants.ProgressStatus.STARTED;
						continue;
					}
					if (progressStatus == EcConstants.ProgressStatus.NOT_STARTED
							&& status.getValue() > EcConstants.ProgressStatus.NOT_STARTED.getValue()) {
						progressStatus = EcConstants.ProgressStatus.STARTED;
					}
				}
			}
			if (!hasFeatureWordMatches) {
				return this.progressStatus;
			} else {
				if (progressStatus == null) {
					progressStatus = EcConstants.ProgressStatus.NOT_STARTED;
				}	
				return progressStatus.getValue();
			}
		}
		return this.progressStatus;
	}

	/**
	 * Returns true if progress status is started
	 */
	public boolean isStarted() {
		// Ignores featured words and checks only the stored value.
		return null != progressStatus && progressStatus.intValue() == EcConstants.ProgressStatus.STARTED.getValue();
	}
	
	/**
	 * Returns true if progress status is started with featured word results
	 */
	public boolean isStarted(List<EcWord> featuredWord) {
		// Same null guard as isCompleted, because getProgressFor can unbox the stored status.
		return null != progressStatus
				&& getProgressFor(featuredWord) == EcConstants.ProgressStatus.STARTED.getValue();
	}
	
	/**
	 * Returns true if progress status is not started
	 */
	public boolean isNotStarted() {
		// Unlike the other checks, a null status counts as not started.
		return null == progressStatus
				|| progressStatus.intValue() == EcConstants.ProgressStatus.NOT_STARTED.getValue();
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		boolean result = false;
		if (obj != null) {
			if (obj == this) {
				result = true;
			} else if ((obj instanceof EcLearnedLine) && (obj.getClass() == this.getClass())) {
				EcLearnedLine learnedLine = (EcLearnedLine) obj;
				// Compares id, lineId, progressStatus and activityProgressId, boxing the primitive
				// longs for the builder. The learned-word list and session play no part, so a
				// loaded and an unloaded copy of one row are equal.
				result = new EqualsBuilder().append(learnedLineId, learnedLine.learnedLineId)
						.append(Long.valueOf(lineId), Long.valueOf(learnedLine.lineId)).append(progressStatus, learnedLine.progressStatus)
						.append(Long.valueOf(activityProgressId), Long.valueOf(learnedLine.activityProgressId)).isEquals();
			}
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same four fields as equals, boxed the same way, so equal lines hash alike.
		return new HashCodeBuilder().append(learnedLineId).append(Long.valueOf(lineId)).append(progressStatus)
				.append(Long.valueOf(activityProgressId)).toHashCode();
	}

}
