package com.galteren.android.core.service.sync;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;

/**
 * Downloads the dialog metadata for a given dialog
 */
public class LoadDialogMetadataRunnable implements Runnable {
    private long dialogId;
    private SyncService syncService;

    public LoadDialogMetadataRunnable(SyncService syncService, long dialogId) {
        this.dialogId = dialogId;
        this.syncService = syncService;
    }

    @Override
    public void run() {
        try {
            startWork();
        } catch (Exception e) {
            // Failures are only logged; nothing is retried.
            Crashlytics.logException(e);
        }
    }

    private void startWork() throws EcException {
        EcContentManager.getInstance().loadDialogMetadata(syncService, dialogId,
                syncService.getPreferences().getSiteLanguage());
    }
}
