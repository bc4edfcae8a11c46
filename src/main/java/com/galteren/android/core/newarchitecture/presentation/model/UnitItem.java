/*
 * Groups a unit's activities with a dialog, dialog id, progress status and a sequence that doubles
 * as the item id, and works out the activity group type from the activities on demand. The
 * activity list starts empty and is filled through the reference getActivities returns, since the
 * class has no add method.
 */
package com.galteren.android.core.newarchitecture.presentation.model;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcActivityGroup;
import com.galteren.android.core.newarchitecture.presentation.contract.ActivityModel;
import com.galteren.android.core.newarchitecture.presentation.contract.DialogModel;
import com.galteren.android.core.newarchitecture.presentation.contract.UnitItemModel;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.List;

public class UnitItem implements UnitItemModel {

    List<ActivityModel> activities;
    DialogModel dialogModel;
    EcActivityGroup.ActivityGroupType type;
    long dialogId;
    /**
     * progressStatus and dialogId default to 0 and dialogModel to null until their setters run.
     */
    int progressStatus;
    int sequence;

    public UnitItem(int sequence) {
        activities = new ArrayList<>();
        this.sequence = sequence;
    }

    @Override
    public EcActivityGroup.ActivityGroupType getType() throws EcException {
        // The group type is computed only while it is null and then cached, so activities added
        // after a successful call do not change the result; with an empty list nothing is cached
        // and null is returned.
        if(type == null) {
            for(ActivityModel activity : activities) {
                // The local named type shadows the field, which is why the field is written as
                // this.type inside this loop.
                EcConstants.ActivityType type = EcConstants.ActivityType.fromInt(activity.getTypeId());

                // Each activity's type id maps to an activity type and then to a group type; the
                // first sets the result and every later one must match it. For activities mapping
                // to groups A, A the result is A; for A, B the second one fails.
                if(this.type == null)
                    this.type = EcActivityGroup.ActivityGroupType.fromActivityType(type);
                else if(this.type != EcActivityGroup.ActivityGroupType.fromActivityType(type)){
                    // Clearing the partly set value before throwing makes the next call rescan and
                    // throw again instead of returning the first activity's group.
                    this.type = null;
                    throw new EcException(EcException.Code.ASSERT, "ActivityGroup contains different type of activities that can belong to a different activity group type.");
                }
            }
        }

        return type;
    }

    @Override
    public List<ActivityModel> getActivities() {
        return activities;
    }

    @Override
    public int getProgressStatus() {
        return progressStatus;
    }

    @Override
    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    @Override
    public DialogModel getDialog() {
        return dialogModel;
    }

    @Override
    public void setDialog(DialogModel dialogModel) {
        this.dialogModel = dialogModel;
    }

    @Override
    public long getDialogId() {
        return dialogId;
    }

    @Override
    public void setDialogId(long dialogId) {
        this.dialogId = dialogId;
    }

    /**
     * The id is the sequence passed to the constructor, so two items built with the same sequence
     * share an id.
     */
    @Override
    public int getItemId() {
        return sequence;
    }
}
