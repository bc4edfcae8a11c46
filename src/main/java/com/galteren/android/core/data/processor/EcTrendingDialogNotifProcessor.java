package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.db.progress.EcTrendingDialogNotif;

import java.util.Date;

/**
 * Remembers when the trending-dialog notification was shown for a dialog, so it is not shown again
 * within the lock period.
 */
public class EcTrendingDialogNotifProcessor extends EcBaseProcessor {

    public EcTrendingDialogNotifProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    public boolean isLockForTrendingNotif(long dialogId, long accountId) {
        return ecProgressDb.isLockForTrendingNotif(dialogId, accountId);
    }

    public void createShownRecord(long dialogId, long accountId) {
        EcTrendingDialogNotif ecTrendingDialogNotif = ecProgressDb.getTrendingDialogNotif(accountId, dialogId);
        if (ecTrendingDialogNotif == null) {
            ecProgressDb.insertTrendingDialogNotif(new EcTrendingDialogNotif(null, accountId, dialogId, new Date()));
        } else {
            ecTrendingDialogNotif.setDateShown(new Date());
            ecProgressDb.updateTrendingDialogNotif(ecTrendingDialogNotif);
        }
    }
}
