package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcCourseProgress;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.util.EcConstants;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A trivial class to provide some core functionality to the EcProgressDb.
 */
class EcProgressDaoHelper {

    /**
     * Tries to load an existing Dialog Progress where the account id matches, otherwise create a new one.
     * Newly created objects are inserted into the local database right away.
     */
    static EcDialogProgress getOrCreateDialogProgress(EcProgressDb progressDb, long dialogId, long accountId) throws EcException {
        // Loading first keeps one row per dialog and account, so repeat calls return the same
        // progress.
        EcDialogProgress progress = progressDb.loadDialogProgress(dialogId, accountId);
        if (progress == null) {
            progress = createEcDialogProgress(progressDb, dialogId, accountId);
        }
        return progress;
    }

    /**
     * Creates a new Dialog Progress object and populates it with default values.
     */
    static EcDialogProgress createEcDialogProgress(EcProgressDb progressDb, long dialogId, long accountId) {

        EcDialogProgress progress = new EcDialogProgress();
        progress.setAccountId(accountId);
        progress.setDialogId(dialogId);
        progress.setProgress(0.0);
        progress.setProgressStatus(EcConstants.ProgressStatus.NOT_STARTED.getValue());
        // Epoch time (Date(0)) marks a progress that has never had a session.
        progress.setSessionTimeKey(new Date(0));

        progressDb.insertDialogProgress(progress);
        return progress;
    }


    /**
     * Tries to load an existing Course Progress where the account id matches, otherwise create a new one.
     * Newly created objects are inserted into the local database right away.
     */
    static EcCourseProgress getOrCreateCourseProgress(EcProgressDb progressDb, long courseId, long accountId) throws EcException {
        EcCourseProgress progress = progressDb.loadCourseProgress(courseId, accountId);
        if (progress == null) {
            progress = createCourseProgress(progressDb, courseId, accountId);
        }
        return progress;
    }

    /**
     * Creates a new Course Progress object and populates it with default values.
     */
    static EcCourseProgress createCourseProgress(EcProgressDb progressDb, long courseId, long accountId) {

        EcCourseProgress progress = new EcCourseProgress();
        progress.setAccountId(accountId);
        progress.setCourseId(courseId);
        progress.setProgressStatus(EcConstants.ProgressStatus.NOT_STARTED.getValue());
        // GregorianCalendar months start at 0, so month 1 is February: the default key is 1
        // February 2000, not January.
        progress.setSessionTimeKey(new GregorianCalendar(2000, 1, 1).getTime());

        progressDb.insertCourseProgress(progress);
        return progress;
    }


    /**
     * Tries to load an existing Activity Progress where the account id matches, otherwise create a new one.
     * Newly created objects are upserted into the local database right away.
     */
    static EcActivityProgress getOrCreateActivityProgress(EcProgressDb progressDb, long activityId, int activityTypeId, long accountId) throws EcException {
        EcActivityProgress progress = progressDb.loadActivityProgress(activityId, activityTypeId, accountId);
        if (progress == null) {
            progress = new EcActivityProgress();
            progress.setAccountId(accountId);
            progress.setActivityId(activityId);
            progress.setTypeId(activityTypeId);
            progress.setProgressStatus(EcConstants.ProgressStatus.NOT_STARTED.getValue());

            // An upsert is used here, unlike the inserts for dialog and course, so a concurrent
            // row for the same key is overwritten, not duplicated. No session time key is set.
            progressDb.upsertActivityProgress(progress);
        }
        return progress;
    }
}
