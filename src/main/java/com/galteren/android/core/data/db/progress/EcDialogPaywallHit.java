package com.galteren.android.core.data.db.progress;

import com.galteren.android.core.util.EqualsBuilder;
import com.galteren.android.core.util.HashCodeBuilder;

import java.io.Serializable;
import java.util.Date;

/**
 * Row of EC_DIALOG_PAYWALL_HIT; a null id means the row has not been inserted yet, and the DAO
 * fills it in from the row id after insert.
 */
public class EcDialogPaywallHit implements Serializable {

    private static final long serialVersionUID = -2516521707834306633L;

    private Long dialogPaywallHitId;

    private long dialogId;

    private long accountId;

    /**
     * Must be non-null before the entity is saved: the DAO calls getTime() on it and the column is
     * NOT NULL.
     */
    private Date hitTimestamp;

    private boolean active;

    /**
     * Default constructor.
     */
    public EcDialogPaywallHit() {

    }

    /**
     * Constructor.
     *
     * @param dialogPaywallHitId the dialog paywall hit id
     */
    public EcDialogPaywallHit(Long dialogPaywallHitId) {
        this.dialogPaywallHitId = dialogPaywallHitId;
    }

    /**
     * Constructor.
     *
     * @param dialogPaywallHitId the dialog paywall hit id
     * @param dialogId           the dialog id
     * @param accountId          the account id
     * @param hitTimestamp       the hit timestamp
     * @param active             the active
     */
    public EcDialogPaywallHit(Long dialogPaywallHitId, long dialogId, long accountId, Date hitTimestamp, boolean active) {
        this.dialogPaywallHitId = dialogPaywallHitId;
        this.dialogId = dialogId;
        this.accountId = accountId;
        this.hitTimestamp = hitTimestamp;
        this.active = active;
    }

    /*
     * Getters and Setters
     */
    public Long getDialogPaywallHitId() {
        return dialogPaywallHitId;
    }

    public void setDialogPaywallHitId(Long dialogPaywallHitId) {
        this.dialogPaywallHitId = dialogPaywallHitId;
    }

    public long getDialogId() {
        return dialogId;
    }

    public void setDialogId(long dialogId) {
        this.dialogId = dialogId;
    }

    public long getAccountId() {
        return accountId;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public Date getHitTimestamp() {
        return hitTimestamp;
    }

    public void setHitTimestamp(Date hitTimestamp) {
        this.hitTimestamp = hitTimestamp;
    }

    public boolean getActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Used to create or update dialog paywall hit entity.
     *
     * @param ecDialogPaywallHit The dialog paywall hit to create/update
     * @param dialogId           The dialog id
     * @param accountId          The account id
     * @param hitTimestamp       The hit timestamp
     * @param active             The active flag
     * @return Either the same hit or a newly created hit
     */
    public static EcDialogPaywallHit create(EcDialogPaywallHit ecDialogPaywallHit, long dialogId,
                                            long accountId, Date hitTimestamp, boolean active) {
        // A null input yields a fresh entity with a null id, so saving it inserts a new row; a
        // non-null input keeps its id and is overwritten field by field.
        if (ecDialogPaywallHit == null) {
            ecDialogPaywallHit = new EcDialogPaywallHit();
        }

        ecDialogPaywallHit.setDialogId(dialogId);
        ecDialogPaywallHit.setAccountId(accountId);
        ecDialogPaywallHit.setHitTimestamp(hitTimestamp);
        ecDialogPaywallHit.setActive(active);
        return ecDialogPaywallHit;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        // The exact class check keeps equals symmetric with subclasses, which the instanceof test
        // alone would not.
        if (!(obj instanceof EcDialogPaywallHit) || (obj.getClass() != this.getClass())) {
            return false;
        }

        final EcDialogPaywallHit that = (EcDialogPaywallHit) obj;
        // The id is compared too, so an unsaved hit (null id) never equals its saved copy even
        // when every other field matches.
        return new EqualsBuilder()
                .append(this.dialogPaywallHitId, that.dialogPaywallHitId)
                .append(this.dialogId, that.dialogId)
                .append(this.accountId, that.accountId)
                .append(this.hitTimestamp, that.hitTimestamp)
                .append(this.active, that.active)
                .isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields equals compares; change both together, and avoid mutating an
        // entity while it sits in a hash-based collection.
        return new HashCodeBuilder()
                .append(this.dialogPaywallHitId)
                .append(this.dialogId)
                .append(this.accountId)
                .append(this.hitTimestamp)
                .append(this.active)
                .toHashCode();
    }
}
