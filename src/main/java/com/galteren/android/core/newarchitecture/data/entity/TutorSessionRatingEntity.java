/*
 * Wraps one EcTutorSessionRating so that it can be read and written through the TutorSessionRating
 * contract, with each getter and setter passing straight through to the record. Instances come
 * from TutorSessionEntity.getTutorSessionRating, which wraps a session's linked rating, or from
 * the no-argument constructor with a blank record to fill.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.progress.EcTutorSessionRating;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorSessionRating;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

import java.util.Date;

public class TutorSessionRatingEntity extends Model implements TutorSessionRating {

    /**
     * The backing record; writes through this entity change it directly, and any other wrapper on
     * the same record sees them.
     */
    private EcTutorSessionRating ecTutorSessionRating;

    /**
     * Creates its own blank record, so every getter returns the unpopulated values until a setter
     * runs.
     */
    public TutorSessionRatingEntity() {
        ecTutorSessionRating = new EcTutorSessionRating();
    }

    /**
     * Shares the caller's record without copying it; it must be non-null, since each accessor
     * dereferences it unchecked.
     */
    public TutorSessionRatingEntity(EcTutorSessionRating ecTutorSessionRating) {
        this.ecTutorSessionRating = ecTutorSessionRating;
    }

    @Override
    public Long getSessionId() {
        return ecTutorSessionRating.getSessionId();
    }

    @Override
    public void setSessionId(Long sessionId) {
        ecTutorSessionRating.setSessionId(sessionId);
    }

    @Override
    public Integer getRating() {
        return ecTutorSessionRating.getRating();
    }

    @Override
    public void setRating(Integer rating) {
        ecTutorSessionRating.setRating(rating);
    }

    @Override
    public String getRatingRemarks() {
        return ecTutorSessionRating.getRatingRemarks();
    }

    @Override
    public void setRatingRemarks(String ratingRemarks) {
        ecTutorSessionRating.setRatingRemarks(ratingRemarks);
    }

    @Override
    public String getRatingRemarksTranslation() {
        return ecTutorSessionRating.getRatingRemarksTranslation();
    }

    @Override
    public void setRatingRemarksTranslation(String ratingRemarksTranslation) {
        ecTutorSessionRating.setRatingRemarksTranslation(ratingRemarksTranslation);
    }

    @Override
    public Boolean getDing() {
        return ecTutorSessionRating.getDing();
    }

    @Override
    public void setDing(Boolean ding) {
        ecTutorSessionRating.setDing(ding);
    }

    @Override
    public Date getDateCreated() {
        return ecTutorSessionRating.getDateCreated();
    }

    @Override
    public void setDateCreated(Date dateCreated) {
        ecTutorSessionRating.setDateCreated(dateCreated);
    }

    /**
     * Nothing here updates the modified date when other fields change; it moves only through its
     * own setter.
     */
    @Override
    public Date getDateModified() {
        return ecTutorSessionRating.getDateModified();
    }

    @Override
    public void setDateModified(Date dateModified) {
        ecTutorSessionRating.setDateModified(dateModified);
    }
}
