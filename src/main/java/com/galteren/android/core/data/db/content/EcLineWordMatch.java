package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
public class EcLineWordMatch implements Serializable {

    /**
     * Row link between a line and a word; sequence gives the word's position within the line.
     */
    private Long id;
    private Long lineId;
    private Long wordId;
    private Integer sequence;

    private static final long serialVersionUID = -4540573646732537261L;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcLineWordMatchDao myDao;

    private EcWord ecWord;
    private Long ecWord__resolvedKey;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public EcLineWordMatch() {
    }

    public EcLineWordMatch(Long id) {
        this.id = id;
    }

    public EcLineWordMatch(Long id, Long lineId, Long wordId, Integer sequence) {
        this.id = id;
        this.lineId = lineId;
        this.wordId = wordId;
        this.sequence = sequence;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcLineWordMatchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getLineId() {
        return lineId;
    }

    public void setLineId(Long lineId) {
        this.lineId = lineId;
    }

    public Long getWordId() {
        return wordId;
    }

    public void setWordId(Long wordId) {
        this.wordId = wordId;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    /** To-one relationship, resolved on first access. */
    public EcWord getEcWord() {
        Long __key = wordId;
        // A null resolved key always forces a load, so a null wordId is reloaded on every call
        // rather than cached.
        if (ecWord__resolvedKey == null || !ecWord__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The loaded word is cached with the key it was loaded for, so a later change to
            // wordId is detected by the key comparison above and triggers a fresh load.
            EcWordDao targetDao = daoSession.getEcWordDao();
            EcWord ecWordNew = targetDao.load(__key);
            synchronized (this) {
                ecWord = ecWordNew;
            	ecWord__resolvedKey = __key;
            }
        }
        return ecWord;
    }

    public void setEcWord(EcWord ecWord) {
        synchronized (this) {
            this.ecWord = ecWord;
            // Setting the word also rewrites wordId and marks it resolved, keeping the foreign key
            // and the cached object in step; passing null clears both.
            wordId = ecWord == null ? null : ecWord.getWordId();
            ecWord__resolvedKey = wordId;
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

    // KEEP METHODS - put your custom methods here
    public static EcLineWordMatch create(EcLineWordMatch ecLineWordMatch, EcLine ecLine, EcWord word, int position) {
        // A null argument makes a fresh instance; otherwise the given one is overwritten in place
        // and returned, keeping its id.
        if (ecLineWordMatch == null) {
            ecLineWordMatch = new EcLineWordMatch();
        }

        ecLineWordMatch.setLineId(ecLine.getLineId());
        ecLineWordMatch.setWordId(word.getWordId());
        // The position is stored as given; nothing here checks its range or uniqueness within the
        // line.
        ecLineWordMatch.setSequence(position);

        return ecLineWordMatch;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // The exact-class check keeps equality symmetric with subclasses, which instanceof alone
        // would not.
        if (!(obj instanceof EcLineWordMatch) || obj.getClass() != getClass()) {
            return false;
        }

        EcLineWordMatch rhs = (EcLineWordMatch) obj;
        // Equality covers id as well as the link fields, so an unsaved copy with a null id differs
        // from the stored row with the same line, word and sequence.
        return new EqualsBuilder().append(id, rhs.id).append(lineId, rhs.lineId).append(wordId, rhs.wordId).append(sequence, rhs.sequence).
                isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so the two stay consistent.
        return new HashCodeBuilder().append(id).append(lineId).append(wordId).append(sequence).toHashCode();
    }
    // KEEP METHODS END

}
