/*
 * Bundles a DBDialogStore with a date, a level group and an index so that
 * _lambda$recentDialogProgressByLevel$5 runs only when call() is invoked, on whichever thread
 * invokes it.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import com.galteren.android.core.newarchitecture.constants.LevelGroup;

import java.util.Date;
import java.util.concurrent.Callable;

final class DBDialogStoreLambda6 implements Callable {

    private final DBDialogStore dialogStore;
    private final Date date;
    private final LevelGroup levelGroup;
    private final int index;

    DBDialogStoreLambda6(DBDialogStore dialogStore,
                         Date date,
                         LevelGroup levelGroup,
                         int index) {
        this.dialogStore = dialogStore;
        this.date = date;
        this.levelGroup = levelGroup;
        this.index = index;
    }

    @Override
    public Object call() throws Exception {
        // Because this is a raw Callable, the result comes back as Object and any exception from
        // the store method propagates unchanged.
        return this.dialogStore._lambda$recentDialogProgressByLevel$5(date, levelGroup, index);
    }

}
