/*
 * Pooled worker, queued by validateToken after a successful renewal, that refreshes account info
 * and then broadcasts UPDATE_ROLE_TYPE to bound clients.
 */
package com.galteren.android.core.service.sync;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.util.EcConstants;

public class UpdateRoleTypeRunnable extends BaseWorker {

    private SyncService syncService = null;

    public UpdateRoleTypeRunnable(SyncService syncService) {
        this.syncService = syncService;
    }

    @Override
    public void startWork() {
        try {
            // If updateAccountInfo throws, clients are not notified and the error is only logged.
            EcAccountManager.getInstance().updateAccountInfo(syncService);
            syncService.getClientMessengerHandler().send(EcConstants.ServiceMessage.UPDATE_ROLE_TYPE.getValue());
        } catch (EcException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
    }

    public static boolean hasWorkerRunning() {
        return hasWorkerRunning (UpdateRoleTypeRunnable.class.getSimpleName());
    }
}
