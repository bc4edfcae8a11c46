package com.galteren.android.core.service.sync;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;

public class LoadCourseMetadataRunnable implements Runnable {
	private long courseId;
	private SyncService syncService;
	private ContinueWorkCondition continueWorkCondition;

    public LoadCourseMetadataRunnable(SyncService syncService, long courseId) {
        this.courseId = courseId;
        this.syncService = syncService;
		continueWorkCondition = new ContinueWorkCondition(syncService);
    }

    @Override
    public void run() {
        try {
            if (continueWorkCondition.canContinue()) {
                startWork();
            }
        } catch (Exception e) {
            // Any exception is only logged, so a failed course simply stays unloaded.
            Crashlytics.logException(e);
        }
	}

	/**
	 * Pulls metadata in the site language from the service preferences.
	 */
	private void startWork() throws EcException {
        EcContentManager.getInstance().loadCourseMetadata(syncService, courseId,
                syncService.getPreferences().getSiteLanguage());
	}
	
}
