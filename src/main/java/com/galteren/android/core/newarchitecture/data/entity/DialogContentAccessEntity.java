/*
 * Exposes a stored dialog access record through the DialogContentAccess contract. Every getter
 * reads from, and every setter writes to, the single wrapped record, so changes made here are seen
 * by any other holder of that record. Unlike the sibling entities, it does not extend Model.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcDialogAccess;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogContentAccess;

import java.util.Date;

public class DialogContentAccessEntity implements DialogContentAccess {
    private EcDialogAccess ecDialogAccess;

    public DialogContentAccessEntity(EcDialogAccess ecDialogAccess) {
        this.ecDialogAccess = ecDialogAccess;
    }

    /**
     * The contract's id is the record's dialog access id, not the dialog id, which getDialogId
     * returns separately.
     */
    @Override
    public Long getId() {
        return this.ecDialogAccess.getDialogAccessId();
    }

    @Override
    public void setId(Long dialogAccessId) {
        this.ecDialogAccess.setDialogAccessId(dialogAccessId);
    }

    @Override
    public Date getDateCreated() {
        return this.ecDialogAccess.getDateCreated();
    }

    @Override
    public void setDateCreated(Date dateCreated) {
        this.ecDialogAccess.setDateCreated(dateCreated);
    }

    @Override
    public Date getDateExpires() {
        return this.ecDialogAccess.getDateExpires();
    }

    @Override
    public void setDateExpires(Date dateExpires) {
        this.ecDialogAccess.setDateExpires(dateExpires);
    }

    @Override
    public boolean hasAccess() {
        return this.ecDialogAccess.getHasAccess();
    }

    @Override
    public void setHasAccess(boolean hasAccess) {
        this.ecDialogAccess.setHasAccess(hasAccess);
    }

    @Override
    public boolean isSubjectToPaywall() {
        return this.ecDialogAccess.getSubjectToPaywall();
    }

    @Override
    public void setSubjectToPaywall(boolean subjectToPaywall) {
        this.ecDialogAccess.setSubjectToPaywall(subjectToPaywall);
    }

    @Override
    public long getDialogId() {
        return this.ecDialogAccess.getDialogId();
    }

    @Override
    public void setDialogId(long dialogId) {
        this.ecDialogAccess.setDialogId(dialogId);
    }
}
