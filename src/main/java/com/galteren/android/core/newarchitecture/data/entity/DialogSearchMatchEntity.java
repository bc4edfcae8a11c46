/*
 * Adapts one stored dialog-search match row to the DialogSearchMatch contract, forwarding its own
 * id, the owning search id and the matched dialog id to the wrapped EcDialogSearchDialogMatch.
 * getDialog exposes the linked dialog as a DialogEntity, while setDialog ignores its argument.
 */
package com.galteren.android.core.newarchitecture.data.entity;

import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogSearchDialogMatch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogSearchMatch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;

/**
 * DialogSearchMatchEntity to return values from an EcDialogSearchDialogMatch object
 *
 * @see DialogSearchMatch
 */
public class DialogSearchMatchEntity extends Model implements DialogSearchMatch {

    /**
     * The backing row; the no-argument constructor creates an empty one so the setters can fill
     * it.
     */
    private EcDialogSearchDialogMatch ecDialogSearchDialogMatch;

    public DialogSearchMatchEntity() {
        ecDialogSearchDialogMatch = new EcDialogSearchDialogMatch();
    }

    /**
     * Keeps the given row itself, not a copy, so the setters here change that same object.
     */
    public DialogSearchMatchEntity(EcDialogSearchDialogMatch ecDialogSearchDialogMatch) {
        this.ecDialogSearchDialogMatch = ecDialogSearchDialogMatch;
    }

    @Override
    public Long getId() {
        return ecDialogSearchDialogMatch.getId();
    }

    @Override
    public void setId(Long id) {
        ecDialogSearchDialogMatch.setId(id);
    }

    @Override
    public Long getDialogSearchId() {
        return ecDialogSearchDialogMatch.getDialogSearchId();
    }

    @Override
    public void setDialogSearchId(Long dialogSearchId) {
        ecDialogSearchDialogMatch.setDialogSearchId(dialogSearchId);
    }

    @Override
    public Long getDialogId() {
        return ecDialogSearchDialogMatch.getDialogId();
    }

    @Override
    public void setDialogId(Long dialogId) {
        ecDialogSearchDialogMatch.setDialogId(dialogId);
    }

    @Override
    public Dialog getDialog() {
        EcDialog ecDialog = ecDialogSearchDialogMatch.getEcDialog();
        // A missing dialog yields null rather than a wrapper; otherwise a new DialogEntity is made
        // on each call, so two calls return different objects over the same record.
        return ecDialog == null ? null : new DialogEntity(ecDialog);
    }

    @Override
    public void setDialog(Dialog dialog) {
        // Intentionally does nothing
    }

}
