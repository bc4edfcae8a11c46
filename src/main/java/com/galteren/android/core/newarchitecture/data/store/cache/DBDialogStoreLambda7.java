/*
 * Defers DBDialogStore._lambda$getDialogsByIds$6 for a captured list of ids until call() runs.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import java.util.List;
import java.util.concurrent.Callable;

final class DBDialogStoreLambda7 implements Callable {

    private final DBDialogStore dialogStore;
    private final List ids;

    DBDialogStoreLambda7(DBDialogStore dialogStore,
                         List ids) {
        this.dialogStore = dialogStore;
        // The list is stored as the same reference the caller passed, and no copy is made here.
        this.ids = ids;
    }

    @Override
    public Object call() throws Exception {
        return this.dialogStore._lambda$getDialogsByIds$6(ids);
    }

}
