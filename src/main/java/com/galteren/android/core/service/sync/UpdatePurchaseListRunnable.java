/*
 * Pooled worker that syncs the account's last in-app purchase; unlike the other account workers it
 * sends no message to clients, and an EcException is only logged to Crashlytics and the stack
 * trace.
 */
package com.galteren.android.core.service.sync;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcPurchaseManager;

public class UpdatePurchaseListRunnable extends BaseWorker{

    private SyncService syncService = null;

    public UpdatePurchaseListRunnable(SyncService syncService){
        this.syncService = syncService;
    }

    @Override
    public void startWork() {
        try {
            // Update Purchase List
            EcPurchaseManager.getInstance().syncLastInAppPurchase(syncService);
        } catch (EcException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    public static boolean hasWorkerRunning() {
        return hasWorkerRunning (UpdatePurchaseListRunnable.class.getSimpleName());
    }
}
