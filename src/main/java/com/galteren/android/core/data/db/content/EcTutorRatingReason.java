/*
 * Holds one rating-reason row as six nullable boxed fields: a numeric key, a category, a text, an
 * icon URL, a site language and a creation date. Instances are filled either through the
 * six-argument constructor or through setters. equals and hashCode both read all six fields, so
 * two objects holding the same values compare equal and hash alike.
 */
package com.galteren.android.core.data.db.content;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;

/**
 * Entity mapped to table "EC_TUTOR_RATING_REASON".
 */
public class EcTutorRatingReason implements Serializable {

    /**
     * Key of the row. The DAO's updateKeyAfterInsert copies the SQLite row id back into it after
     * an insert, so it can be null before the first save.
     */
    private Long ratingReasonId;
    private String ratingReasonCategory;
    private String ratingReasonText;
    private String ratingReasonIconURL;
    private String siteLanguage;
    /**
     * The DAO persists this as the epoch-millisecond long from getTime and rebuilds it with new
     * Date on read.
     */
    private java.util.Date dateCreated;

    public EcTutorRatingReason() {
    }

    public EcTutorRatingReason(Long ratingReasonId) {
        this.ratingReasonId = ratingReasonId;
    }

    /**
     * Argument order matches the column order the DAO reads, so readEntity can pass cursor values
     * straight through by position.
     */
    public EcTutorRatingReason(Long ratingReasonId, String ratingReasonCategory, String ratingReasonText, String ratingReasonIconURL, String siteLanguage, java.util.Date dateCreated) {
        this.ratingReasonId = ratingReasonId;
        this.ratingReasonCategory = ratingReasonCategory;
        this.ratingReasonText = ratingReasonText;
        this.ratingReasonIconURL = ratingReasonIconURL;
        this.siteLanguage = siteLanguage;
        this.dateCreated = dateCreated;
    }

    public Long getRatingReasonId() {
        return ratingReasonId;
    }

    public void setRatingReasonId(Long ratingReasonId) {
        this.ratingReasonId = ratingReasonId;
    }

    public String getRatingReasonCategory() {
        return ratingReasonCategory;
    }

    public void setRatingReasonCategory(String ratingReasonCategory) {
        this.ratingReasonCategory = ratingReasonCategory;
    }

    public String getRatingReasonText() {
        return ratingReasonText;
    }

    public void setRatingReasonText(String ratingReasonText) {
        this.ratingReasonText = ratingReasonText;
    }

    public String getRatingReasonIconURL() {
        return ratingReasonIconURL;
    }

    public void setRatingReasonIconURL(String ratingReasonIconURL) {
        this.ratingReasonIconURL = ratingReasonIconURL;
    }

    public String getSiteLanguage() {
        return siteLanguage;
    }

    public void setSiteLanguage(String siteLanguage) {
        this.siteLanguage = siteLanguage;
    }

    public java.util.Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(java.util.Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;

        // Equality needs the exact same runtime class, so a subclass instance never equals an
        // instance of this class even when every field matches.
        if (obj != null) {
            if (obj == this) isEqual = true;
            else if (obj instanceof EcTutorRatingReason && obj.getClass() == this.getClass()) {
                EcTutorRatingReason that = (EcTutorRatingReason) obj;

                isEqual = new EqualsBuilder()
                        .append(this.ratingReasonId, that.ratingReasonId)
                        .append(this.ratingReasonCategory, that.ratingReasonCategory)
                        .append(this.ratingReasonText, that.ratingReasonText)
                        .append(this.ratingReasonIconURL, that.ratingReasonIconURL)
                        .append(this.dateCreated, that.dateCreated)
                        .append(this.siteLanguage, that.siteLanguage)
                        .isEquals();
            }
        }

        return isEqual;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, so equal objects hash alike. Every field is mutable,
        // so changing one after the object is stored in a hash-based collection changes its hash.
        return new HashCodeBuilder()
                .append(ratingReasonId)
                .append(ratingReasonCategory)
                .append(ratingReasonText)
                .append(ratingReasonIconURL)
                .append(dateCreated)
                .append(siteLanguage)
                .toHashCode();
    }
}
