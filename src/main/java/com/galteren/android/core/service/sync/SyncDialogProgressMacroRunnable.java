/*
 * Pulls recent dialog progress from the service in pages of 10 and submits a dialog micro worker
 * after each page. It tells the client when the dialog list changed and when syncing finished.
 * Before paging, it reads the first 25 cached entries to compare against the server's first page.
 * Saved preferences let an unfinished first sync resume from the last page it reached. Once that
 * initial sync is marked finished, paging stops as soon as a page reaches the saved latest dialog
 * key.
 */
package com.galteren.android.core.service.sync;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.util.EcConstants;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

class SyncDialogProgressMacroRunnable extends BaseWorker {
    private SyncService syncService;
    private ContinueWorkCondition continueWorkCondition;
    private Preferences preferences;

    public SyncDialogProgressMacroRunnable(SyncService syncService) {
        this.syncService = syncService;
        preferences = new Preferences(syncService);
        continueWorkCondition = new ContinueWorkCondition(syncService);
    }

    public static boolean hasWorkerRunning() {
        return BaseWorker.hasWorkerRunning(SyncDialogProgressMacroRunnable.class.getSimpleName());
    }

    @Override
    public void startWork() {
        startPullingMacroProgress();
    }

    private void startPullingMacroProgress() {
        int page = 0;
        int maxPageSize = 25;
        boolean hasNewMacro = false;

        List<EcDialogProgress> latestDialogProgressesFromCache = new ArrayList<EcDialogProgress>();
        try {
            // If the cache read fails the list stays empty, and a list-updated message is then
            // sent on each page.
            latestDialogProgressesFromCache = EcProgressManager.getInstance().loadDialogProgressMacroRecentFromCache(syncService, 0, maxPageSize);
        } catch (EcException e) {
            e.printStackTrace();
        }

        Date syncStartingFrom = getStartDateToSync();

        try {
            while (continueWorkCondition.canContinue()) {
                List<EcDialogProgress> ecDialogProgresses = EcProgressManager.getInstance()
                        .loadDialogProgressMacroRecent(syncService, syncStartingFrom, page++, 10);

                // page is already 1 here on the first request. The list counts as changed if the
                // server's first entry is newer than the first cached one or belongs to another
                // dialog. For example, cached dialog 7 at time 100 against server dialog 9 at time
                // 100 counts as changed.
                if(!hasNewMacro && ecDialogProgresses.size() != 0 && latestDialogProgressesFromCache.size() != 0 && page == 1) {
                    hasNewMacro = latestDialogProgressesFromCache.get(0).getSessionTimeKey().before(ecDialogProgresses.get(0).getSessionTimeKey());
                    hasNewMacro |= latestDialogProgressesFromCache.get(0).getDialogId() != ecDialogProgresses.get(0).getDialogId();
                }
                else if(latestDialogProgressesFromCache.size() == 0) {
                    syncService.getClientMessengerHandler().send(EcConstants.ServiceMessage.DIALOG_PROGRESS_MACRO_LIST_UPDATED.getValue());
                }

                Thread.yield();
                startDialogMicroProgressWorker();
                Thread.yield();

                // While the first full sync runs, each non-empty page saves its last entry's
                // session time as the resume point, and the first empty page marks the sync
                // finished.
                if(!preferences.getInitialSyncFinished()) {
                    if(ecDialogProgresses != null && ecDialogProgresses.size() > 0) {
                        preferences.setInitialSyncFinished(false);
                        preferences.setLastSyncDialogMacroSessionTimeKey(ecDialogProgresses.get(ecDialogProgresses.size() - 1).getSessionTimeKey().getTime());
                    }
                    else {
                        preferences.setInitialSyncFinished(true);
                    }
                }

                // Paging also stops once a page reaches the latest synced dialog, but only after
                // the initial sync has finished.
                if (!continueWorkCondition.canContinue() || ecDialogProgresses == null ||
                        ecDialogProgresses.size() <= 0 || (reachedLatestDialogSync(ecDialogProgresses) && preferences.getInitialSyncFinished()))
                    break;
            }
        } catch (EcException e) {
            e.printStackTrace();
        }

        if(continueWorkCondition.canContinue() && hasNewMacro) {
            syncService.getClientMessengerHandler().send(EcConstants.ServiceMessage.DIALOG_PROGRESS_MACRO_LIST_UPDATED.getValue());
        }

        // This is sent even when paging ended on an EcException.
        syncService.getClientMessengerHandler().send(EcConstants.ServiceMessage.FINISHED_SYNCING_DIALOG_MACRO_PROGRESS.getValue());
    }

    /**
     * Returns true when the latest key is set and any entry's session time is at or before it.
     * With key 1000, times 1500, 1200 and 900 give true at 900. A zero key always gives false.
     */
    private boolean reachedLatestDialogSync(List<EcDialogProgress> ecDialogProgresses) {
        boolean reached = false;
        long latestSyncDialogSessionTimeKey = preferences.getLatestSyncDialogSessionTimeKey();
        if (latestSyncDialogSessionTimeKey != 0) {
            Date latestSyncDialogDate = new Date(latestSyncDialogSessionTimeKey);
            for (EcDialogProgress ecDialogProgress : ecDialogProgresses) {
                if (!ecDialogProgress.getSessionTimeKey().after(latestSyncDialogDate)) {
                    reached = true;
                    break;
                }
            }
        }
        return reached;
    }

    private Date getStartDateToSync() {
        Date startDate;
        // Resumes from the saved macro key only while the initial sync is unfinished and that key
        // is non-zero; otherwise it starts from now.
        if (!preferences.getInitialSyncFinished() && preferences.getLastSyncDialogMacroSessionTimeKey() != 0) {
            startDate = new Date(preferences.getLastSyncDialogMacroSessionTimeKey());
        }
        else {
            startDate = new Date();
        }
        return startDate;
    }

    private void startDialogMicroProgressWorker() {
        ExecutorService es = syncService.getExecutorService();
        if (!es.isShutdown() && !es.isTerminated() && continueWorkCondition.canContinue()) {
            es.submit(new SyncDialogProgressMicroRunnable(syncService));
        }
    }
}
