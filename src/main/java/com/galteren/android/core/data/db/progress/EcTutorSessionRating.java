/*
 * Holds one row of EC_TUTOR_SESSION_RATING as a mutable bean whose column fields mirror the table,
 * plus lazily loaded links to the rated EcTutorSession and to its
 * EcTutorSessionRatingRatingReasonMatch rows. EcTutorSessionRatingDao fills the fields from a
 * cursor and, on attach, hands over the DaoSession through __setDaoSession. The relation getters
 * and the delete, update and refresh shortcuts need that session and throw DaoException without
 * it. The to-one link is cached against the sessionId it was loaded for, while the to-many list
 * stays cached until resetTutorSessionRatingRatingReasons clears it.
 */
package com.galteren.android.core.data.db.progress;

import de.greenrobot.dao.DaoException;

import java.util.List;

/**
 * Entity mapped to table "EC_TUTOR_SESSION_RATING".
 */
public class EcTutorSessionRating implements java.io.Serializable {

    /**
     * Primary key; null until the DAO inserts the row and writes the SQLite row id back, and it is
     * the value the reason-match list is queried by.
     */
    private Long sessionRatingId;
    /**
     * Foreign key to EcTutorSession; the table declares it UNIQUE, so no two ratings can share one
     * non-null sessionId.
     */
    private Long sessionId;
    private Integer rating;
    private String ratingRemarks;
    private String ratingRemarksTranslation;
    /**
     * Stored by the DAO as integer 1 or 0; null stays NULL in the column.
     */
    private Boolean ding;
    /**
     * Persisted as epoch milliseconds taken from getTime().
     */
    private java.util.Date dateCreated;
    private java.util.Date dateModified;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcTutorSessionRatingDao myDao;

    /**
     * Cached target of the to-one link, valid only while ecTutorSession__resolvedKey equals
     * sessionId.
     */
    private EcTutorSession ecTutorSession;
    /**
     * The sessionId the cached ecTutorSession was loaded for; null means nothing has been resolved
     * yet.
     */
    private Long ecTutorSession__resolvedKey;

    /**
     * Null means not loaded yet; once filled, later calls return this same list until it is reset.
     */
    private List<EcTutorSessionRatingRatingReasonMatch> tutorSessionRatingRatingReasons;

    public EcTutorSessionRating() {
    }

    public EcTutorSessionRating(Long sessionRatingId) {
        this.sessionRatingId = sessionRatingId;
    }

    /**
     * Argument order matches the table's column order 0 to 7, which the DAO's readEntity relies
     * on.
     */
    public EcTutorSessionRating(Long sessionRatingId, Long sessionId, Integer rating, String ratingRemarks, String ratingRemarksTranslation, Boolean ding, java.util.Date dateCreated, java.util.Date dateModified) {
        this.sessionRatingId = sessionRatingId;
        this.sessionId = sessionId;
        this.rating = rating;
        this.ratingRemarks = ratingRemarks;
        this.ratingRemarksTranslation = ratingRemarksTranslation;
        this.ding = ding;
        this.dateCreated = dateCreated;
        this.dateModified = dateModified;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity, since myDao then becomes null and the shortcuts below
        // throw; because both fields are transient, a deserialized copy also starts detached until
        // this is called again.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getEcTutorSessionRatingDao() : null;
    }

    public Long getSessionRatingId() {
        return sessionRatingId;
    }

