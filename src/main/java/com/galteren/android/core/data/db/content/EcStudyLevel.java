package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Study levels.
 */
public class EcStudyLevel implements Serializable {

    private Long level;
    private String description;
    private String abilities;
    private String words;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcStudyLevelDao myDao;

    /**
     * Loaded either lazily from the database or filled by create from JSON; null means not yet
     * loaded.
     */
    private List<EcStudyLevelScore> studyScoreLevels;

    public EcStudyLevel() {
    }

    public EcStudyLevel(Long level) {
        this.level = level;
    }

    public EcStudyLevel(Long level, String description, String abilities, String words) {
        this.level = level;
        this.description = description;
        this.abilities = abilities;
        this.words = words;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcStudyLevelDao() : null;
    }

    public Long getLevel() {
        return level;
    }

    public void setLevel(Long level) {
        this.level = level;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAbilities() {
        return abilities;
    }

    public void setAbilities(String abilities) {
        this.abilities = abilities;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcStudyLevelScore> getStudyScoreLevels() {
        // Double-checked under the lock so a concurrent reset or set is not overwritten, and the
        // first stored list wins.
        if (studyScoreLevels == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcStudyLevelScoreDao targetDao = daoSession.getEcStudyLevelScoreDao();
            // Queries by this level's key; a null level gives a query matching none or null-keyed
            // rows.
            List<EcStudyLevelScore> studyScoreLevelsNew = targetDao._queryEcStudyLevel_StudyScoreLevels(level);
            synchronized (this) {
                if(studyScoreLevels == null) {
                    studyScoreLevels = studyScoreLevelsNew;
                }
            }
        }
        return studyScoreLevels;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetStudyScoreLevels() {
        // Next getStudyScoreLevels call will query again; getLoadedStudyScoreLevels returns null
        // until then.
        studyScoreLevels = null;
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
     * Factory method for creating a new study level, as well as any child objects.
     */
    public static EcStudyLevel create(JSONObject jsonObject) throws JSONException {
        EcStudyLevel studyLevel = new EcStudyLevel();
        // A missing level defaults to 0, so the later longValue call never sees null.
        studyLevel.setLevel(JsonUtil.optLong(jsonObject, "level", 0L));
        studyLevel.setDescription(JsonUtil.optString(jsonObject, "description", null));
        // words and abilities are required and stored as raw JSON array text; a missing array
        // throws JSONException.
        studyLevel.setWords(jsonObject.getJSONArray("words").toString());
        studyLevel.setAbilities(jsonObject.getJSONArray("abilities").toString());
        List<EcStudyLevelScore> studyScoreLevels = new ArrayList<EcStudyLevelScore>();
        // testScores is also required; an empty array yields an empty, non-null list, so
        // getStudyScoreLevels will not query.
        JSONArray scores = jsonObject.getJSONArray("testScores");
        for (int i=0;i<scores.length();i++) {
            // Each score gets this level as its parent key, so the level must be set before this
            // loop.
            studyScoreLevels.add(EcStudyLevelScore.create(studyLevel.getLevel().longValue(), scores.getJSONObject(i)));
        }
        studyLevel.setStudyScoreLevels(studyScoreLevels);
        return studyLevel;
    }

    /**
     * Replaces the cached list in memory only; nothing is written to the score table.
     */
    public void setStudyScoreLevels(List<EcStudyLevelScore> studyScoreLevels) {
        this.studyScoreLevels = studyScoreLevels;
    }
    
    /**
     * Returns the cache without querying or needing a session; may be null.
     */
    public List<EcStudyLevelScore> getLoadedStudyScoreLevels() {
        return studyScoreLevels;
    }

}
