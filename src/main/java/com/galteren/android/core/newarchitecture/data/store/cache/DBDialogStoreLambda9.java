/*
 * Defers DBDialogStore._lambda$getDialogById$8 for a single dialog id until call() runs, and
 * returns its result as Object.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import java.util.concurrent.Callable;

final class DBDialogStoreLambda9 implements Callable {

    private final DBDialogStore dialogStore;
    private final long dialogId;

    DBDialogStoreLambda9(DBDialogStore dialogStore,
                         long dialogId) {
        this.dialogStore = dialogStore;
        // The id is fixed at construction, so every call() queries the same dialog.
        this.dialogId = dialogId;
    }

    @Override
    public Object call() throws Exception {
        return this.dialogStore._lambda$getDialogById$8(dialogId);
    }

}
