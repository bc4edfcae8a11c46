/*
 * Holds one class's stored fields for greenDAO: its key, name, goal counts, report schedule and
 * the teacherAccountId foreign key. Two static create methods build or fill an instance, one with
 * fixed defaults for a bare id and one from a JSON object. Related rows are loaded lazily through
 * the bound DaoSession. The teacher is cached against the key it was loaded for, while the dialog
 * and course match lists stay cached until their reset method is called. The two lookup helpers
 * scan those lists, so they also need an attached session on first use.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EcClass  implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable; changing it makes Java reject previously
	 * serialized objects with InvalidClassException.
	 */
	private static final long serialVersionUID = 7119172203916396933L;
	
    private Long classId;
    private String name;
    private Boolean teacherSelects;
    private Boolean goalEnabled;
    private Integer watchGoal;
    private Integer learnGoal;
    private Integer speakGoal;
    private Integer speakVideoGoal;
    private Integer linesGoal;
    private Integer goLiveGoal;
    private Long teacherAccountId;
    private String reportType;
    private Integer reportDayOfWeek;
    private Integer reportDayOfMonth;
    /**
     * Transient: a deserialized class has no session, so the lazy getters and delete, update and
     * refresh throw DaoException until __setDaoSession is called again, while the non-transient
     * relation fields below travel with the object.
     */
    private transient DaoSession daoSession;
    private transient EcClassDao myDao;
    private EcTeacher ecTeacher;
    private Long ecTeacher__resolvedKey;
    private List<EcClassDialogMatch> classDialogMatches;
    private List<EcClassCourseMatch> classCourseMatches;

    public EcClass() {
    }

    public EcClass(Long classId) {
        this.classId = classId;
    }

    public EcClass(Long classId, String name, Boolean teacherSelects, Boolean goalEnabled, Integer watchGoal, Integer learnGoal, Integer speakGoal, Integer speakVideoGoal, Integer linesGoal, Integer goLiveGoal, Long teacherAccountId, String reportType, Integer reportDayOfWeek, Integer reportDayOfMonth) {
        this.classId = classId;
        this.name = name;
        this.teacherSelects = teacherSelects;
        this.goalEnabled = goalEnabled;
        this.watchGoal = watchGoal;
        this.learnGoal = learnGoal;
        this.speakGoal = speakGoal;
        this.speakVideoGoal = speakVideoGoal;
        this.linesGoal = linesGoal;
        this.goLiveGoal = goLiveGoal;
        this.teacherAccountId = teacherAccountId;
        this.reportType = reportType;
        this.reportDayOfWeek = reportDayOfWeek;
        this.reportDayOfMonth = reportDayOfMonth;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcClassDao() : null;
    }

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getTeacherSelects() {
        return teacherSelects;
    }

    public void setTeacherSelects(Boolean teacherSelects) {
        this.teacherSelects = teacherSelects;
    }

    public Boolean getGoalEnabled() {
        return goalEnabled;
    }

    public void setGoalEnabled(Boolean goalEnabled) {
        this.goalEnabled = goalEnabled;
    }

    public Integer getWatchGoal() {
        return watchGoal;
    }

    public void setWatchGoal(Integer watchGoal) {
        this.watchGoal = watchGoal;
    }

    public Integer getLearnGoal() {
        return learnGoal;
    }

    public void setLearnGoal(Integer learnGoal) {
        this.learnGoal = learnGoal;
    }

    public Integer getSpeakGoal() {
        return speakGoal;
    }

    public void setSpeakGoal(Integer speakGoal) {
        this.speakGoal = speakGoal;
    }

    public Integer getSpeakVideoGoal() {
        return speakVideoGoal;
    }

    public void setSpeakVideoGoal(Integer speakVideoGoal) {
        this.speakVideoGoal = speakVideoGoal;
    }

    public Integer getLinesGoal() {
        return linesGoal;
    }

    public void setLinesGoal(Integer linesGoal) {
        this.linesGoal = linesGoal;
    }

    public Integer getGoLiveGoal() {
        return goLiveGoal;
    }

    public void setGoLiveGoal(Integer goLiveGoal) {
        this.goLiveGoal = goLiveGoal;
    }

    public Long getTeacherAccountId() {
        return teacherAccountId;
    }

    public void setTeacherAccountId(Long teacherAccountId) {
        this.teacherAccountId = teacherAccountId;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public Integer getReportDayOfWeek() {
        return reportDayOfWeek;
    }

    public void setReportDayOfWeek(Integer reportDayOfWeek) {
        this.reportDayOfWeek = reportDayOfWeek;
    }

    public Integer getReportDayOfMonth() {
        return reportDayOfMonth;
    }

    public void setReportDayOfMonth(Integer reportDayOfMonth) {
        this.reportDayOfMonth = reportDayOfMonth;
    }

    /** To-one relationship, resolved on first access. */
    public EcTeacher getEcTeacher() {
        Long __key = this.teacherAccountId;
        // Reloads only when nothing is cached or teacherAccountId has changed since the last load;
        // a cached teacher is returned even without a session. A null teacherAccountId leaves the
        // cached key null, so each such call queries again.
        if (ecTeacher__resolvedKey == null
                || !ecTeacher__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTeacherDao targetDao = daoSession.getEcTeacherDao();
            EcTeacher ecTeacherNew = targetDao.load(__key);
            synchronized (this) {
                ecTeacher = ecTeacherNew;
            	ecTeacher__resolvedKey = __key;
            }
        }
        return ecTeacher;
    }

    public void setEcTeacher(EcTeacher ecTeacher) {
        synchronized (this) {
            this.ecTeacher = ecTeacher;
            // Keeps the foreign key and the cached key equal to the given teacher's id, so
            // getEcTeacher returns that teacher without a load.
            teacherAccountId = ecTeacher == null ? null : ecTeacher.getTeacherAccountId();
            ecTeacher__resolvedKey = teacherAccountId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcClassDialogMatch> getClassDialogMatches() {
        // Loaded once from the match rows whose class key equals classId and then kept; a later
        // setClassId does not reload until resetClassDialogMatches is called. The query runs
        // outside the lock, and the second null check inside it keeps the first stored list if two
        // threads load at once, so callers share one list instance.
        if (classDialogMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcClassDialogMatchDao targetDao = daoSession.getEcClassDialogMatchDao();
            List<EcClassDialogMatch> classDialogMatchesNew = targetDao._queryEcClass_ClassDialogMatches(classId);
            synchronized (this) {
                if(classDialogMatches == null) {
                    classDialogMatches = classDialogMatchesNew;
                }
            }
        }
        return classDialogMatches;
    }
    
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetClassDialogMatches() {
        // Dropping the list makes the next getClassDialogMatches run the query again, which needs
        // an attached session.
        classDialogMatches = null;
    }

	/** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcClassCourseMatch> getClassCourseMatches() {
        // Same caching as the dialog matches: queried by classId once and kept until
        // resetClassCourseMatches, with the first stored list winning under the lock.
        if (classCourseMatches == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcClassCourseMatchDao targetDao = daoSession.getEcClassCourseMatchDao();
            List<EcClassCourseMatch> classCourseMatchesNew = targetDao._queryEcClass_ClassCourseMatches(classId);
            synchronized (this) {
                if(classCourseMatches == null) {
                    classCourseMatches = classCourseMatchesNew;
                }
            }
        }
        return classCourseMatches;
    }
    
    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
	public synchronized void resetClassCourseMatches() {
        classCourseMatches = null;
    }
	
    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    /* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null) {
			if (o == this) {
				result = true;
			} else if ((o instanceof EcClass) && (o.getClass() == this.getClass())) {
				EcClass that = (EcClass) o;
				// Only classId and name decide equality; goals, teacher and report fields are
				// ignored, so changing them keeps two instances equal.
				result = new EqualsBuilder()
	        		.append(this.classId, that.classId)
	        		.append(this.name, that.name)
	        		.isEquals();
			}
		}
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes the same two fields as equals.
		return new HashCodeBuilder()
			.append(this.classId)
			.append(this.name)
			.toHashCode();
	}
	
	/**
	 * When an instance is passed, it is returned untouched and classId is ignored. Only a null
	 * argument gets a new object with an empty name, false flags, zero goals and teacher key 0;
	 * linesGoal, goLiveGoal and the report fields stay null here.
	 */
	public static EcClass create(EcClass ecClass, long classId) {
		if (ecClass == null) {
			ecClass = new EcClass();
			ecClass.setName("");
			ecClass.setGoalEnabled(false);
			ecClass.setTeacherSelects(false);
			ecClass.setWatchGoal(0);
			ecClass.setLearnGoal(0);
			ecClass.setSpeakGoal(0);
			ecClass.setSpeakVideoGoal(0);
			ecClass.setTeacherAccountId(0L);
			ecClass.setClassId(classId);
		}
		return ecClass;
	}
	
	public static EcClass create(EcClass ecClass, JSONObject json) throws JSONException {
		if (ecClass == null) {
			ecClass = new EcClass();
		}
		// classId is always overwritten, with 0 passed as the fallback. Name, teacher key, report
		// type and report days fall back to the instance's current value. Flags and goal counts
		// fall back to false or 0, so JSON without them resets earlier values. Example: an
		// instance with reportDayOfWeek 3 keeps 3 when that key is absent, and a new instance gets
		// 1.
		ecClass.setClassId(JsonUtil.optLong(json, "classID", 0));
		ecClass.setName(JsonUtil.optString(json, "name", ((ecClass.getName() == null) ? "" : ecClass.getName())));
		ecClass.setGoalEnabled(JsonUtil.optBoolean(json, "goalEnabled", false));
		ecClass.setTeacherSelects(JsonUtil.optBoolean(json, "teacherSelects", false));
		ecClass.setWatchGoal(JsonUtil.optInt(json, "watchGoal", 0));
		ecClass.setLearnGoal(JsonUtil.optInt(json, "learnGoal", 0));
		ecClass.setSpeakGoal(JsonUtil.optInt(json, "speakGoal", 0));
		ecClass.setLinesGoal(JsonUtil.optInt(json, "linesGoal", 0));
		ecClass.setGoLiveGoal(JsonUtil.optInt(json, "goLiveGoal", 0));
		ecClass.setSpeakVideoGoal(JsonUtil.optInt(json, "speakVideoGoal", 0));
		// The stored Long is unboxed only when it is non-null; a new instance passes 0 instead.
		ecClass.setTeacherAccountId(JsonUtil.optLong(json, "teacherAccountID", ((ecClass.getTeacherAccountId() != null) ? ecClass.getTeacherAccountId() : 0)));

		ecClass.setReportType(JsonUtil.optString(json, "reportType", ((ecClass.getReportType() != null) ? ecClass.getReportType() : "")));
		ecClass.setReportDayOfMonth(JsonUtil.optInt(json, "reportDayOfMonth", ((ecClass.getReportDayOfMonth() != null) ? ecClass.getReportDayOfMonth() : 1)));
		ecClass.setReportDayOfWeek(JsonUtil.optInt(json, "reportDayOfWeek", ((ecClass.getReportDayOfWeek() != null) ? ecClass.getReportDayOfWeek() : 1)));

		return ecClass;
	}

	/**
	 * Scans the lazily loaded dialog matches in order, resolving each match's dialog and comparing
	 * its id with that of ecDialog, and returns the first match or null. A null ecDialog throws
	 * once the list has an entry.
	 */
	public EcClassDialogMatch getClassDialogMatcheFor(final EcDialog ecDialog) {
		EcClassDialogMatch result = null;
		for (EcClassDialogMatch classDialogMatch : getClassDialogMatches()) {
			if (classDialogMatch.getEcDialog().getDialogId() == ecDialog.getDialogId()) {
				result = classDialogMatch;
				break;
			}
		}
		return result;
	}
	
	/**
	 * Same scan over the course matches, comparing each match's courseId with the course's id;
	 * returns null when none matches.
	 */
	public EcClassCourseMatch getClassCourseMatcheFor(final EcCourse ecCourse) {
		EcClassCourseMatch result = null;
		for (EcClassCourseMatch classCourseMatch : getClassCourseMatches()) {
			if (classCourseMatch.getCourseId() == ecCourse.getCourseId()) {
				result = classCourseMatch;
				break;
			}
		}
		return result;
	}
}
