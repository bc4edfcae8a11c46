/*
 * Loads full progress for one cached dialog entry per run. While work is found, it queues a fresh
 * instance after a one-second pause, so entries are handled one at a time. A static flag keeps a
 * single instance working across the executor. Two saved session time keys mark the synced span.
 * Each run takes a cached entry later than the latest key, or else one earlier than the earliest
 * key, loads its metadata in the site language and its progress, and moves the matching key. With
 * no latest key yet, the most recent cached entry seeds both keys.
 */
package com.galteren.android.core.service.sync;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcDialogProgress;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

class SyncDialogProgressMicroRunnable implements Runnable {
    private SyncService syncService;
    /**
     * The flag is shared by all instances; a run that finds it set returns at once without queuing
     * a successor.
     */
    private static AtomicBoolean hasWorkerRunning = new AtomicBoolean(false);
    private Preferences preferences;
    private ContinueWorkCondition continueWorkCondition;

    public SyncDialogProgressMicroRunnable(SyncService syncService) {
        this.syncService = syncService;
        preferences = new Preferences(syncService);
        continueWorkCondition = new ContinueWorkCondition(syncService);
    }

    @Override
    public void run() {
        startWorkIfNoneIsWorking();
    }

    private void startWorkIfNoneIsWorking() {
        if (hasWorkerRunning.compareAndSet(false, true)) {
            boolean hadSync = true;

            try {
                Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                if (continueWorkCondition.canContinue()){
                    hadSync = startWork();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                // Priority and the flag are reset before startNewWorker, so the queued instance
                // can claim the flag.
                hasWorkerRunning.set(false);
                // This runs in finally, so a successor is queued even after an exception, unless a
                // step returned false.
                if (hadSync) startNewWorker(syncService);
            }
        }
    }

    /**
     * Sleeps one second on the calling thread before submitting, which spaces out the chain. A
     * rejected submit or an interrupted sleep is printed, and no worker is queued.
     */
    public static void startNewWorker(SyncService syncService) {
        ContinueWorkCondition continueWorkCondition = new ContinueWorkCondition(syncService);
        try {
            Thread.sleep(1000L);
            ExecutorService es = syncService.getExecutorService();
            if (!es.isShutdown() && !es.isTerminated() && continueWorkCondition.canContinue()) {
                es.submit(new SyncDialogProgressMicroRunnable(syncService));
            }
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    protected boolean startWork() {
        boolean hadSync = true;
        try {

            if (preferences.getLatestSyncDialogSessionTimeKey() != 0L) { // Already synced before
                hadSync = syncWithServerIfNeeded();
            }
            else { // New Installation
                hadSync = startWorkFromFreshInstall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hadSync;
    }

    /**
     * Only an empty cache on both sides, a bad access token or no active login return false. Other
     * EcException codes are printed and the result stays true.
     */
    private boolean syncWithServerIfNeeded() {
        boolean hasSync = true;
        try {
            EcDialogProgress ecDialogProgress = EcProgressManager.getInstance().loadLaterDialogProgressMacroFromCache(syncService, new Date(preferences.getLatestSyncDialogSessionTimeKey()));
            Thread.yield();

            if (ecDialogProgress != null) {
                syncLaterDialogProgress(ecDialogProgress);

            }
            else {
                ecDialogProgress = EcProgressManager.getInstance().loadEarlierDialogProgressMacroFromCache(syncService, new Date(preferences.getEarliestSyncDialogSessionTimeKey()));
                Thread.yield();

                if (ecDialogProgress != null) {
                    syncEarlierDialogProgress(ecDialogProgress);
                }
                else {
                    hasSync = false;
                }
            }
            Thread.yield();
        }
        catch (EcException e) {
            if (e.getCode() != EcException.Code.HTTP_401_INVALID_ACCESS_TOKEN && e.getCode() != EcException.Code.NO_ACTIVE_LOGIN) {
                e.printStackTrace();
            }
            else {
                hasSync = false;
            }
        }
        return hasSync;
    }

    private void syncEarlierDialogProgress(EcDialogProgress ecDialogProgress) {
        try {
            if (continueWorkCondition.canContinue()) {
                ecDialogProgress = EcProgressManager.getInstance().loadDialogProgress(syncService,
                        EcContentManager.getInstance().loadDialogMetadata(syncService, ecDialogProgress.getDialogId(), preferences.getSiteLanguage()));
            }
        } catch (EcException e) {
            // A server error is not treated as a failure: the code falls through and the key still
            // moves to the cached entry's time, so that entry is passed over. Any other code
            // returns without moving the key.
            if (e.getCode() != EcException.Code.HTTP_500_SERVER_ERROR) {
                e.printStackTrace();
                return;
            }
        }

        // This also runs when the continue condition fails, moving the key to the cached entry's
        // own session time.
        preferences.setEarliestSyncDialogSessionTimeKey(ecDialogProgress.getSessionTimeKey().getTime());
    }

    private void syncLaterDialogProgress(EcDialogProgress ecDialogProgress) {
        try {
            if (continueWorkCondition.canContinue()) {
                ecDialogProgress = EcProgressManager.getInstance().loadDialogProgress(syncService,
                        EcContentManager.getInstance().loadDialogMetadata(syncService, ecDialogProgress.getDialogId(), preferences.getSiteLanguage()));
            }
        } catch (EcException e) {
            if (e.getCode() != EcException.Code.HTTP_500_SERVER_ERROR) {
                e.printStackTrace();
                return;
            }
        }

        // Follows the same rules as the earlier case, applied to the latest key.
        preferences.setLatestSyncDialogSessionTimeKey(ecDialogProgress.getSessionTimeKey().getTime());
    }

    private boolean startWorkFromFreshInstall() {
        boolean hadSync = true;

        try {
            EcDialogProgress ecDialogProgress = EcProgressManager.getInstance().loadEarlierDialogProgressMacroFromCache(syncService, new Date());
            // This requires a cached entry and a valid login. Otherwise, or on any EcException, it
            // returns false and the chain stops.
            if (ecDialogProgress != null && syncService.hasValidActiveLogin()) {
                EcDialogProgress latestEcDialogProgress = EcProgressManager.getInstance().loadDialogProgress(syncService,
                        EcContentManager.getInstance().loadDialogMetadata(syncService, ecDialogProgress.getDialogId(), preferences.getSiteLanguage()));
                // Both keys start at the loaded progress's session time, giving a span of one
                // entry that later runs widen.
                long startedFromSessionTimeKey = latestEcDialogProgress.getSessionTimeKey().getTime();
                preferences.setEarliestSyncDialogSessionTimeKey(startedFromSessionTimeKey);
                preferences.setLatestSyncDialogSessionTimeKey(startedFromSessionTimeKey);
            }
            else {
                hadSync = false;
            }
        } catch (EcException e) {
            e.printStackTrace();
            hadSync = false;
        }
        return hadSync;
    }
}
