/*
 * Pulls full progress for one cached course entry per run and keeps resubmitting itself to the
 * executor until nothing is left. A static flag lets only one instance work at a time, and a run
 * that finds it taken does nothing. Two saved session time keys bound the span already synced. A
 * run first looks for a cached entry later than the latest key, then for one earlier than the
 * earliest key, loads that course's metadata and progress, and widens the span. When no key is
 * saved yet, the most recent cached entry seeds both keys.
 */
package com.galteren.android.core.service.sync;

import android.util.Log;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcCourseProgress;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

class SyncCourseProgressMicroRunnable implements Runnable {
    private SyncService syncService;
    private Preferences preferences;
    /**
     * The flag is shared by every instance, so only one run at a time across the executor can be
     * inside startWork.
     */
    private static AtomicBoolean hasInstanceRunning = new AtomicBoolean(false);
    private ContinueWorkCondition continueWorkCondition;
    /**
     * The sync helpers set this when loading fails, which makes this run's result false so no
     * successor is queued.
     */
    private boolean syncFailed = false;

    public SyncCourseProgressMicroRunnable(SyncService syncService) {
        this.syncService = syncService;
        this.preferences = new Preferences(syncService);
        continueWorkCondition = new ContinueWorkCondition(syncService);
    }

    @Override
    public void run() {
        // The pool thread drops to minimum priority for this run and is put back to normal
        // afterwards, because the executor reuses the thread.
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        try {
            if (continueWorkCondition.canContinue()) {
                startWorkWhenNoneIsWorking();
            }
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
    }

    private void startWorkWhenNoneIsWorking() {
        if (hasInstanceRunning.compareAndSet(false, true)) {
            boolean hadSync = true;

            try {
                hadSync = startWork();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The flag is released before the successor is submitted, so the next instance's
                // compareAndSet can succeed.
                hasInstanceRunning.set(false);
            }

            if (hadSync) startAnotherWorker();
        }
    }

    private void startAnotherWorker() {
        ExecutorService es = syncService.getExecutorService();
        if (!es.isShutdown() && !es.isTerminated() && continueWorkCondition.canContinue()) {
            es.submit(new SyncCourseProgressMicroRunnable(syncService));
        }
    }

    private boolean startWork() {
        boolean hadSync = true;
        try {
            Log.i(SyncService.class.getSimpleName(), "Checking if syncing course progress is needed.");
            // A zero latest key means nothing has been synced yet, so the fresh install path seeds
            // both keys.
            if (preferences.getLatestSyncCourseSessionTimeKey() != 0L) { // Already synced before
                hadSync = syncWithServerIfNeeded();
            }
            else { // New Installation
                hadSync = syncFromFreshInstall();
            }
            Log.i(SyncService.class.getSimpleName(), "Finished syncing course progress.");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception the helpers do not handle is printed and leaves the result true, so
        // another worker is still queued.
        return hadSync;
    }

    private boolean syncWithServerIfNeeded() {
        boolean hadSync = true;
        try {
            Date latestDate = new Date(preferences.getLatestSyncCourseSessionTimeKey());
            EcCourseProgress laterCourseProgress = EcProgressManager.getInstance().loadLaterCourseProgressMacroFromCache(syncService, latestDate);
            Thread.yield();

            // Entries later than the latest key are tried before entries earlier than the earliest
            // key.
            if (laterCourseProgress != null) {
                Log.i(SyncService.class.getSimpleName(), "SyncCourseProgressMicroRunnable - startWork() - pulling later course with ID: " + laterCourseProgress.getCourseId() + " sessionTimeKey: " + laterCourseProgress.getSessionTimeKey().getTime());
                syncLaterCourseProgress(laterCourseProgress);
                if (syncFailed) hadSync = false;
            }
            else {
                Date earliestDate = new Date(preferences.getEarliestSyncCourseSessionTimeKey());
                EcCourseProgress earlierCourseProgress = EcProgressManager.getInstance().loadEarlierCourseProgressMacroFromCache(syncService, earliestDate);
                if (earlierCourseProgress != null) {
                    Log.i(SyncService.class.getSimpleName(), "SyncCourseProgressMicroRunnable - startWork() - pulling earlier course with ID: " + earlierCourseProgress.getCourseId() + " sessionTimeKey: " + earlierCourseProgress.getSessionTimeKey().getTime());
                    syncEarlierCourseProgress(earlierCourseProgress);
                    if (syncFailed) hadSync = false;
                }
                else {
                    Log.i(SyncService.class.getSimpleName(), "Nothing to sync with course progress.");
                    // When neither side has anything left, the chain ends.
                    hadSync = false;
                }
            }
        } catch (EcException e) {
            // An EcException from the cache lookups with a bad access token or no active login
            // returns false and stops the chain. Any other code is only printed, the result stays
            // true and the chain goes on.
            if (e.getCode() != EcException.Code.HTTP_401_INVALID_ACCESS_TOKEN && e.getCode() != EcException.Code.NO_ACTIVE_LOGIN) e.printStackTrace();
            else hadSync = false;
        }
        return hadSync;
    }

    private void syncEarlierCourseProgress(EcCourseProgress earlierCourseProgress) {
        try {
            if (continueWorkCondition.canContinue()) {
                syncService.poolLoadCourseMetadata(earlierCourseProgress.getCourseId());
                earlierCourseProgress = EcProgressManager.getInstance().loadCourseProgress(syncService, earlierCourseProgress.getCourseId());
                // The earliest key moves to the session time of the progress just loaded, not the
                // cached entry's.
                preferences.setEarliestSyncCourseSessionTimeKey(earlierCourseProgress.getSessionTimeKey().getTime());
            }
        }
        catch (EcException e) {
            e.printStackTrace();
            syncFailed = true;
        }
    }

    private boolean syncFromFreshInstall() {
        boolean hadSync = true;
        try {
            EcCourseProgress latestEcCourseProgress = null;
            latestEcCourseProgress = EcProgressManager.getInstance().loadEarlierCourseProgressMacroFromCache(syncService, new Date());
            // This needs both a cached entry and a valid login; if either is missing it returns
            // false and no successor is queued.
            if (latestEcCourseProgress != null && syncService.hasValidActiveLogin()) {

                Log.i(SyncService.class.getSimpleName(), "Syncing course from fresh install with ID: " + latestEcCourseProgress.getCourseId() + " sessionTimeKey: " + latestEcCourseProgress.getSessionTimeKey().getTime());

                syncService.poolLoadCourseMetadata(latestEcCourseProgress.getCourseId());
                latestEcCourseProgress = EcProgressManager.getInstance().loadCourseProgress(syncService, latestEcCourseProgress.getCourseId());
                // Both keys start at the same session time, so the first span covers one course
                // and later runs widen it in each direction.
                preferences.setLatestSyncCourseSessionTimeKey(latestEcCourseProgress.getSessionTimeKey().getTime());
                preferences.setEarliestSyncCourseSessionTimeKey(latestEcCourseProgress.getSessionTimeKey().getTime());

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

    private void syncLaterCourseProgress(EcCourseProgress laterCourseProgress) {
        try {
            if (continueWorkCondition.canContinue()) {
                syncService.poolLoadCourseMetadata(laterCourseProgress.getCourseId());
                laterCourseProgress = EcProgressManager.getInstance().loadCourseProgress(syncService, laterCourseProgress.getCourseId());
                // The latest key advances to the loaded progress's session time. If the continue
                // condition fails, nothing is loaded and the key stays put.
                preferences.setLatestSyncCourseSessionTimeKey(laterCourseProgress.getSessionTimeKey().getTime());
            }
        } catch (EcException e) {
            e.printStackTrace();
            syncFailed = true;
        }
    }
}
