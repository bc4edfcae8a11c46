/*
 * Declares an item that carries an id, a dialog settable as a DialogModel or by id alone, a list
 * of ActivityModel entries, a progress status int, and a group type whose lookup can throw
 * EcException.
 */
package com.galteren.android.core.newarchitecture.presentation.contract;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcActivityGroup;

import java.util.List;

public interface UnitItemModel {
    int getItemId();
    void setDialog(DialogModel dialog);
    DialogModel getDialog();
    void setDialogId(final long dialogId);
    long getDialogId();
    List<ActivityModel> getActivities();
    EcActivityGroup.ActivityGroupType getType() throws EcException;
    int getProgressStatus();
    void setProgressStatus(int progressStatus);
}
