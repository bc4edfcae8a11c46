package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialog;

public class EcClearDialogProcessor extends EcBaseProcessor {

    public EcClearDialogProcessor(Context context, EcBaseManager manager) {
        super(context, manager);
    }

    /**
     * Delete dialog from database.
     * @return the dialog entry that was deleted, or null if none was stored
     */
    public EcDialog clearDialog(long dialogId) throws EcException {
        EcDialog dialog = this.ecContentDb.loadDialog(dialogId);
        if(dialog != null) {
            this.ecContentDb.deleteDialog(dialog);
        }

        return dialog;
    }

}
