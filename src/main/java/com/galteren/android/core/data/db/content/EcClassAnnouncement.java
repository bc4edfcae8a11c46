/*
 * Holds one class announcement's stored fields for greenDAO: its key, the class, account and group
 * keys, the text and the creation time. create fills a new or given instance from a JSON object;
 * it requires the announcement and class ids and a creation time string, which it parses as UTC.
 * getEcClass lazily loads the owning EcClass through the bound DaoSession and caches it against
 * classId, which setEcClass keeps in step. delete, update and refresh need the same binding.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;
import com.galteren.android.core.util.JsonUtil;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class EcClassAnnouncement  implements Serializable {

    private Long classAnnouncementId;
    private Long classId;
    private Long accountId;
    private Long groupId;
    private String announcement;
    private java.util.Date dateCreated;
    /**
     * Transient, so a deserialized announcement must be bound again with __setDaoSession before
     * any DAO call.
     */
    private transient DaoSession daoSession;
    private transient EcClassAnnouncementDao myDao;
    private EcClass ecClass;
    private Long ecClass__resolvedKey;


    public EcClassAnnouncement() {
    }

    public EcClassAnnouncement(Long classAnnouncementId) {
        this.classAnnouncementId = classAnnouncementId;
    }

    public EcClassAnnouncement(Long classAnnouncementId, Long classId, Long accountId, Long groupId, String announcement, java.util.Date dateCreated) {
        this.classAnnouncementId = classAnnouncementId;
        this.classId = classId;
        this.accountId = accountId;
        this.groupId = groupId;
        this.announcement = announcement;
        this.dateCreated = dateCreated;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcClassAnnouncementDao() : null;
    }

    public Long getClassAnnouncementId() {
        return classAnnouncementId;
    }

    public void setClassAnnouncementId(Long classAnnouncementId) {
        this.classAnnouncementId = classAnnouncementId;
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

    public String getAnnouncement() {
        return announcement;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public java.util.Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(java.util.Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    /** To-one relationship, resolved on first access. */
    public EcClass getEcClass() {
        Long __key = this.classId;
        // Reloads only when nothing is cached or classId has changed since the last load; a null
        // classId leaves the cached key null, so each such call queries again.
        if (ecClass__resolvedKey == null
                || !ecClass__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcClassDao targetDao = daoSession.getEcClassDao();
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
            // Copies the class's id into classId and into the cached key, so getEcClass returns
            // this object without a load.
            classId = ecClass == null ? null : ecClass.getClassId();
            ecClass__resolvedKey = classId;
        }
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

	public static EcClassAnnouncement create(EcClassAnnouncement ecClassAnnouncement, JSONObject json) throws JSONException, ParseException {
		if (ecClassAnnouncement == null) {
			ecClassAnnouncement = new EcClassAnnouncement();
		}
		// org.json's getLong throws JSONException when classAnnouncementID or classID is missing
		// or not a number. groupID and announcement fall back to 0 and the empty string. accountId
		// is not read here and keeps whatever the passed instance held.
		ecClassAnnouncement.setClassAnnouncementId(json.getLong("classAnnouncementID"));
		ecClassAnnouncement.setGroupId(JsonUtil.optLong(json, "groupID", 0));
		ecClassAnnouncement.setClassId(json.getLong("classID"));
		ecClassAnnouncement.setAnnouncement(JsonUtil.optString(json, "announcement", ""));
		
        // The quoted 'Z' is matched as a literal character, not read as a zone. The time is
        // therefore parsed in UTC, which is set on the formatter. A new formatter is made per call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        
        // When JsonUtil hands back the null default, this becomes a JSONException rather than
        // reaching the parser, so both JSON errors reach the caller the same way; text that does
        // not fit the pattern raises ParseException instead.
        String dateText = JsonUtil.optString(json, "dateCreated", null);
        if (dateText == null) {
            throw new JSONException("dateCreated is missing");
        }
        // DateFormat.parse(String) reads from the start of the text and ignores any characters
        // after the matched part.
        Date date = dateFormat.parse(dateText);
		ecClassAnnouncement.setDateCreated(date);

		return ecClassAnnouncement;
	}
	
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null) {
			if (o == this) {
				result = true;
			} else if ((o instanceof EcClassAnnouncement) && (o.getClass() == this.getClass())) {
				EcClassAnnouncement that = (EcClassAnnouncement) o;
				// Announcement text, account and date are left out, so two rows with the same
				// three ids are equal even if their text differs.
				result = new EqualsBuilder()
	        		.append(this.classAnnouncementId, that.classAnnouncementId)
	        		.append(this.classId, that.classId)
	        		.append(this.groupId, that.groupId)
	        		.isEquals();
			}
		}
		return result;
	}
	
	@Override
	public int hashCode() {
		// Hashes the same three ids as equals, keeping hashing consistent with equality.
		return new HashCodeBuilder()
			.append(this.classAnnouncementId)
			.append(this.classId)
			.append(this.groupId)
			.toHashCode();
	}
}
