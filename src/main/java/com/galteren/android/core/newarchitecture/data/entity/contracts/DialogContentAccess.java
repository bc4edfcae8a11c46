/*
 * Adds a primitive dialog id to the access fields inherited from BaseContentAccess.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

public interface DialogContentAccess extends BaseContentAccess {

    public long getDialogId();
    public void setDialogId(long dialogId);
}
