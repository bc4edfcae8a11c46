/*
 * Captures a level group, a string and two ints alongside a DBDialogStore, then forwards them in
 * that order to _lambda$getClassDialogByLevel$7 when call() runs.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import com.galteren.android.core.newarchitecture.constants.LevelGroup;

import java.util.concurrent.Callable;

final class DBDialogStoreLambda8 implements Callable {

    private final DBDialogStore dialogStore;
    private final LevelGroup levelGroup;
    private final String value;
    private final int firstValue;
    private final int secondValue;

    DBDialogStoreLambda8(
            DBDialogStore dialogStore,
            LevelGroup levelGroup,
            String value,
            int firstValue,
            int secondValue) {
        this.dialogStore = dialogStore;
        this.levelGroup = levelGroup;
        this.value = value;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public Object call() throws Exception {
        // Both int arguments share a type, so swapping firstValue and secondValue would still
        // compile but would pass the wrong values.
        return this.dialogStore._lambda$getClassDialogByLevel$7(levelGroup, value, firstValue, secondValue);
    }

}
