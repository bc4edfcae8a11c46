/*
 * Holds one row linking a session id with an account id and a tutor account id. It is a plain
 * serializable value object with no DAO reference, whose equality covers every field.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;

public class EcTutorSessionContact implements Serializable {

    private Long id;

    private Long sessionId;

    private Long accountId;

    /**
     * Spelled with a capital ID, unlike tutorAccountId in EcTutorSession, and its getter and
     * setter keep that spelling.
     */
    private Long tutorAccountID;

    
    public EcTutorSessionContact() {
    }

    public EcTutorSessionContact(Long id) {
        this.id = id;
    }

    public EcTutorSessionContact(Long id, Long sessionId, Long accountId, Long tutorAccountID) {
        this.id = id;
        this.sessionId = sessionId;
        this.accountId = accountId;
        this.tutorAccountID = tutorAccountID;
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

    public Long getTutorAccountID() {
        return tutorAccountID;
    }

    public void setTutorAccountID(Long tutorAccountID) {
        this.tutorAccountID = tutorAccountID;
    }

    /**
     * Requires the exact same class and compares all four fields, id included, so two contacts
     * with the same ids but different row ids are not equal.
     */
    @Override
    public boolean equals(Object o) {

        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (!(o instanceof EcTutorSessionContact) || o.getClass() != getClass()) {
            return false;
        }

        EcTutorSessionContact that = (EcTutorSessionContact) o;

        return new EqualsBuilder()
                .append(this.id, that.id)
                .append(this.accountId, that.accountId)
                .append(this.sessionId, that.sessionId)
                .append(this.tutorAccountID, that.tutorAccountID)
                .isEquals();
    }

    /**
     * Uses the same fields as equals, so equal contacts hash alike.
     */
    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(id)
                .append(accountId)
                .append(sessionId)
                .append(tutorAccountID)
                .toHashCode();
    }

}
