/*
 * Link record pairing a class id with a dialog id; all ids are primitive longs.
 */
package com.galteren.android.core.newarchitecture.data.entity.contracts.myenglish;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.NullChecker;

public interface ClassDialog extends NullChecker {
    long getId();
    long getClassId();
    long getDialogId();
}
