/*
 * Represents one goal record for a class and group over a date range, with six numeric targets. It
 * can be filled from a JSON object as well as loaded through its DAO. create copies the date and
 * target fields from JSON into a given or new instance. getEcClass and the delete, update and
 * refresh shortcuts need the session set by __setDaoSession and throw DaoException on a detached
 * entity. equals and hashCode use only classId, startDate and endDate, so two goals for the same
 * class and range are equal whatever their ids or targets.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entity persisted through EcClassGoalDao.
 */
public class EcClassGoal implements Serializable {

    private Long classGoalId;
    private Long classId;
    private Long groupId;
    private java.util.Date startDate;
    private java.util.Date endDate;
    private Double watchGoal;
    private Double learnGoal;
    private Double speakGoal;
    private Double speakPointGoal;
    private Double lineGoal;
    private Double goLiveGoal;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcClassGoalDao myDao;

    private EcClass ecClass;
    /**
     * The classId for which ecClass was last loaded or set; a mismatch makes the next getEcClass
     * reload.
     */
    private Long ecClass__resolvedKey;

    public EcClassGoal() {
    }

    public EcClassGoal(Long classGoalId) {
        this.classGoalId = classGoalId;
    }

    public EcClassGoal(Long classGoalId, Long classId, Long groupId, java.util.Date startDate, java.util.Date endDate, Double watchGoal, Double learnGoal, Double speakGoal, Double speakPointGoal, Double lineGoal, Double goLiveGoal) {
        this.classGoalId = classGoalId;
        this.classId = classId;
        this.groupId = groupId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.watchGoal = watchGoal;
        this.learnGoal = learnGoal;
        this.speakGoal = speakGoal;
        this.speakPointGoal = speakPointGoal;
        this.lineGoal = lineGoal;
        this.goLiveGoal = goLiveGoal;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes the shortcut methods throw.
        myDao = daoSession != null ? daoSession.getEcClassGoalDao() : null;
    }

    public Long getClassGoalId() {
        return classGoalId;
    }

    public void setClassGoalId(Long classGoalId) {
        this.classGoalId = classGoalId;
    }

    public Long getClassId() {
        return classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public java.util.Date getStartDate() {
        return startDate;
    }

    public void setStartDate(java.util.Date startDate) {
        this.startDate = startDate;
    }

    public java.util.Date getEndDate() {
        return endDate;
    }

    public void setEndDate(java.util.Date endDate) {
        this.endDate = endDate;
    }

    public Double getWatchGoal() {
        return watchGoal;
    }

    public void setWatchGoal(Double watchGoal) {
        this.watchGoal = watchGoal;
    }

    public Double getLearnGoal() {
        return learnGoal;
    }

    public void setLearnGoal(Double learnGoal) {
        this.learnGoal = learnGoal;
    }

    public Double getSpeakGoal() {
        return speakGoal;
    }

    public void setSpeakGoal(Double speakGoal) {
        this.speakGoal = speakGoal;
    }

    public Double getSpeakPointGoal() {
        return speakPointGoal;
    }

    public void setSpeakPointGoal(Double speakPointGoal) {
        this.speakPointGoal = speakPointGoal;
    }

    public Double getLineGoal() {
        return lineGoal;
    }

    public void setLineGoal(Double lineGoal) {
        this.lineGoal = lineGoal;
    }

    public Double getGoLiveGoal() {
        return goLiveGoal;
    }

    public void setGoLiveGoal(Double goLiveGoal) {
        this.goLiveGoal = goLiveGoal;
    }

    /** To-one relationship, resolved on first access. */
    public EcClass getEcClass() {
        Long __key = this.classId;
        // Reloads when nothing has been resolved yet or classId has changed since then. A null
        // classId leaves the resolved key null, so each call repeats the lookup.
        if (ecClass__resolvedKey == null || !ecClass__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcClassDao targetDao = daoSession.getEcClassDao();
            // The load runs outside the lock; only the field writes below are synchronized so they
            // change together.
            EcClass ecClassNew = targetDao.load(__key);
            synchronized (this) {
                ecClass = ecClassNew;
            	ecClass__resolvedKey = __key;
            }
        }
        return ecClass;
    }

    public void setEcClass(EcClass ecClass) {
        synchronized (this) {
            this.ecClass = ecClass;
            // Setting the relation also rewrites classId and marks it resolved, so getEcClass
            // returns this object without a query.
            classId = ecClass == null ? null : ecClass.getClassId();
            ecClass__resolvedKey = classId;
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
     * Pass an existing goal to overwrite its fields in place, or null to get a new instance.
     * classGoalId and groupId are not touched, so on a new instance they stay null.
     */
    public static EcClassGoal create(EcClassGoal ecClassGoal, final long classId, final JSONObject json)
            throws JSONException, ParseException {
        EcClassGoal classGoal = (ecClassGoal != null ? ecClassGoal : new EcClassGoal());
        classGoal.setClassId(classId);
        // Both dates are read with the same pattern, which expects milliseconds followed by a
        // literal Z; null is passed as the default.
        classGoal.setStartDate(JsonUtil.optDate(json, "startDate", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", null));
        classGoal.setEndDate(JsonUtil.optDate(json, "endDate", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", null));
        // Each target is passed 0.0 as its default.
        classGoal.setWatchGoal(JsonUtil.optDouble(json, "watchGoal", 0.0));
        classGoal.setLearnGoal(JsonUtil.optDouble(json, "learnGoal", 0.0));
        classGoal.setSpeakGoal(JsonUtil.optDouble(json, "speakGoal", 0.0));
        classGoal.setSpeakPointGoal(JsonUtil.optDouble(json, "speakPointGoal", 0.0));
        // The JSON key is linesGoal, while the field it fills is lineGoal.
        classGoal.setLineGoal(JsonUtil.optDouble(json, "linesGoal", 0.0));
        classGoal.setGoLiveGoal(JsonUtil.optDouble(json, "goLiveGoal", 0.0));
        return classGoal;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal goals always share a hash code.
        return new HashCodeBuilder()
                .append(this.classId)
                .append(this.startDate)
                .append(this.endDate)
                .toHashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // The getClass comparison also rejects subclasses, keeping equals symmetric.
        if (!(o instanceof EcClassGoal) || (o.getClass() != getClass())) {
            return false;
        }

        EcClassGoal that = (EcClassGoal) o;
        return new EqualsBuilder()
                .append(this.classId, that.classId)
                .append(this.startDate, that.startDate)
                .append(this.endDate, that.endDate)
                .isEquals();
    }

}
