/*
 * Ties a word, identified by its head, root and word ids, to a course, course unit, dialog and
 * line, with a sequence for ordering. The course, dialog and line are lazy to-one relations. Each
 * getter loads its target through the attached DaoSession, caches it with the key used, and
 * reloads when the foreign key field changes; each setter updates the cache and key together.
 * __setDaoSession must run before those getters and before delete, update or refresh, which
 * otherwise throw DaoException. getEcWord finds the word with a query on its three ids instead of
 * a cached relation.
 */
package com.galteren.android.core.data.db.content;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.query.QueryBuilder;

import java.io.Serializable;

public class EcCourseLineFeaturedWordMatch implements Serializable {

    private Long id;
    private Long courseId;
    /**
     * courseUnitId has no relation getter here; it is only a stored value.
     */
    private Long courseUnitId;
    private Long dialogId;
    private Long lineId;
    /**
     * wordRootId, wordHeadId and wordId are used together by getEcWord to pick out a single word.
     */
    private Long wordRootId;
    private Long wordHeadId;
    private Long wordId;
    private Integer sequence;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcCourseLineFeaturedWordMatchDao myDao;

    private EcCourse ecCourse;
    /**
     * Each __resolvedKey holds the foreign key value its cached entity was loaded for, and the
     * getter compares it with the current field.
     */
    private Long ecCourse__resolvedKey;

    private EcDialog ecDialog;
    private Long ecDialog__resolvedKey;

    private EcLine ecLine;
    private Long ecLine__resolvedKey;

    public EcCourseLineFeaturedWordMatch() {
    }

    public EcCourseLineFeaturedWordMatch(Long id) {
        this.id = id;
    }

    public EcCourseLineFeaturedWordMatch(Long id, Long courseId, Long courseUnitId, Long dialogId, Long lineId, Long wordRootId, Long wordHeadId, Long wordId, Integer sequence) {
        this.id = id;
        this.courseId = courseId;
        this.courseUnitId = courseUnitId;
        this.dialogId = dialogId;
        this.lineId = lineId;
        this.wordRootId = wordRootId;
        this.wordHeadId = wordHeadId;
        this.wordId = wordId;
        this.sequence = sequence;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcCourseLineFeaturedWordMatchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getCourseUnitId() {
        return courseUnitId;
    }

    public void setCourseUnitId(Long courseUnitId) {
        this.courseUnitId = courseUnitId;
    }

    public Long getDialogId() {
        return dialogId;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
    }

    public Long getLineId() {
        return lineId;
    }

    public void setLineId(Long lineId) {
        this.lineId = lineId;
    }

    public Long getWordRootId() {
        return wordRootId;
    }

    public void setWordRootId(Long wordRootId) {
        this.wordRootId = wordRootId;
    }

    public Long getWordHeadId() {
        return wordHeadId;
    }

    public void setWordHeadId(Long wordHeadId) {
        this.wordHeadId = wordHeadId;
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
    public EcCourse getEcCourse() {
        Long __key = this.courseId;
        // Loads again when courseId differs from the last resolved key. While courseId is null it
        // loads on every call, since the resolved key is then null as well.
        if (ecCourse__resolvedKey == null || !ecCourse__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcCourseDao targetDao = daoSession.getEcCourseDao();
            // The load happens before the lock; the entity and its key are assigned together under
            // it.
            EcCourse ecCourseNew = targetDao.load(__key);
            synchronized (this) {
                ecCourse = ecCourseNew;
            	ecCourse__resolvedKey = __key;
            }
        }
        return ecCourse;
    }

    public void setEcCourse(EcCourse ecCourse) {
        synchronized (this) {
            this.ecCourse = ecCourse;
            // The foreign key comes from the given course, so passing null also clears courseId.
            courseId = ecCourse == null ? null : ecCourse.getCourseId();
            ecCourse__resolvedKey = courseId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public EcDialog getEcDialog() {
        Long __key = this.dialogId;
        // Same caching rule as the course relation, keyed by dialogId.
        if (ecDialog__resolvedKey == null || !ecDialog__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcDialogDao targetDao = daoSession.getEcDialogDao();
            EcDialog ecDialogNew = targetDao.load(__key);
            synchronized (this) {
                ecDialog = ecDialogNew;
            	ecDialog__resolvedKey = __key;
            }
        }
        return ecDialog;
    }

    public void setEcDialog(EcDialog ecDialog) {
        synchronized (this) {
            this.ecDialog = ecDialog;
            dialogId = ecDialog == null ? null : ecDialog.getDialogId();
            ecDialog__resolvedKey = dialogId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public EcLine getEcLine() { 
        Long __key = this.lineId;
        if (ecLine__resolvedKey == null || !ecLine__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // Same caching rule, keyed by lineId; setEcLine below takes lineId from the given
            // line.
            EcLineDao targetDao = daoSession.getEcLineDao();
            EcLine ecLineNew = targetDao.load(__key);
            synchronized (this) {
                ecLine = ecLineNew;
            	ecLine__resolvedKey = __key;
            }
        }
        return ecLine;
    }

    public void setEcLine(EcLine ecLine) {
        synchronized (this) {
            this.ecLine = ecLine;
            lineId = ecLine == null ? null : ecLine.getLineId();
            ecLine__resolvedKey = lineId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so an instance that was never attached, or
        // was deserialized, throws here.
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
    
    public EcWord getEcWord() {
        // daoSession is read without the detached check that the relation getters make, so on a
        // detached instance this line throws NullPointerException rather than DaoException.
        QueryBuilder<EcWord> qb = daoSession.getEcWordDao().queryBuilder();
		EcWord ecWord = null;
		// Only wordId is tested for null; when it is null no query runs and null is returned.
		// Otherwise all three ids must match, and no matching row also yields null.
		if (this.getWordId() != null) {
			qb.where(EcWordDao.Properties.WordHeadId.eq(this.getWordHeadId()), EcWordDao.Properties.WordRootId.eq(this.getWordRootId()), EcWordDao.Properties.WordId.eq(this.getWordId()));
			// greenDAO's unique throws DaoException when more than one row matches. The word is
			// looked up again on each call; nothing is cached.
			ecWord = qb.unique();
		}
		return ecWord;
    }
}
