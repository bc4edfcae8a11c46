/*
 * Join entity that places a course unit within a course at a sequence position, with lazy access
 * to the linked EcCourseUnit. Once __setDaoSession attaches an instance, getEcCourseUnit loads the
 * unit by courseUnitId and caches it with the key it was loaded for. delete, update and refresh go
 * through the match's own DAO, and on a detached instance these calls throw DaoException. create
 * fills the ids and sequence from a course and a unit, and equals and hashCode compare the four
 * stored columns only.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class EcCourseCourseUnitMatch implements Serializable {

    private static final long serialVersionUID = 2242693049412423560L;

    private Long id;
    private Long courseId;
    private Long courseUnitId;
    private Integer sequence;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcCourseCourseUnitMatchDao myDao;

    private EcCourseUnit ecCourseUnit;
    /**
     * The courseUnitId that ecCourseUnit was loaded for; a mismatch with the current courseUnitId
     * marks the cached unit as stale.
     */
    private Long ecCourseUnit__resolvedKey;

    public EcCourseCourseUnitMatch() {
    }

    public EcCourseCourseUnitMatch(Long id) {
        this.id = id;
    }

    public EcCourseCourseUnitMatch(Long id, Long courseId, Long courseUnitId, Integer sequence) {
        this.id = id;
        this.courseId = courseId;
        this.courseUnitId = courseUnitId;
        this.sequence = sequence;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcCourseCourseUnitMatchDao() : null;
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

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    /** To-one relationship, resolved on first access. */
    public EcCourseUnit getEcCourseUnit() {
        Long __key = this.courseUnitId;
        // A changed courseUnitId makes the keys differ and forces a new load: for example, unit 5
        // was loaded, then setCourseUnitId(7) was called. With courseUnitId null the resolved key
        // is null too, so this branch runs on every call.
        if (ecCourseUnit__resolvedKey == null || !ecCourseUnit__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcCourseUnitDao targetDao = daoSession.getEcCourseUnitDao();
            // The load runs outside the lock; only the unit and its key are assigned under it, so
            // synchronized readers see them matching.
            EcCourseUnit ecCourseUnitNew = targetDao.load(__key);
            synchronized (this) {
                ecCourseUnit = ecCourseUnitNew;
            	ecCourseUnit__resolvedKey = __key;
            }
        }
        return ecCourseUnit;
    }

    public void setEcCourseUnit(EcCourseUnit ecCourseUnit) {
        synchronized (this) {
            this.ecCourseUnit = ecCourseUnit;
            // Taking the id from the given unit and marking it resolved keeps the foreign key and
            // the cache in step, so the next get returns this unit without a database load.
            courseUnitId = ecCourseUnit == null ? null : ecCourseUnit.getCourseUnitId();
            ecCourseUnit__resolvedKey = courseUnitId;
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
    
	/**
	 * ecCourse and ecCourseUnit must not be null, since their ids are read directly. id is left
	 * untouched, so a new match gets its key when inserted.
	 */
	public static EcCourseCourseUnitMatch create(EcCourseCourseUnitMatch ecCourseCourseUnitMatch, EcCourse ecCourse, EcCourseUnit ecCourseUnit, int sequence) {
		if (ecCourseCourseUnitMatch == null) {
			ecCourseCourseUnitMatch = new EcCourseCourseUnitMatch();
		}

        ecCourseCourseUnitMatch.setCourseId(ecCourse.getCourseId());
        ecCourseCourseUnitMatch.setCourseUnitId(ecCourseUnit.getCourseUnitId());
        ecCourseCourseUnitMatch.setSequence(sequence);
        return ecCourseCourseUnitMatch;
	}


	@Override
    public boolean equals(Object obj) {
    	if (obj == null) {
    		return false;
    	}
    	
    	if (obj == this) {
    		return true;
    	}
    	
        // The getClass comparison also rejects subclasses, which keeps equality symmetric.
        if (!(obj instanceof EcCourseCourseUnitMatch) || obj.getClass() != this.getClass()) {
        	return false;
        }

        EcCourseCourseUnitMatch rhs = (EcCourseCourseUnitMatch) obj;
        
        // id takes part, so an unsaved match with a null id never equals the same link once
        // stored; the cached unit and the session are not compared.
        return new EqualsBuilder()
            .append(id, rhs.id)
        	.append(courseId, rhs.courseId)
        	.append(courseUnitId, rhs.courseUnitId)
            .append(sequence, rhs.sequence)
            .isEquals();
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal matches give equal hash codes.
        return new HashCodeBuilder()
            .append(id)
            .append(courseId)
            .append(courseUnitId)
            .append(sequence)
            .toHashCode();
    }

}
