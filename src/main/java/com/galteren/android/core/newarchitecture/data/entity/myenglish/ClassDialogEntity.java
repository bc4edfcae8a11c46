/*
 * Adapts one EcClassDialogMatch row, which pairs a class with a dialog, to the ClassDialog
 * contract. Each getter delegates to the row without caching anything.
 */
package com.galteren.android.core.newarchitecture.data.entity.myenglish;

import com.galteren.android.core.data.db.content.EcClassDialogMatch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.entity.contracts.myenglish.ClassDialog;

/**
 * Entity that maps into {@link EcClassDialogMatch}.
 */

public class ClassDialogEntity extends Model implements ClassDialog {
    /**
     * Read on every getter call, so it must be non-null, and later changes to the row show through
     * the getters.
     */
    private EcClassDialogMatch ecClassDialogMatch;

    public ClassDialogEntity(EcClassDialogMatch ecClassDialogMatch) {
        this.ecClassDialogMatch = ecClassDialogMatch;
    }

    @Override
    public long getId() {
        return ecClassDialogMatch.getId();
    }

    @Override
    public long getClassId() {
        return ecClassDialogMatch.getClassId();
    }

    @Override
    public long getDialogId() {
        return ecClassDialogMatch.getDialogId();
    }
}
