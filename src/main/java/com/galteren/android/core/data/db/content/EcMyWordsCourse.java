package com.galteren.android.core.data.db.content;

import de.greenrobot.dao.DaoException;

import java.util.List;

import com.galteren.android.core.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity mapped to table EC_MY_WORDS_COURSE.
 */
public class EcMyWordsCourse {

    private Long courseId;
    private String name;
    private Integer count;
    private Long accountId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcMyWordsCourseDao myDao;

    private List<EcMyWordCourseMatch> coursesWordMatches;

    public EcMyWordsCourse() {
    }

    public EcMyWordsCourse(Long courseId) {
        this.courseId = courseId;
    }

    public EcMyWordsCourse(Long courseId, String name, Integer count, Long accountId) {
        this.courseId = courseId;
        this.name = name;
        this.count = count;
        this.accountId = accountId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcMyWordsCourseDao() : null;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcMyWordCourseMatch> getCoursesWordMatches() {
        if (coursesWordMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcMyWordCourseMatchDao targetDao = daoSession.getEcMyWordCourseMatchDao();
            List<EcMyWordCourseMatch> coursesWordMatchesNew = targetDao._queryEcMyWordsCourse_CoursesWordMatches(courseId);
            synchronized (this) {
                if(coursesWordMatches == null) {
                    coursesWordMatches = coursesWordMatchesNew;
                }
            }
        }
        return coursesWordMatches;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCoursesWordMatches() {
        coursesWordMatches = null;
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

    public static EcMyWordsCourse create(EcMyWordsCourse ecMyWordsCourse, long accountId, JSONObject json)
            throws JSONException {
        if (ecMyWordsCourse == null) {
            ecMyWordsCourse = new EcMyWordsCourse();
        }
        ecMyWordsCourse.setCourseId(json.getLong("courseId"));
        ecMyWordsCourse.setName(JsonUtil.optString(json, "name", null));
        ecMyWordsCourse.setCount(JsonUtil.optInt(json, "count", null));
        ecMyWordsCourse.setAccountId(accountId);
        return ecMyWordsCourse;
    }

}