    public void setSessionRatingId(Long sessionRatingId) {
        this.sessionRatingId = sessionRatingId;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public String getRatingRemarks() {
        return ratingRemarks;
    }

    public void setRatingRemarks(String ratingRemarks) {
        this.ratingRemarks = ratingRemarks;
    }

    public String getRatingRemarksTranslation() {
        return ratingRemarksTranslation;
    }

    public void setRatingRemarksTranslation(String ratingRemarksTranslation) {
        this.ratingRemarksTranslation = ratingRemarksTranslation;
    }

    public Boolean getDing() {
        return ding;
    }

    public void setDing(Boolean ding) {
        this.ding = ding;
    }

    public java.util.Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(java.util.Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public java.util.Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(java.util.Date dateModified) {
        this.dateModified = dateModified;
    }

    /** To-one relationship, resolved on first access. */
    public EcTutorSession getEcTutorSession() {
        Long __key = this.sessionId;
        // Reloads when nothing is cached or sessionId changed since the last load; e.g. resolved
        // for 5, then setSessionId(7) makes the next call load key 7. When the keys match, the
        // cached object is returned without touching the session, even if detached.
        if (ecTutorSession__resolvedKey == null || !ecTutorSession__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTutorSessionDao targetDao = daoSession.getEcTutorSessionDao();
            // The load runs outside the lock; only the swap of object and key is synchronized so
            // the pair is never seen half-updated.
            EcTutorSession ecTutorSessionNew = targetDao.load(__key);
            synchronized (this) {
                ecTutorSession = ecTutorSessionNew;
            	ecTutorSession__resolvedKey = __key;
            }
        }
        return ecTutorSession;
    }

    public void setEcTutorSession(EcTutorSession ecTutorSession) {
        synchronized (this) {
            this.ecTutorSession = ecTutorSession;
            // Keeps the foreign key in step with the object and marks it as resolved, so the next
            // get returns this object without a query; passing null clears the key.
            sessionId = ecTutorSession == null ? null : ecTutorSession.getSessionId();
            ecTutorSession__resolvedKey = sessionId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<EcTutorSessionRatingRatingReasonMatch> getTutorSessionRatingRatingReasons() {
        if (tutorSessionRatingRatingReasons == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTutorSessionRatingRatingReasonMatchDao targetDao = daoSession.getEcTutorSessionRatingRatingReasonMatchDao();
            // Fetches the match rows whose sessionRatingId equals this entity's key; the query
            // runs outside the lock.
            List<EcTutorSessionRatingRatingReasonMatch> tutorSessionRatingRatingReasonsNew = targetDao._queryEcTutorSessionRating_TutorSessionRatingRatingReasons(sessionRatingId);
            synchronized (this) {
                // Rechecked under the lock so a list already stored by a concurrent first call is
                // kept and every caller shares one list.
                if(tutorSessionRatingRatingReasons == null) {
                    tutorSessionRatingRatingReasons = tutorSessionRatingRatingReasonsNew;
                }
            }
        }
        return tutorSessionRatingRatingReasons;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTutorSessionRatingRatingReasons() {
        tutorSessionRatingRatingReasons = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only by __setDaoSession; null means the entity was never attached or has
        // been detached.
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

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EcTutorSessionRating)) {
            return false;
        }
        // The exact class check after instanceof rejects subclasses, so equals stays symmetric.
        if (obj.getClass() != getClass()) {
            return false;
        }
        EcTutorSessionRating item = (EcTutorSessionRating) obj;
        // Compares only the eight column fields; relation caches and the session are ignored, so a
        // detached copy with the same values equals the attached one.
        return new com.galteren.android.core.util.EqualsBuilder()
                .append(this.sessionRatingId, item.sessionRatingId)
                .append(this.sessionId, item.sessionId)
                .append(this.rating, item.rating)
                .append(this.ratingRemarks, item.ratingRemarks)
                .append(this.ratingRemarksTranslation, item.ratingRemarksTranslation)
                .append(this.ding, item.ding)
                .append(this.dateCreated, item.dateCreated)
                .append(this.dateModified, item.dateModified)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same fields as equals, so equal entities hash alike; any setter call changes
        // the hash, so an entity should not be mutated while it is a key in a hash set or map.
        return new com.galteren.android.core.util.HashCodeBuilder()
                .append(sessionRatingId)
                .append(sessionId)
                .append(rating)
                .append(ratingRemarks)
                .append(ratingRemarksTranslation)
                .append(ding)
                .append(dateCreated)
                .append(dateModified)
                .toHashCode();
    }

}
