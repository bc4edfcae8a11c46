/*
 * Stores one user word entry as a greenDAO entity: progress, difficulty, several flags, a word
 * string and a ready timestamp, linked to an EcWord through wordId and to EcMyWordCourseMatch rows
 * through myWordId. The static create method fills a new or reused instance from JSON, taking
 * wordId from its id argument. After __setDaoSession, getEcWord loads the word on demand and
 * reloads it when wordId changes, while getWordsCourseWordsMatches loads the course list once and
 * keeps it until resetWordsCourseWordsMatches. delete, update and refresh pass the entity to its
 * own DAO and throw when no session is attached.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
public class EcMyWord implements Serializable {

    /**
     * Primary key; also the value the course-match query filters on. create never sets it, so a
     * reused instance keeps its key.
     */
    private Long myWordId;
    private Integer progress;
    private String word;
    private Integer difficulty;
    private Boolean isKnown;
    private Boolean isFavorite;
    private Boolean isReady;
    private Boolean isIncorrect;
    private Long wordHeadId;
    /**
     * Unlike the other optional fields, create stores 0 here instead of null when the JSON lacks
     * the key.
     */
    private Long readyTimestamp;
    /**
     * Foreign key to EcWord; create fills it from its id argument rather than from the JSON.
     */
    private Long wordId;
    private Long accountId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcMyWordDao myDao;

    private EcWord ecWord;
    private Long ecWord__resolvedKey;

    /**
     * Cached to-many list; null means not loaded yet or reset, which makes the next getter call
     * query again.
     */
    private List<EcMyWordCourseMatch> wordsCourseWordsMatches;
    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public EcMyWord() {
    }

    public EcMyWord(Long myWordId) {
        this.myWordId = myWordId;
    }

    public EcMyWord(Long myWordId, Integer progress, String word, Integer difficulty, Boolean isKnown, Boolean isFavorite, Boolean isReady,
                    Boolean isIncorrect, Long wordHeadId, Long readyTimestamp, Long wordId, Long accountId) {
        this.myWordId = myWordId;
        this.progress = progress;
        this.word = word;
        this.difficulty = difficulty;
        this.isKnown = isKnown;
        this.isFavorite = isFavorite;
        this.isReady = isReady;
        this.isIncorrect = isIncorrect;
        this.wordHeadId = wordHeadId;
        this.readyTimestamp = readyTimestamp;
        this.wordId = wordId;
        this.accountId = accountId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too, so the active operations throw until a session is
        // attached again.
        myDao = daoSession != null ? daoSession.getEcMyWordDao() : null;
    }

    public Long getMyWordId() {
        return myWordId;
    }

    public void setMyWordId(Long myWordId) {
        this.myWordId = myWordId;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public Integer getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(Integer difficulty) {
        this.difficulty = difficulty;
    }

    public Boolean getIsKnown() {
        return isKnown;
    }

    public void setIsKnown(Boolean isKnown) {
        this.isKnown = isKnown;
    }

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public Boolean getIsReady() {
        return isReady;
    }

    public void setIsReady(Boolean isReady) {
        this.isReady = isReady;
    }

    public Boolean getIsIncorrect() {
        return isIncorrect;
    }

    public void setIsIncorrect(Boolean isIncorrect) {
        this.isIncorrect = isIncorrect;
    }

    public Long getWordHeadId() {
        return wordHeadId;
    }

    public void setWordHeadId(Long wordHeadId) {
        this.wordHeadId = wordHeadId;
    }

    public Long getReadyTimestamp() {
        return readyTimestamp;
    }

    public void setReadyTimestamp(Long readyTimestamp) {
        this.readyTimestamp = readyTimestamp;
    }

    public Long getWordId() {
        return wordId;
    }

    public void setWordId(Long wordId) {
        this.wordId = wordId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    /** To-one relationship, resolved on first access. */
    public EcWord getEcWord() {
        // wordId is read once so the loaded word and the recorded key match even if wordId changes
        // meanwhile.
        Long __key = wordId;
        // Reloads on first access or when wordId no longer equals the cached key, e.g. cached for
        // 12, then setWordId(15) makes the next call load 15.
        if (ecWord__resolvedKey == null || !ecWord__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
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
            // Keeps wordId and the cached key in step with the object set, so the getter returns
            // it without a query.
            wordId = ecWord == null ? null : ecWord.getWordId();
            ecWord__resolvedKey = wordId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcMyWordCourseMatch> getWordsCourseWordsMatches() {
        // After the first load the list is not refreshed; rows added through the DAO later stay
        // invisible until resetWordsCourseWordsMatches is called.
        if (wordsCourseWordsMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcMyWordCourseMatchDao targetDao = daoSession.getEcMyWordCourseMatchDao();
            List<EcMyWordCourseMatch> wordsCourseWordsMatchesNew = targetDao._queryEcMyWord_WordsCourseWordsMatches(myWordId);
            synchronized (this) {
                // Second check under the lock: if another thread stored a list first, that list is
                // kept, so every caller shares one instance.
                if (wordsCourseWordsMatches == null) {
                    wordsCourseWordsMatches = wordsCourseWordsMatchesNew;
                }
            }
        }
        return wordsCourseWordsMatches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    synchronized public void resetWordsCourseWordsMatches() {
        wordsCourseWordsMatches = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires a prior __setDaoSession with a non-null session.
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
    public static EcMyWord create(EcMyWord myWord, long id, JSONObject json) throws JSONException {
        // A passed instance is updated in place; JSON keys that are missing overwrite earlier
        // values with null, except readyTimestamp.
        if (myWord == null) {
            myWord = new EcMyWord();
        }

        myWord.setProgress(JsonUtil.optInt(json, "progress", null));
        myWord.setDifficulty(JsonUtil.optInt(json, "difficulty", null));
        myWord.setIsKnown(JsonUtil.optBoolean(json, "isKnown", null));
        myWord.setIsFavorite(JsonUtil.optBoolean(json, "isFavorite", null));
        myWord.setIsReady(JsonUtil.optBoolean(json, "isReady", null));
        myWord.setWordHeadId(JsonUtil.optLong(json, "wordHeadID", null));
        // The JSON key missed feeds the isIncorrect flag.
        myWord.setIsIncorrect(JsonUtil.optBoolean(json, "missed", null));
        myWord.setAccountId(JsonUtil.optLong(json, "accountId", null));
        myWord.setReadyTimestamp(JsonUtil.optLong(json, "readyTimestamp", 0L));
        myWord.setWord(JsonUtil.optString(json, "word", null));
        // wordId comes from the parameter, so the caller must supply the id of the matching
        // EcWord.
        myWord.setWordId(id);

        return myWord;
    }
    // KEEP METHODS END

}
