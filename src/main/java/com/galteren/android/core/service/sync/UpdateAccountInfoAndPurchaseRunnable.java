/*
 * Pooled worker that refreshes account info, retries validation of the last failed in-app
 * purchase, then notifies bound clients with UPDATE_ACCOUNT_INFO_AND_PURCHASE.
 */
package com.galteren.android.core.service.sync;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcPurchaseManager;
import com.galteren.android.core.util.EcConstants;

class UpdateAccountInfoAndPurchaseRunnable extends BaseWorker {

    private SyncService syncService = null;

    private ContinueWorkCondition continueWorkCondition = null;

    public UpdateAccountInfoAndPurchaseRunnable(SyncService syncService) {
        this.syncService = syncService;
        continueWorkCondition = new ContinueWorkCondition(syncService);
    }

    @Override
    public void startWork() {
        try {
            // All three steps are skipped when the continue condition rejects; an EcException in
            // any step aborts the rest, so clients hear back only after both calls succeed.
            if (continueWorkCondition.canContinue()) {
                //Update AccountInfo
                EcAccountManager.getInstance().updateAccountInfo(syncService);
                // Reads the price display from a new Preferences instead of the service's cached
                // one.
                EcPurchaseManager.getInstance().validateLastFailedInAppPurchase(syncService, new Preferences(syncService).getPriceDisplay());
                syncService.getClientMessengerHandler().send(EcConstants.ServiceMessage.UPDATE_ACCOUNT_INFO_AND_PURCHASE.getValue());
            }
        } catch (EcException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    public static boolean hasWorkerRunning() {
        return hasWorkerRunning (UpdateAccountInfoAndPurchaseRunnable.class.getSimpleName());
    }
}
