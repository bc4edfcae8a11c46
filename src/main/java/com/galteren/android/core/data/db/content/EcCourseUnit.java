package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class EcCourseUnit implements Serializable {

	private static final long serialVersionUID = -2917410110387511107L;

	/* Transient fields and setters/getters unrelated to persistence */
	private transient DaoSession daoSession;
	/**
	 * Set only through __setDaoSession; delete, update and refresh throw while it is null.
	 */
	private transient EcCourseUnitDao myDao;
	private List<EcCourseUnitActivityMatch> courseUnitActivityMatches;
	/**
	 * Cached grouping from getActivityGroups; it is not cleared by resetCourseUnitActivityMatches,
	 * so pass reset=true after reloading matches.
	 */
	private Map<Integer, EcActivityGroup> activityGroups;

	/* Core database mapped members class variables */
	private Long courseUnitId;
	private String name;
	private String mediaLink;
	private String label;
	/**
	 * A primitive, so an unset course id reads as 0, never null.
	 */
	private long courseId;


	public EcCourseUnit() {
	}

	public EcCourseUnit(Long courseUnitId) {
		this.courseUnitId = courseUnitId;
	}

	public EcCourseUnit(Long courseUnitId, String name, String mediaLink, String label, long courseId) {
		this.courseUnitId = courseUnitId;
		this.name = name;
		this.mediaLink = mediaLink;
		this.label = label;
		this.courseId = courseId;
	}

	public void __setDaoSession(DaoSession daoSession) {
		this.daoSession = daoSession;
		myDao = daoSession != null ? daoSession.getEcCourseUnitDao() : null;
	}

	/* Mapped members getters and setters */
	/* For members mapped directly to live SQL table schema */

	public Long getCourseUnitId() {
		return courseUnitId;
	}

	public void setCourseUnitId(Long courseUnitId) {
		this.courseUnitId = courseUnitId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMediaLink() {
		return mediaLink;
	}

	public void setMediaLink(String mediaLink) {
		this.mediaLink = mediaLink;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public long getCourseId() {
		return courseId;
	}

	public void setCourseId(long courseId) {
		this.courseId = courseId;
	}

	/* Mapped member getters and setters */
	/* For members mapped relationally to live DB tables (lazy) */

	public List<EcCourseUnitActivityMatch> getCourseUnitActivityMatches() {
		if (courseUnitActivityMatches == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			EcCourseUnitActivityMatchDao targetDao = daoSession.getEcCourseUnitActivityMatchDao();
			// The query runs outside the lock; when two threads race, the first result stored wins
			// and both return it.
			List<EcCourseUnitActivityMatch> courseUnitActivityMatchesNew = targetDao._queryEcCourseUnit_CourseUnitActivityMatches(courseUnitId);
			synchronized (this) {
				if (courseUnitActivityMatches == null) {
					courseUnitActivityMatches = courseUnitActivityMatchesNew;
				}
			}
		}
		return courseUnitActivityMatches;
	}

	/* Resets a lazy-loaded relation, then it will be reloaded the next time it is accessed. */
	public synchronized void resetCourseUnitActivityMatches() {
		courseUnitActivityMatches = null;
	}

	/** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
	public void delete() {
		if (myDao == null)
			throw new DaoException("Entity is detached from DAO context");
		myDao.delete(this);
	}

	/** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
	public void update() {
		if (myDao == null)
			throw new DaoException("Entity is detached from DAO context");
		myDao.update(this);
	}

	/** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
	public void refresh() {
		if (myDao == null)
			throw new DaoException("Entity is detached from DAO context");
		myDao.refresh(this);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof EcCourseUnit)) {
			return false;
		}
		if (obj.getClass() != this.getClass()) {
			return false;
		}
		EcCourseUnit that = (EcCourseUnit) obj;
		// label is left out of equality and of hashCode below, so units differing only in label
		// are equal.
		return new EqualsBuilder().append(this.courseUnitId, that.courseUnitId).append(this.name, that.name).append(this.mediaLink, that.mediaLink).append(this.courseId, that.courseId).isEquals();
	}

	@Override
	public int hashCode() {
		return new HashCodeBuilder().append(this.courseUnitId).append(this.name).append(this.mediaLink).append(this.courseId).toHashCode();
	}

	/**
	 * Convenient method for retrieving a specific {@link EcCourseUnitActivityMatch} object for lab linkage
	 */
	public EcCourseUnitActivityMatch getCourseUnitActivityMatchFor(EcActivity ecActivity) {

		EcCourseUnitActivityMatch ecCourseUnitActivityMatch = null;

		for (EcCourseUnitActivityMatch ecCourseUnitActivityMatchSeek : getCourseUnitActivityMatches()) {

			EcActivity ecActivitySeek = ecCourseUnitActivityMatchSeek.getEcActivity();

			// Assumes every match has an activity; a null one throws here. Returns null when no
			// activity id matches.
			if (ecActivitySeek.getActivityId() == ecActivity.getActivityId()) {

				ecCourseUnitActivityMatch = ecCourseUnitActivityMatchSeek;

				break;

			}
		}

		return ecCourseUnitActivityMatch;
	}

	/**
	 * Convenient list of activities grouped by act. sequence. For us to display the activities (lab menu) properly...
	 */
	public Map<Integer, EcActivityGroup> getActivityGroups() {
		return getActivityGroups(false);
	}

	public Map<Integer, EcActivityGroup> getActivityGroups(boolean reset) {

		// The map is replaced, not cleared, so callers holding the old map keep the old groups.
		if ((activityGroups == null) || reset) {

			activityGroups = new HashMap<Integer, EcActivityGroup>();

			for (EcCourseUnitActivityMatch ecCourseUnitActivityMatch : getCourseUnitActivityMatches()) {

				/**
				 * If there's no group, create it
				 */
				int activityGroupId = ecCourseUnitActivityMatch.getSequence();

				EcActivityGroup ecActivityGroup = activityGroups.get(activityGroupId);

				if (ecActivityGroup == null) {

					ecActivityGroup = new EcActivityGroup();
					ecActivityGroup.setCourseId(getCourseId());

					activityGroups.put(activityGroupId, ecActivityGroup);
				}

				ecActivityGroup.getEcActivities().add(ecCourseUnitActivityMatch.getEcActivity());

			}
		}

		return activityGroups;
	}

	public List<EcActivityGroup> getActivityGroupsOrderedList() {

		Map<Integer, EcActivityGroup> activityGroupMap = getActivityGroups();

		int size = activityGroupMap.size();

		List<EcActivityGroup> activityGroups = new ArrayList<EcActivityGroup>(size);

		EcActivityGroup ecActivityGroup = null;

		// Keys are looked up in ascending order, so groups are returned in sequence order.
		for (Integer i : new TreeMap<Integer, EcActivityGroup>(activityGroupMap).keySet()) {

			ecActivityGroup = activityGroupMap.get(i);

			if (ecActivityGroup != null) {

				activityGroups.add(ecActivityGroup);
			}

		}

		return activityGroups;
	}

	public boolean isAttachedToDao() {
		return daoSession != null;
	}

}
