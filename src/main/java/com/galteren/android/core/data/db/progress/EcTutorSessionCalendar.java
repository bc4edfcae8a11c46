/*
 * Holds one row that ties a session id, an account id and a schedule time to an isSessionAdded
 * flag. It is a plain serializable value object with no DAO reference or lazy relations, and
 * EcTutorSessionCalendarDao stores and reads it.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;
import java.util.Date;

public class EcTutorSessionCalendar implements Serializable {

    private Long id;

    private Long sessionId;

    private Long accountId;

    private Date schedule;

    /**
     * Stored by the DAO as 1 or 0; null is kept as SQL NULL and reads back as null, not false.
     */
    private Boolean isSessionAdded;

    
    public EcTutorSessionCalendar() {
    }

    public EcTutorSessionCalendar(Long id) {
        this.id = id;
    }

    public EcTutorSessionCalendar(Long id, Long sessionId, Long accountId, Date schedule, Boolean isSessionAdded) {
        this.id = id;
        this.sessionId = sessionId;
        this.accountId = accountId;
        this.schedule = schedule;
        this.isSessionAdded = isSessionAdded;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSessionId() {
        return sessionId;
    }

    public void setSessionId(Long sessionId) {
        this.sessionId = sessionId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public Date getSchedule() {
        return schedule;
    }

    public void setSchedule(Date schedule) {
        this.schedule = schedule;
    }

    public Boolean getIsSessionAdded() {
        return isSessionAdded;
    }

    public void setIsSessionAdded(Boolean isSessionAdded) {
        this.isSessionAdded = isSessionAdded;
    }

    /**
     * Requires the exact same class and compares all five fields, id included, so an unsaved copy
     * with a null id is not equal to the saved row that holds the same values.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof EcTutorSessionCalendar) || o.getClass() != getClass()) {
            return false;
        }

        EcTutorSessionCalendar that = (EcTutorSessionCalendar) o;

        return new EqualsBuilder()
                .append(this.id, that.id)
                .append(this.accountId, that.accountId)
                .append(this.sessionId, that.sessionId)
                .append(this.schedule, that.schedule)
                .append(this.isSessionAdded, that.isSessionAdded)
                .isEquals();
    }

    /**
     * Uses the same fields as equals, so equal rows hash alike.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(id)
                .append(accountId)
                .append(sessionId)
                .append(schedule)
                .append(isSessionAdded)
                .toHashCode();
    }

}
