package com.galteren.android.core.service.sync;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.util.EcConstants;

/**
 * Loads the content this particular user can access through the content manager.
 * The actual thread running this isn't managed here - see {@link SyncService}
 */
public class LoadContentCourseAccessRunnable extends BaseWorker {
    private SyncService syncService;

	private ContinueWorkCondition continueWorkCondition;

    public LoadContentCourseAccessRunnable(SyncService syncService) {
        this.syncService = syncService;
		continueWorkCondition = new ContinueWorkCondition(syncService);
    }

    public static boolean hasWorkerRunning() {
    	return hasWorkerRunning(LoadContentCourseAccessRunnable.class.getSimpleName());
    }
    
	@Override
	public void startWork()  {
		try {
			// Those workers checks for condition to be able to run or not. Logs out, already terminated.
			if (continueWorkCondition.canContinue()) {
                EcContentManager.getInstance().loadContentAccess(syncService, syncService.getExecutorService());
			}

			// Checked again after the load, so no completion is announced if the user logged out
			// or termination was requested meanwhile.
			if (continueWorkCondition.canContinue()) {
                // Both macro-progress messages are sent once the content access load has finished.
                syncService.getClientMessengerHandler().send(EcConstants.ServiceMessage.FINISHED_SYNCING_COURSE_MACRO_PROGRESS.getValue());
                syncService.getClientMessengerHandler().send(EcConstants.ServiceMessage.FINISHED_SYNCING_DIALOG_MACRO_PROGRESS.getValue());
			}
		} catch (EcException e) {
			Crashlytics.logException(e);
			e.printStackTrace();
		}
	}
}
