/*
 * Holds one database row that ties an account id and a class id to a group, with goal flags,
 * numeric goal targets and report-schedule settings. It follows the greenDAO active-entity
 * pattern. Once __setDaoSession attaches a session, the to-one getters load the linked class and
 * account lazily, and delete, update and refresh forward to the entity's DAO. Before that call,
 * these methods throw DaoException. The static create method fills a new or existing instance from
 * a server JSON object. equals and hashCode look only at the class and account ids.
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
 * Both session fields are transient, so a deserialized copy starts detached. Its active methods
 * throw until a session is attached again.
 */
public class EcAccountClassGroup implements Serializable{
	
	private Long accountClassGroupId;
	private Long classId;
	private Long accountId;
	private Long groupId;
	private Boolean goalEnabled;
	private Boolean teacherSelects;
	private Double watchGoal;
	private Double learnGoal;
	private Double speakGoal;
	private Double speakPointGoal;
	private Double speakVideoGoal;
	private Double linesGoal;
	private Double goLiveGoal;
	private String name;
	private Date dateCreated;
	private Date addedOn;
	private String reportType;
	private Integer reportDayOfWeek;
	private Integer reportDayOfMonth;
	/**
	 * Holds the classId value that ecClass was last loaded or set for. getEcClass reloads whenever
	 * this differs from classId, so changing classId makes the cached object stale without
	 * clearing it. While it is null, every getEcClass call goes back to the DAO.
	 */
	private Long ecClass__resolvedKey;

	/**
	 * Works the same way as ecClass__resolvedKey, but for accountId and ecAccount.
	 */
	private Long ecAccount__resolvedKey;


	/** Used for active entity operations. */
	private transient EcAccountClassGroupDao myDao;

	private EcClass ecClass;
	private EcAccount ecAccount;

	/**
	 * create uses this constructor when it is not given an instance to reuse.
	 */
	public EcAccountClassGroup() {
	}

	public EcAccountClassGroup(Long accountClassGroupId) {
		this.accountClassGroupId = accountClassGroupId;
	}

	/**
	 * Sets only the column values. The session and both relation caches stay empty, so the entity
	 * is detached until __setDaoSession runs.
	 */
	public EcAccountClassGroup(Long accountClassGroupId, Long classId, Long accountId, Long groupId, Boolean goalEnabled, Boolean teacherSelects, Double watchGoal, Double learnGoal, Double speakGoal, Double speakPointGoal, Double speakVideoGoal, Double linesGoal, Double goLiveGoal, String name, Date dateCreated, Date addedOn, String reportType, Integer reportDayOfWeek, Integer reportDayOfMonth) {
		this.accountClassGroupId = accountClassGroupId;
		this.classId = classId;
		this.accountId = accountId;
		this.groupId = groupId;
		this.goalEnabled = goalEnabled;
		this.teacherSelects = teacherSelects;
		this.watchGoal = watchGoal;
		this.learnGoal = learnGoal;
		this.speakGoal = speakGoal;
		this.speakPointGoal = speakPointGoal;
		this.speakVideoGoal = speakVideoGoal;
		this.linesGoal = linesGoal;
		this.goLiveGoal = goLiveGoal;
		this.name = name;
		this.dateCreated = dateCreated;
		this.addedOn = addedOn;
		this.reportType = reportType;
		this.reportDayOfWeek = reportDayOfWeek;
		this.reportDayOfMonth = reportDayOfMonth;
	}

