/*
 * Holds one scored word within a spoken line as a row of EC_SPOKEN_WORD, with the phoneme rows
 * that belong to it loaded lazily. create copies a SpeakResultWord's ids, status, evaluation,
 * score and timing into a new or reused instance, and the DAO stores it and writes the generated
 * key back through setSpokenWordId. The DAO's attachEntity hook calls __setDaoSession, and
 * getSpokenPhonemes, delete, update and refresh all depend on that link. An instance made with
 * new, or one that has been deserialized, stays detached, and those calls throw DaoException.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.speakresult.SpeakResultWord;
import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

/**
 * Entity mapped to table EC_SPOKEN_WORD.
 */
public class EcSpokenWord implements Serializable {

    /** Not-null value. */
    private long wordInstanceId;
    /** Not-null value. */
    private long wordRootId;
    /**
     * Nullable columns use boxed types so that null can stand for SQL NULL: the DAO leaves them
     * unbound when writing and sets null when the cursor holds NULL.
     */
    private Long wordHeadId;
    private Long speakResultWordId;
    private Integer sequence;
    private Integer status;
    private Integer evaluation;
    private Double score;
    private Long startTime;
    private Long endTime;
    private Boolean pause;
    /** Not-null value. */
    private long spokenLineId;
    /**
     * Primary key, which is null until the row is inserted; the DAO's updateKeyAfterInsert then
     * fills it from the new row id.
     */
    private Long spokenWordId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcSpokenWordDao myDao;

    /**
     * Cached result of the phoneme query, where null means not yet loaded or reset. Unlike the
     * session fields it is not transient, so a loaded list is serialized along with the entity.
     */
    private List<EcSpokenPhoneme> spokenPhonemes;

    private static final long serialVersionUID = 2103827835488321242L;

    public EcSpokenWord() {
    }

    /**
     * Key-only constructor: every other field keeps its default, so the three non-null long ids
     * start at 0.
     */
    public EcSpokenWord(Long spokenWordId) {
        this.spokenWordId = spokenWordId;
    }

    /**
     * Argument order follows the DAO's column order rather than the field declarations, with
     * spokenWordId first as column 0 and spokenLineId last as column 12.
     */
    public EcSpokenWord(Long spokenWordId, long wordInstanceId, long wordRootId, Long wordHeadId, Long speakResultWordId, Integer sequence, Integer status, Integer evaluation, Double score, Long startTime, Long endTime, Boolean pause, long spokenLineId) {
        this.spokenWordId = spokenWordId;
        this.wordInstanceId = wordInstanceId;
        this.wordRootId = wordRootId;
        this.wordHeadId = wordHeadId;
        this.speakResultWordId = speakResultWordId;
        this.sequence = sequence;
        this.status = status;
        this.evaluation = evaluation;
        this.score = score;
        this.startTime = startTime;
        this.endTime = endTime;
        this.pause = pause;
        this.spokenLineId = spokenLineId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity: myDao becomes null and the active-record methods below
        // throw.
        myDao = daoSession != null ? daoSession.getEcSpokenWordDao() : null;
    }

    public Long getSpokenWordId() {
        return spokenWordId;
    }

    public void setSpokenWordId(Long spokenWordId) {
        this.spokenWordId = spokenWordId;
    }

