/*
 * Serializable value holder for one EC_DIALOG_SHARED row: an id, a dialog id, an account id, the
 * date shared and a credit-used flag, all nullable wrappers. Equality compares all five fields and
 * requires the exact same runtime class, while the hash code uses four of them and leaves out
 * dateShared, so equal objects still get equal hashes.
 */
package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;

public class EcDialogShared implements Serializable {

    private Long id;
    private Long dialogId;
    private Long accountId;
    private java.util.Date dateShared;
    private Boolean creditUsed;

    /**
     * Fixed serialization version; serialized instances read back only while this value matches
     * the class that wrote them.
     */
    private static final long serialVersionUID = 373123585944100483L;

    public EcDialogShared() {
    }

    /**
     * Sets only the key; the other fields stay null until their setters run.
     */
    public EcDialogShared(Long id) {
        this.id = id;
    }

    public EcDialogShared(Long id, Long dialogId, Long accountId, java.util.Date dateShared, Boolean creditUsed) {
        this.id = id;
        this.dialogId = dialogId;
        this.accountId = accountId;
        this.dateShared = dateShared;
        this.creditUsed = creditUsed;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDialogId() {
        return dialogId;
    }

    public void setDialogId(Long dialogId) {
        this.dialogId = dialogId;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public java.util.Date getDateShared() {
        return dateShared;
    }

    public void setDateShared(java.util.Date dateShared) {
        this.dateShared = dateShared;
    }

    public Boolean getCreditUsed() {
        return creditUsed;
    }

    public void setCreditUsed(Boolean creditUsed) {
        this.creditUsed = creditUsed;
    }

    @Override
    public boolean equals(Object obj) {

        boolean result = false;

        if (obj != null) {

            // Identity check first, skipping the field comparison.
            if (obj == this) {

                result = true;

            } else if (obj instanceof EcDialogShared && ((EcDialogShared)obj).getClass() == getClass()) {

                // The getClass comparison above means an instance of a subclass never equals one
                // of this class, which keeps equals symmetric.
                EcDialogShared other = (EcDialogShared)obj;

                // All five fields must match pairwise for the result to be true.
                result = new EqualsBuilder()
                        .append(this.id, other.id)
                        .append(this.accountId, other.accountId)
                        .append(this.dialogId, other.dialogId)
                        .append(this.dateShared, other.dateShared)
                        .append(this.creditUsed, other.creditUsed)
                        .isEquals();
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Omitting dateShared is allowed: objects differing only in that date are unequal yet
        // share a hash, which costs only hash-bucket collisions.
        return new HashCodeBuilder()
                .append(this.id)
                .append(this.accountId)
                .append(this.dialogId)
                .append(this.creditUsed)
                .toHashCode();
    }
}
