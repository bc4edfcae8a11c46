package com.galteren.android.core.service.sync;

import android.util.Log;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.util.EcConstants;

import java.lang.ref.WeakReference;

public class LoadProgressRunnable implements Runnable {

    private final long dialogId;
    /**
     * A weak reference, so a pending task does not keep the service alive.
     */
    private WeakReference<SyncService> syncServiceReference;

    /**
     * @param dialogId      id of the dialog to load up our progress for.
     */
    public LoadProgressRunnable(long dialogId, WeakReference<SyncService> syncServiReference) {
        this.dialogId = dialogId;
        this.syncServiceReference = syncServiReference;
    }

    @Override
    public void run() {
        try {
            // The service may already have been collected, in which case this is null and the
            // calls below throw, outside the EcException catch.
            SyncService syncService = syncServiceReference.get();

            Log.i(SyncServiceIncomingHandler.class.getSimpleName(), "Recieve pull dialog micro progress for : " + dialogId);

            EcDialog ecDialog = EcContentManager.getInstance().loadDialogFromCache(syncService, dialogId);
            EcProgressManager.getInstance().loadDialogProgress(syncService, ecDialog);
            // The dialog id is narrowed to int to fit the message arg1 field, so ids above
            // Integer.MAX_VALUE wrap.
            syncService.getClientMessengerHandler().send(EcConstants.ServiceMessage.PULL_DIALOG_MICRO_PROGRESS.getValue(), (int)dialogId);

            Log.i(SyncServiceIncomingHandler.class.getSimpleName(), "Finished pull dialog micro progress for : " + dialogId);

        } catch (EcException e) {
            e.printStackTrace();
        }
    }
}