    /** Not-null value. */
    public long getWordInstanceId() {
        return wordInstanceId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setWordInstanceId(long wordInstanceId) {
        this.wordInstanceId = wordInstanceId;
    }

    /** Not-null value. */
    public long getWordRootId() {
        return wordRootId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setWordRootId(long wordRootId) {
        this.wordRootId = wordRootId;
    }

    public Long getWordHeadId() {
        return wordHeadId;
    }

    public void setWordHeadId(Long wordHeadId) {
        this.wordHeadId = wordHeadId;
    }

    public Long getSpeakResultWordId() {
        return speakResultWordId;
    }

    public void setSpeakResultWordId(Long speakResultWordId) {
        this.speakResultWordId = speakResultWordId;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(Integer evaluation) {
        this.evaluation = evaluation;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Boolean getPause() {
        return pause;
    }

    public void setPause(Boolean pause) {
        this.pause = pause;
    }

    /** Not-null value. */
    public long getSpokenLineId() {
        return spokenLineId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setSpokenLineId(long spokenLineId) {
        this.spokenLineId = spokenLineId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcSpokenPhoneme> getSpokenPhonemes() {
        // Double-checked load: the query runs outside the lock, so two threads may both query, but
        // only the first result is stored and both return that list.
        if (spokenPhonemes == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcSpokenPhonemeDao targetDao = daoSession.getEcSpokenPhonemeDao();
            // The list is cached as returned, so phonemes inserted later are not seen until
            // resetSpokenPhonemes clears the cache.
            List<EcSpokenPhoneme> spokenPhonemesNew = targetDao._queryEcSpokenWord_SpokenPhonemes(spokenWordId);
            synchronized (this) {
                if (spokenPhonemes == null) {
                    spokenPhonemes = spokenPhonemesNew;
                }
            }
        }
        return spokenPhonemes;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSpokenPhonemes() {
        // Synchronized on this, the same lock the lazy load takes when it stores its result.
        spokenPhonemes = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity made with new or read back from
        // serialization throws here until it is attached.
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
     * Fills ecSpokenWord, or a fresh instance when it is null, from speakResultWord and returns
     * that same object. spokenWordId, speakResultWordId and pause are not touched, so a reused
     * entity keeps its earlier values for them. speakResultWord, its two ids, its status and its
     * evaluation must be non-null, or a NullPointerException follows.
     */
    public static EcSpokenWord create(EcSpokenWord ecSpokenWord, SpeakResultWord speakResultWord, long ecSpokenLineId, int sequence) {
	    if (null == ecSpokenWord) {
		ecSpokenWord = new EcSpokenWord();
	    }
	    
	    ecSpokenWord.setWordInstanceId(speakResultWord.getWordInstanceId().intValue());
	    ecSpokenWord.setWordRootId(speakResultWord.getWordRootId().intValue());
	    // wordHeadId is always cleared, even when an existing entity is being refilled.
	    ecSpokenWord.setWordHeadId(null);
	    ecSpokenWord.setSequence(sequence);
	    ecSpokenWord.setStatus(speakResultWord.getStatus().getValue());
	    ecSpokenWord.setEvaluation(speakResultWord.getEvaluation().getValue());
	    ecSpokenWord.setScore(speakResultWord.getScore());
	    // The line id comes from the caller rather than from speakResultWord, so the caller
	    // decides which spoken line the word joins.
	    ecSpokenWord.setSpokenLineId(ecSpokenLineId);
	    ecSpokenWord.setStartTime(speakResultWord.getStartTime());
	    ecSpokenWord.setEndTime(speakResultWord.getEndTime());
	    
	    return ecSpokenWord;
    } 
    
	/**
	 * The exact class must match, so a subclass instance never equals an EcSpokenWord. All
	 * thirteen column fields are compared, including spokenWordId, so the same word before and
	 * after insert is unequal. The session, the DAO and the phoneme cache are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (null == obj) return false;
		if (obj == this) return true;
		if (!(obj instanceof EcSpokenWord)) return false;
		if (obj.getClass() != getClass()) return false;

		EcSpokenWord rhs = (EcSpokenWord) obj;
		return new EqualsBuilder().append(this.spokenWordId, rhs.spokenWordId)
			.append(this.wordInstanceId, rhs.wordInstanceId)
			.append(this.wordRootId, rhs.wordRootId)
			.append(this.wordHeadId, rhs.wordHeadId)
			.append(this.speakResultWordId, rhs.speakResultWordId)
			.append(this.sequence, rhs.sequence)
			.append(this.status, rhs.status)
			.append(this.evaluation, rhs.evaluation)
			.append(this.score, rhs.score)
			.append(this.spokenLineId, rhs.spokenLineId)
			.append(this.startTime, rhs.startTime)
			.append(this.endTime, rhs.endTime)
			.append(this.pause, rhs.pause)
			.isEquals();
	}

  /**
   * Feeds the same thirteen fields as equals, so equal entities hash alike. Changing any field,
   * including the key set on insert, changes the hash, so an entity held in a HashSet or used as a
   * map key must not be changed.
   */
  @Override
  public int hashCode() {
    return new HashCodeBuilder().append(spokenWordId)
  		.append(wordInstanceId)
  		.append(wordRootId)
  		.append(wordHeadId)
  		.append(speakResultWordId)
  		.append(sequence)
  		.append(status)
  		.append(evaluation)
  		.append(score)
  		.append(spokenLineId)
  		.append(startTime)
  		.append(endTime)
  		.append(pause)
      .toHashCode();
  }  
}
