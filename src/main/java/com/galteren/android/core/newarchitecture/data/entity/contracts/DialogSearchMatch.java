/*
 * Links one search result to its parent search by id. The dialog can be set both as an object and
 * as a separate nullable id.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface DialogSearchMatch extends NullChecker {
    Long getId();

    void setId(Long identity);

    Long getDialogSearchId();

    void setDialogSearchId(Long dialogSearchId);

    Dialog getDialog();

    /**
     * Setting the dialog object and setting the dialog id are separate calls, so nothing here
     * keeps the two in step.
     */
    void setDialog(Dialog dialog);

    Long getDialogId();

    void setDialogId(Long dialogId);

}
