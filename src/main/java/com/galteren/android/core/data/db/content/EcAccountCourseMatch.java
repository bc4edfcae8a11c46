/*
 * Entity for a row that links an account id to a course id, with a to-one link to EcCourse loaded
 * lazily through an attached DaoSession. __setDaoSession attaches the instance, after which
 * getEcCourse can load the course and delete, update and refresh forward to
 * EcAccountCourseMatchDao; while detached, those calls throw DaoException. The loaded course is
 * cached together with the courseId it was loaded for and is reloaded once courseId changes.
 * Equality and hashing use only id, accountId and courseId.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

/**
 * Entity mapped to table EC_ACCOUNT_COURSE_MATCH.
 */
public class EcAccountCourseMatch implements Serializable {

	/**
	 * The session and DAO fields are transient and not serialized, so a deserialized instance is
	 * detached until __setDaoSession is called again.
	 */
	private static final long serialVersionUID = -5635153735046716689L;

    private Long id;
    private Long accountId;
    private Long courseId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcAccountCourseMatchDao myDao;

	/**
	 * id stays null, so inserting the result lets the database assign it.
	 */
	public static EcAccountCourseMatch create(long accountId, long courseId){
		EcAccountCourseMatch match = new EcAccountCourseMatch();
		match.setAccountId(accountId);
		match.setCourseId(courseId);
		return match;
	}

    private EcCourse ecCourse;
    /**
     * Holds the courseId that ecCourse was loaded for; null means nothing has been resolved yet.
     */
    private Long ecCourse__resolvedKey;


    public EcAccountCourseMatch() {
    }

    public EcAccountCourseMatch(Long id) {
        this.id = id;
    }

    public EcAccountCourseMatch(Long id, Long accountId, Long courseId) {
        this.id = id;
        this.accountId = accountId;
        this.courseId = courseId;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity by clearing both fields.
        myDao = daoSession != null ? daoSession.getEcAccountCourseMatchDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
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
        // Loads when nothing is cached or courseId differs from the cached key, for example when
        // courseId changed from 5 to 7 after a load for 5; while ecCourse__resolvedKey stays null,
        // every call loads again. A cached match is returned even when the entity is detached.
        if (ecCourse__resolvedKey == null || !ecCourse__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcCourseDao targetDao = daoSession.getEcCourseDao();
            EcCourse ecCourseNew = targetDao.load(__key);
            // The course and its key are set under one lock so another thread sees a matching
            // pair; the load itself runs outside the lock.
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
            // courseId follows the given course, and a null course clears it; marking it resolved
            // lets the next getEcCourse return this object without a load.
            courseId = ecCourse == null ? null : ecCourse.getCourseId();
            ecCourse__resolvedKey = courseId;
        }
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link de.greenrobot.dao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Comparing getClass makes a subclass instance unequal to an instance of this class; the
        // cached ecCourse takes no part in equality.
        boolean ret = false;
        if (obj != null) {
            if (obj == this)
                ret = true;
            else if (obj instanceof EcAccountCourseMatch && obj.getClass() == this.getClass()) {
                EcAccountCourseMatch other = (EcAccountCourseMatch) obj;
                EqualsBuilder equalsBuilder = new EqualsBuilder();
                equalsBuilder.append(id, other.id);
                equalsBuilder.append(accountId, other.accountId);
                equalsBuilder.append(courseId, other.courseId);
                ret = equalsBuilder.isEquals();
            }
        }
        return ret;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike; changing a field
        // while the object sits in a hash-based collection changes its hash.
        HashCodeBuilder hcb = new HashCodeBuilder();
        hcb.append(id);
        hcb.append(accountId);
        hcb.append(courseId);
        return hcb.toHashCode();
    }

}