	/** called by internal mechanisms, do not call yourself. */
	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		// Passing null detaches the entity. delete, update and refresh then throw.
		myDao = daoSession != null ? daoSession.getEcAccountClassGroupDao() : null;
	}

	public Long getAccountClassGroupId() {
		return accountClassGroupId;
	}

	public void setAccountClassGroupId(Long accountClassGroupId) {
		this.accountClassGroupId = accountClassGroupId;
	}

	public Long getClassId() {
		return classId;
	}

	public void setClassId(Long classId) {
		this.classId = classId;
	}

	public Long getAccountId() {
		return accountId;
	}

	public void setAccountId(Long accountId) {
		this.accountId = accountId;
	}

	public Long getGroupId() {
		return groupId;
	}

	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	public Boolean getGoalEnabled() {
		return goalEnabled;
	}

	public void setGoalEnabled(Boolean goalEnabled) {
		this.goalEnabled = goalEnabled;
	}

	public Boolean getTeacherSelects() {
		return teacherSelects;
	}

	public void setTeacherSelects(Boolean teacherSelects) {
		this.teacherSelects = teacherSelects;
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

	public Double getSpeakVideoGoal() {
		return speakVideoGoal;
	}

	public void setSpeakVideoGoal(Double speakVideoGoal) {
		this.speakVideoGoal = speakVideoGoal;
	}

	public Double getLinesGoal() {
		return linesGoal;
	}

	public void setLinesGoal(Double linesGoal) {
		this.linesGoal = linesGoal;
	}

	public Double getGoLiveGoal() {
		return goLiveGoal;
	}

	public void setGoLiveGoal(Double goLiveGoal) {
		this.goLiveGoal = goLiveGoal;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(Date dateCreated) {
		this.dateCreated = dateCreated;
	}

	public Date getAddedOn() {
		return addedOn;
	}

	public void setAddedOn(Date addedOn) {
		this.addedOn = addedOn;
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
	public EcClass getEcClass() {
		Long __key = this.classId;
		// The cached ecClass is reused only when it was resolved for exactly the current classId.
		if (ecClass__resolvedKey == null || !ecClass__resolvedKey.equals(__key)) {
			// A detached entity can still return a relation that was already resolved. It throws
			// only when a load is needed.
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			EcClassDao targetDao = daoSession.getEcClassDao();
			// The load runs outside the lock, and only the pair of assignments is synchronized.
			// Two threads may both load, but each leaves the object and its key consistent.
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
			// The foreign key is taken from the object passed in, and null clears it.
			classId = ecClass == null ? null : ecClass.getClassId();
			// Marking the key as resolved means the next getEcClass returns this object without a
			// database load.
			ecClass__resolvedKey = classId;
		}
	}

	/** To-one relationship, resolved on first access. */
	public EcAccount getEcAccount() {
		Long __key = this.accountId;
		// Uses the same check against the last resolved key as getEcClass, here for accountId.
		if (ecAccount__resolvedKey == null || !ecAccount__resolvedKey.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			EcAccountDao targetDao = daoSession.getEcAccountDao();
			EcAccount ecAccountNew = targetDao.load(__key);
			synchronized (this) {
				ecAccount = ecAccountNew;
				ecAccount__resolvedKey = __key;
			}
		}
		return ecAccount;
	}

	public void setEcAccount(EcAccount ecAccount) {
		synchronized (this) {
			this.ecAccount = ecAccount;
			// Keeps accountId and the cached account in step, and null clears both.
			accountId = ecAccount == null ? null : ecAccount.getAccountId();
			ecAccount__resolvedKey = accountId;
		}
	}

	/**
	 * Convenient call for {@link AbstractDao#delete(Object)}.
	 * Entity must attached to an entity context.
	 */
	public void delete() {
		// myDao is set only through __setDaoSession.
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.delete(this);
	}

	/**
	 * Convenient call for {@link AbstractDao#update(Object)}.
	 * Entity must attached to an entity context.
	 */
	public void update() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.update(this);
	}

	/**
	 * Convenient call for {@link AbstractDao#refresh(Object)}.
	 * Entity must attached to an entity context.
	 */
	public void refresh() {
		if (myDao == null) {
			throw new DaoException("Entity is detached from DAO context");
		}
		myDao.refresh(this);
	}

	/**
	 * Fills the given instance, or a new one when null is passed, and returns it. accountId and
	 * classId come from the arguments, not the JSON. accountClassGroupId, the session and the
	 * relation caches are left untouched. The date fields are read with a fixed UTC-style pattern
	 * and fall back to null.
	 */
	public static EcAccountClassGroup create(EcAccountClassGroup ecAccountClassGroup, long accountId, long classId, JSONObject jsonObject) throws JSONException, ParseException {
		
		if (ecAccountClassGroup == null){
			ecAccountClassGroup = new EcAccountClassGroup();
		}
		
		Date addedOn = JsonUtil.optDate(jsonObject, "addedOn","yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", null);
		ecAccountClassGroup.setAddedOn(addedOn);
		ecAccountClassGroup.setDateCreated(JsonUtil.optDate(jsonObject, "dateCreated", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", null));
		ecAccountClassGroup.setAccountId(accountId);
		// This writes classId directly without touching ecClass__resolvedKey. If the id changes,
		// the next getEcClass reloads the class.
		ecAccountClassGroup.setClassId(classId);
		// The JSON key is spelled "groupID", which differs from the field name.
		ecAccountClassGroup.setGroupId(JsonUtil.optLong(jsonObject, "groupID",0L));
		ecAccountClassGroup.setTeacherSelects(JsonUtil.optBoolean(jsonObject, "teacherSelects",false));
		
		// The goal flags and the goal numbers below reset to false or 0 when their keys are
		// absent. Each goal is read as an int and stored as a Double.
		ecAccountClassGroup.setGoalEnabled(JsonUtil.optBoolean(jsonObject, "goalEnabled",false));
		ecAccountClassGroup.setWatchGoal(Double.valueOf(JsonUtil.optInt(jsonObject, "watchGoal",0)));
		ecAccountClassGroup.setLearnGoal(Double.valueOf(JsonUtil.optInt(jsonObject, "learnGoal",0)));
		ecAccountClassGroup.setSpeakGoal(Double.valueOf(JsonUtil.optInt(jsonObject, "speakGoal",0)));
		ecAccountClassGroup.setSpeakVideoGoal(Double.valueOf(JsonUtil.optInt(jsonObject, "speakVideoGoal",0)));
		ecAccountClassGroup.setSpeakPointGoal(Double.valueOf(JsonUtil.optInt(jsonObject, "speakPointGoal",0)));
		ecAccountClassGroup.setLinesGoal(Double.valueOf(JsonUtil.optInt(jsonObject, "linesGoal",0)));
		ecAccountClassGroup.setGoLiveGoal(Double.valueOf(JsonUtil.optInt(jsonObject, "goLiveGoal",0)));
		ecAccountClassGroup.setName(JsonUtil.optString(jsonObject, "name",""));
		// The three report fields fall back to the instance's current value instead of a fixed
		// default. Example: a reused instance with reportDayOfWeek 3 keeps 3 when the key is
		// missing, while a new instance gets 1. For reportType the fallback on a new instance is
		// "".
		ecAccountClassGroup.setReportType(JsonUtil.optString(jsonObject, "reportType", (ecAccountClassGroup.getReportType() != null ? ecAccountClassGroup.getReportType() : "")));
		ecAccountClassGroup.setReportDayOfMonth(JsonUtil.optInt(jsonObject, "reportDayOfMonth",(ecAccountClassGroup.getReportDayOfMonth() != null ? ecAccountClassGroup.getReportDayOfMonth() : 1)));
		ecAccountClassGroup.setReportDayOfWeek(JsonUtil.optInt(jsonObject, "reportDayOfWeek",(ecAccountClassGroup.getReportDayOfWeek() != null ? ecAccountClassGroup.getReportDayOfWeek() : 1)));
		

		return ecAccountClassGroup;

	}
	
	

	/**
	 * Two entities are equal when their classes match exactly and both classId and accountId are
	 * equal. groupId, accountClassGroupId and every other field are ignored.
	 */
	public boolean equals(Object other) {
		boolean result = false;

		if (other != null) {
			if (other == this)
				result = true;
			else if (other instanceof EcAccountClassGroup &&
					other.getClass() == this.getClass()) {
				EcAccountClassGroup that = (EcAccountClassGroup) other;
				result = new EqualsBuilder().
						append(this.classId, that.classId).
						append(this.accountId, that.accountId).
						isEquals();
			}
		}

		return result;
	}

	public int hashCode() {
		// Uses the same two fields as equals so equal objects hash alike. Changing classId or
		// accountId while the object is in a hash-based collection changes its hash.
		return new HashCodeBuilder().append(this.classId).append(this.accountId).toHashCode();
	}
	/**
	 * Set only by __setDaoSession. The relation getters need it to look up the EcClassDao and
	 * EcAccountDao.
	 */
	private transient DaoSession daoSession;
}
