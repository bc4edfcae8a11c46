package com.galteren.android.core.data.db.content;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table EC_CLASS_COURSE_MATCH.
 */
public class EcClassCourseMatch {

    private Long id;
    private Long classId;
    private Long courseId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcClassCourseMatchDao myDao;

    private EcCourse ecCourse;
    private Long ecCourse__resolvedKey;

    public EcClassCourseMatch() {
    }

    public EcClassCourseMatch(Long id) {
        this.id = id;
    }

    public EcClassCourseMatch(Long id, Long classId, Long courseId) {
        this.id = id;
        this.classId = classId;
        this.courseId = courseId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcClassCourseMatchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    /** To-one relationship, resolved on first access. */
    public EcCourse getEcCourse() {
        Long __key = this.courseId;
        if (ecCourse__resolvedKey == null || !ecCourse__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcCourseDao targetDao = daoSession.getEcCourseDao();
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
            courseId = ecCourse == null ? null : ecCourse.getCourseId();
            ecCourse__resolvedKey = courseId;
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

    public static EcClassCourseMatch create(long classId, long courseId) {
        EcClassCourseMatch ecClassCourseMatch = new EcClassCourseMatch();
        ecClassCourseMatch.setClassId(classId);
        ecClassCourseMatch.setCourseId(courseId);
        return ecClassCourseMatch;
    }

}
