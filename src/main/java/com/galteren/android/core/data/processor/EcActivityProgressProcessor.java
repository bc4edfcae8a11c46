/*
 * Reads and writes per-activity progress in the progress database for a dialog and an account.
 * getActivityProgress loads the dialog's progress record and returns its watch, learn or speak
 * child for the requested type. The other methods pass straight through to the database.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.util.EcConstants.ActivityType;

public class EcActivityProgressProcessor extends EcProgressProcessor{

    public EcActivityProgressProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * Returns null when no dialog progress is stored, and that check comes before the type check.
     * An unsupported type therefore throws only when a record exists.
     */
    public EcActivityProgress getActivityProgress(EcDialog dialog, long accountId,
                                                  ActivityType activityType) throws EcException {
        EcDialogProgress dialogProgress = ecProgressDb.loadDialogProgress(
                dialog.getDialogId(), accountId);

        EcActivityProgress ecActivityProgress;
        if (dialogProgress == null) {
            ecActivityProgress = null;
        } else {
            switch (activityType) {
                case DIALOG_WATCH:
                    ecActivityProgress = dialogProgress.getWatchActivityProgress();
                    break;
                case DIALOG_LEARN:
                    ecActivityProgress = dialogProgress.getLearnActivityProgress();
                    break;
                case DIALOG_SPEAK:
                    ecActivityProgress = dialogProgress.getSpeakActivityProgress();
                    break;
                // Any type other than the three dialog types is rejected as an ASSERT error.
                default:
                    throw new EcException(EcException.Code.ASSERT, "Unsupported activity type.");
            }
        }
        return ecActivityProgress;
    }

    public EcActivityProgress loadActivityProgress(long activityId, long accountId) throws EcException {
        return ecProgressDb.loadActivityProgress(activityId, accountId);
    }

    /**
     * Calls the same upsertActivityProgress as updateActivityProgress.
     */
    public void updateQuizActivityProgress(EcActivityProgress activityProgress) {
        ecProgressDb.upsertActivityProgress(activityProgress);
    }

    public void updateActivityProgress(EcActivityProgress activityProgress) {
        ecProgressDb.upsertActivityProgress(activityProgress);

    }
}
