/*
 * Supplies previous and next dialog ids by picking two dialogs at random from all stored dialogs.
 */
package com.galteren.android.core.data;

import android.content.Context;

import com.galteren.android.core.data.db.ReflectionDB;
import com.galteren.android.core.data.models.Models;

import java.util.List;

public class SampleDialogCallback implements DialogNavigation.DialogCallback {

    @Override
    public DialogNavigation.DialogNavigationIds getNextAndPreviousDialogIds(Context appContext, int dialogId) {
        List<Models.Dialog> dialogs = ReflectionDB.getInstance(appContext).retrieveAll(Models.Dialog.class);
        // The two picks are independent, so previous and next can be the same dialog; with no
        // stored dialogs, get(0) throws.
        int index = (int) (Math.random() * dialogs.size());
        int prevId = dialogs.get(index).getId();
        index = (int) (Math.random() * dialogs.size());
        int nextId = dialogs.get(index).getId();
        return new DialogNavigation.DialogNavigationIds(prevId, nextId);
    }

}
