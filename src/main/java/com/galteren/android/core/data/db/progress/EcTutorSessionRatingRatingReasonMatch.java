/*
 * Holds one row of EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH, which pairs a rating with a rating
 * reason through two id columns. Its sessionRatingId is the column EcTutorSessionRating's to-many
 * query filters on, and getEcTutorSessionRating walks back the other way, loading the rating
 * through the DaoSession set by __setDaoSession. Like the rating entity, it needs that session for
 * the relation getter and for the delete, update and refresh shortcuts, and it throws DaoException
 * when detached.
 */
package com.galteren.android.core.data.db.progress;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table "EC_TUTOR_SESSION_RATING_RATING_REASON_MATCH".
 */
public class EcTutorSessionRatingRatingReasonMatch implements java.io.Serializable {

    /**
     * Primary key of the match row itself.
     */
    private Long sessionRatingRatingReasonId;
    /**
     * Plain id with no relation object in this class, so the reason itself is never loaded here.
     */
    private Long ratingReasonId;
    /**
     * Foreign key to EcTutorSessionRating; changing it makes the next getEcTutorSessionRating
     * reload.
     */
    private Long sessionRatingId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient EcTutorSessionRatingRatingReasonMatchDao myDao;

    private EcTutorSessionRating ecTutorSessionRating;
    /**
     * The sessionRatingId the cached rating was loaded for; null means nothing has been resolved
     * yet.
     */
    private Long ecTutorSessionRating__resolvedKey;

    public EcTutorSessionRatingRatingReasonMatch() {
    }

    public EcTutorSessionRatingRatingReasonMatch(Long sessionRatingRatingReasonId) {
        this.sessionRatingRatingReasonId = sessionRatingRatingReasonId;
    }

    /**
     * Argument order follows the table's column order.
     */
    public EcTutorSessionRatingRatingReasonMatch(Long sessionRatingRatingReasonId, Long ratingReasonId, Long sessionRatingId) {
        this.sessionRatingRatingReasonId = sessionRatingRatingReasonId;
        this.ratingReasonId = ratingReasonId;
        this.sessionRatingId = sessionRatingId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity; since both fields are transient, a deserialized copy
        // is detached as well.
        myDao = daoSession != null ? daoSession.getEcTutorSessionRatingRatingReasonMatchDao() : null;
    }

    public Long getSessionRatingRatingReasonId() {
        return sessionRatingRatingReasonId;
    }

    public void setSessionRatingRatingReasonId(Long sessionRatingRatingReasonId) {
        this.sessionRatingRatingReasonId = sessionRatingRatingReasonId;
    }

    public Long getRatingReasonId() {
        return ratingReasonId;
    }

    public void setRatingReasonId(Long ratingReasonId) {
        this.ratingReasonId = ratingReasonId;
    }

    public Long getSessionRatingId() {
        return sessionRatingId;
    }

    public void setSessionRatingId(Long sessionRatingId) {
        this.sessionRatingId = sessionRatingId;
    }

    /** To-one relationship, resolved on first access. */
    public EcTutorSessionRating getEcTutorSessionRating() {
        Long __key = this.sessionRatingId;
        // Reloads when unresolved or when sessionRatingId changed, e.g. resolved for 3 and then
        // set to 4 makes the next call load key 4; otherwise the cached rating is returned without
        // touching the session, even if detached.
        if (ecTutorSessionRating__resolvedKey == null || !ecTutorSessionRating__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            EcTutorSessionRatingDao targetDao = daoSession.getEcTutorSessionRatingDao();
            // The lookup by primary key runs outside the lock; only the object and key pair is
            // swapped under it.
            EcTutorSessionRating ecTutorSessionRatingNew = targetDao.load(__key);
            synchronized (this) {
                ecTutorSessionRating = ecTutorSessionRatingNew;
            	ecTutorSessionRating__resolvedKey = __key;
            }
        }
        return ecTutorSessionRating;
    }

    public void setEcTutorSessionRating(EcTutorSessionRating ecTutorSessionRating) {
        synchronized (this) {
            this.ecTutorSessionRating = ecTutorSessionRating;
            // Copies the rating's own key, so a rating that has not been inserted yet, with a null
            // key, leaves sessionRatingId null.
            sessionRatingId = ecTutorSessionRating == null ? null : ecTutorSessionRating.getSessionRatingId();
            ecTutorSessionRating__resolvedKey = sessionRatingId;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao null means the entity was never attached or has been detached.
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
        if (!(obj instanceof EcTutorSessionRatingRatingReasonMatch)) {
            return false;
        }
        // The exact class check after instanceof rejects subclasses, keeping equals symmetric.
        if (obj.getClass() != getClass()) {
            return false;
        }
        EcTutorSessionRatingRatingReasonMatch item = (EcTutorSessionRatingRatingReasonMatch) obj;
        // Equality covers the three id columns only; the cached relation and the session are
        // ignored.
        return new com.galteren.android.core.util.EqualsBuilder()
                .append(this.sessionRatingRatingReasonId, item.sessionRatingRatingReasonId)
                .append(this.ratingReasonId, item.ratingReasonId)
                .append(this.sessionRatingId, item.sessionRatingId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields as equals, so changing any id also changes the hash.
        return new com.galteren.android.core.util.HashCodeBuilder()
                .append(sessionRatingRatingReasonId)
                .append(ratingReasonId)
                .append(sessionRatingId)
                .toHashCode();
    }

}
