package com.galteren.android.core.service.sync;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.util.EcConstants;

import java.util.List;

class LoadDialogMacroProgressRunnable implements Runnable {

    private SyncService syncService;
    private List<Long> dialogIds;
    private ContinueWorkCondition continueWorkCondition;

    public LoadDialogMacroProgressRunnable(SyncService syncService, List<Long> dialogIds) {
        this.syncService = syncService;
        this.dialogIds = dialogIds;
        this.continueWorkCondition = new ContinueWorkCondition(syncService);
    }

    @Override
    public void run() {
        try {
            // The check runs once before the load and is not repeated before the notification.
            if (continueWorkCondition.canContinue()) {
                EcProgressManager.getInstance().loadDialogProgressMacroByIds(
                        syncService, dialogIds);
                // Clients are notified only when the load did not throw.
                syncService.getClientMessengerHandler().send(EcConstants.ServiceMessage.DIALOG_PROGRESS_MACRO_LIST_UPDATED.getValue());
            }
        } catch (EcException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }
}
