/*
 * Pages through recent course progress from the service in pages of 25. After each page it submits
 * a course micro worker to the shared executor, so per-course detail is pulled in the background.
 * Paging stops once the continue condition fails or a page is null or empty, and then the client
 * is told that course macro syncing has finished.
 */
package com.galteren.android.core.service.sync;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.data.db.progress.EcCourseProgress;
import com.galteren.android.core.util.EcConstants;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

class SyncCourseProgressMacroRunnable extends BaseWorker {
    private SyncService syncService;
    private ContinueWorkCondition continueWorkCondition;
    private final int COURSE_MACRO_PAGE_SIZE = 25;

    public SyncCourseProgressMacroRunnable(SyncService syncService) {
        this.syncService = syncService;
        this.continueWorkCondition = new ContinueWorkCondition(syncService);
    }

    @Override
    public void startWork() {
        startPullingCourseMacro();
    }

    /**
     * Delegates to BaseWorker, using this class's simple name as the key.
     */
    public static boolean hasWorkerRunning() {
        return BaseWorker.hasWorkerRunning(SyncCourseProgressMacroRunnable.class.getSimpleName());
    }

    private void startPullingCourseMacro() {
        int page = 0;
        try {
            while (continueWorkCondition.canContinue()) {
                // The bound is a fresh current time on each pass. The page is incremented after
                // use, so the first request is page 0.
                List<EcCourseProgress> ecCourseProgresses = EcProgressManager.getInstance().loadRecentCourseProgressMacro(syncService, new Date(), page++, COURSE_MACRO_PAGE_SIZE);
                startSyncCourseProgressMicro();
                if (!continueWorkCondition.canContinue() || ecCourseProgresses == null || ecCourseProgresses.size() <= 0) {
                    break;
                }
            }
        } catch (EcException e) {
            // An EcException or a rejected execution returns early, so the finished message is
            // sent only after paging ends normally.
            e.printStackTrace();
            return;
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
            return;
        }

        syncService.getClientMessengerHandler().send(EcConstants.ServiceMessage.FINISHED_SYNCING_COURSE_MACRO_PROGRESS.getValue());
    }

    private void startSyncCourseProgressMicro() {
        ExecutorService es = syncService.getExecutorService();
        try {
            es.submit(new SyncCourseProgressMicroRunnable(syncService));
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }
}
