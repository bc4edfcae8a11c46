/*
 * Turns progress JSON from a REST response into local progress records for courses, course units,
 * activities and dialogs, and saves each one through EcProgressDb. Each non-private entry point
 * reads an ID from the JSON, loads the matching record for the account or creates one, applies the
 * JSON fields to it and saves it. Unit updates also link the unit to its course progress and, when
 * asked, walk the unit's activities array, updating each activity and linking it to the unit.
 * Course and dialog updates parse a sessionTimeKey as a UTC timestamp. A course update may delete
 * the record instead of saving it, and a dialog update skips the save when its JSON is malformed.
 */
package com.galteren.android.core.data.processor;

import android.util.Log;

import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcCourseProgress;
import com.galteren.android.core.data.db.progress.EcCourseUnitActivityProgressMatch;
import com.galteren.android.core.data.db.progress.EcCourseUnitProgress;
import com.galteren.android.core.data.db.progress.EcCourseUnitProgressMatch;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.util.EcConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and has package access, so its callers are classes in this processor
 * package.
 */
class EcProgressRestToDao {

    /**
     * Keys looked up in the server's progress JSON objects for courses, units, activities and
     * dialogs.
     */
    static final String COURSE_ID = "courseID";
    static final String COMPLETED = "completed";
    static final String STARTED = "started";
    static final String DIALOG_ID = "dialogID";
    static final String PROGRESS = "progress";
    static final String UNIT_ID = "unitID";
    static final String ACTIVITY_ID = "activityID";
    static final String ACTIVITY_TYPE_ID = "activityTypeID";
    static final String ACTIVITIES = "activities";
    static final String SEQUENCE = "sequence";
    static final String TOTAL_POINTS = "totalPoints";
    static final String SESSION_TIME_KEY = "sessionTimeKey";
    static final String HASH = "hash";

    /**
     * Overload that treats the course as not taken in a class, so a progress of 0 is stored rather
     * than causing the record to be deleted.
     */
    static EcCourseProgress getUpdatedCourseProgressFromJson(EcProgressDb progressDb,
                                                             JSONObject courseProgressRestJson,
                                                             long accountId)
            throws EcException, JSONException {
        return getUpdatedCourseProgressFromJson(progressDb, courseProgressRestJson, accountId, false);
    }

    /**
     * Reads courseID, which throws JSONException when it is missing, then fetches or creates the
     * account's course record and delegates the field mapping. The result is null when isInAClass
     * is true and the JSON reports a progress of exactly 0, because the record is deleted in that
     * case.
     */
    static EcCourseProgress getUpdatedCourseProgressFromJson(EcProgressDb progressDb,
                                                             JSONObject courseProgressRestJson,
                                                             long accountId,
                                                             boolean isInAClass)
            throws EcException, JSONException {
        long courseId = courseProgressRestJson.getLong(COURSE_ID);
        EcCourseProgress courseProgress = EcProgressDaoHelper.getOrCreateCourseProgress(progressDb,
                courseId,
                accountId);
        return updateCourseProgressWithJson(progressDb, courseProgress, courseProgressRestJson, isInAClass);
    }

    private static EcCourseProgress updateCourseProgressWithJson(EcProgressDb progressDb,
                                                                 EcCourseProgress courseProgress,
                                                                 JSONObject courseProgressJson,
                                                                 boolean isInAClass)
            throws JSONException {
        // Sets the status from the completed and started flags, with completed winning when both
        // are true. When neither flag is true the stored status is kept. A progress field, handled
        // next, overwrites whatever status is chosen here.
        if (courseProgressJson.has(COMPLETED) && courseProgressJson.getBoolean(COMPLETED)) {
            courseProgress.setProgressStatus(EcConstants.ProgressStatus.COMPLETED.getValue());
        } else if (courseProgressJson.has(STARTED) && courseProgressJson.getBoolean(STARTED)) {
            courseProgress.setProgressStatus(EcConstants.ProgressStatus.STARTED.getValue());
        }

        // if this should be associated with a certain progress
        if (courseProgressJson.has(PROGRESS)) {
            double progress = courseProgressJson.getDouble(PROGRESS);
            // Only exactly 1.0 means COMPLETED and any other value means STARTED, so a progress of
            // 0.5 gives STARTED even if completed was true above.
            if (Double.compare(progress, 1.0) == 0) {
                courseProgress.setProgressStatus(EcConstants.ProgressStatus.COMPLETED.getValue());
            } else {
                courseProgress.setProgressStatus(EcConstants.ProgressStatus.STARTED.getValue());
            }
            // Values between 0 and 1%, exclusive, are raised by the branch below, e.g. 0.004
            // becomes 0.01. A value of exactly 0.0 outside a class falls through and is stored
            // with the STARTED status set above.
            if ((Double.compare(progress, 0.01) < 0) && (Double.compare(progress, 0.0) != 0)) {
                // If the progress from the server is not 0 but less than 1%,
                // round it up to 1%.
                progress = 0.01;
            } else if ((Double.compare(progress, 0.0) == 0) && isInAClass) {
                // Zero progress for a course taken in a class removes the record. The method
                // returns null before the session key is read or anything is saved, so callers
                // must handle null.
                courseProgress.delete();
                courseProgress = null;
                return courseProgress;
            }
            courseProgress.setProgress(progress);
        } else {
            // Without a progress field the stored progress is reset to 0.0, while the status taken
            // from the flags is kept.
            courseProgress.setProgress(0.0);
        }

        if (courseProgressJson.has(SESSION_TIME_KEY)) {
            try {
                // A key of 0 is skipped. Otherwise the digits are read as a timestamp, e.g.
                // 20200101123000000 parses as 2020-01-01 12:30:00.000 UTC.
                if (courseProgressJson.getLong(SESSION_TIME_KEY) != 0) {
                    // The key is parsed from its text form through getString, so its digits line
                    // up with the pattern fields. The getLong check above throws JSONException for
                    // a non-numeric key, and that exception is not caught here but propagates to
                    // the caller.
                    SimpleDateFormat sessionTimeKeyFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                    sessionTimeKeyFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date sessionTimeKey = sessionTimeKeyFormat.parse(courseProgressJson.getString(SESSION_TIME_KEY));
                    courseProgress.setSessionTimeKey(sessionTimeKey);
                }
            } catch (ParseException e) {
                // A key that does not match the pattern is only logged, and the course record is
                // still saved below with its session time key unchanged.
                e.printStackTrace();
                Log.e(EcProgressRestToDao.class.getSimpleName(), "Error on json: " + courseProgressJson.toString());

            }
        }

        // Saves the changed record and returns the same instance, so the caller can keep using it.
        progressDb.updateCourseProgress(courseProgress);
        return courseProgress;
    }

    /**
     * Overload that always parses the activities array, so the unit JSON must carry one.
     */
    static EcCourseUnitProgress getUpdatedCourseUnitProgressFromJson(EcProgressDb progressDb,
                                                                     JSONObject unitProgressJson,
                                                                     long courseId,
                                                                     long accountId)
            throws EcException, JSONException {
        return getUpdatedCourseUnitProgressFromJson(progressDb,
                unitProgressJson,
                courseId,
                accountId,
                true);
    }

    /**
     * The order matters. The unit record is loaded or created and saved first, then the course
     * record is fetched or created and the two are linked, and only then are activities parsed and
     * linked to the unit. With parseActivityMatch true, a missing activities array makes
     * getJSONArray throw JSONException after the unit and its course link have already been saved.
     */
    static EcCourseUnitProgress getUpdatedCourseUnitProgressFromJson(EcProgressDb progressDb,
                                                                     JSONObject unitProgressJson,
                                                                     long courseId,
                                                                     long accountId,
                                                                     boolean parseActivityMatch)
            throws EcException, JSONException {
        long unitId = unitProgressJson.getLong(UNIT_ID);
        EcCourseUnitProgress courseUnitProgress = getOrCreateCourseUnitProgress(progressDb,
                courseId,
                unitId,
                accountId);
        // Status only moves to STARTED or COMPLETED here, so a JSON with both flags false leaves
        // the stored status as it was.
        courseUnitProgress = updateCourseUnitProgressWithJson(progressDb, courseUnitProgress, unitProgressJson);
        EcCourseProgress courseProgress = EcProgressDaoHelper.getOrCreateCourseProgress(progressDb,
                courseId,
                accountId);
        createCourseUnitProgressMatch(progressDb, courseProgress, courseUnitProgress);

        // parse activity progress information
        if (parseActivityMatch) {
            JSONArray activitiesJson = unitProgressJson.getJSONArray(ACTIVITIES);
            createCourseUnitActivityProgressMatchFromJson(progressDb, courseUnitProgress, activitiesJson, accountId);
        }

        return courseUnitProgress;
    }

    private static void createCourseUnitActivityProgressMatchFromJson(EcProgressDb progressDb,
                                                                     EcCourseUnitProgress courseUnitProgress,
                                                                     JSONArray activitiesJson,
                                                                     long accountId)
            throws JSONException, EcException {
        // Each entry is updated and linked in turn, and an empty array links nothing. A malformed
        // entry throws after the earlier entries were already saved.
        for (int i = 0; i < activitiesJson.length(); i++) {
            JSONObject activityJson = activitiesJson.getJSONObject(i);
            EcActivityProgress activityProgress = getUpdatedActivityProgressFromJson(progressDb, activityJson, accountId);
            createCourseUnitActivityProgressMatch(progressDb, courseUnitProgress, activityProgress);
        }
    }

    static EcActivityProgress getUpdatedActivityProgressFromJson(EcProgressDb progressDb,
                                                                 JSONObject activityJson,
                                                                 long accountId)
            throws JSONException, EcException {
        // Both IDs are required, and they are passed together with the account to the
        // get-or-create lookup.
        long activityId = activityJson.getLong(ACTIVITY_ID);
        int activityTypeId = activityJson.getInt(ACTIVITY_TYPE_ID);
        EcActivityProgress activityProgress = EcProgressDaoHelper.getOrCreateActivityProgress(progressDb, activityId, activityTypeId, accountId);
        return updateActivityProgressFromJson(progressDb, activityProgress, activityJson);
    }

    private static EcActivityProgress updateActivityProgressFromJson(EcProgressDb progressDb,
                                                                     EcActivityProgress activityProgress,
                                                                     JSONObject activityJson)
            throws JSONException {
        // Starts from NOT_STARTED and picks the highest flag set, with completed taking precedence
        // over started.
        EcConstants.ProgressStatus progressStatus = EcConstants.ProgressStatus.NOT_STARTED;
        if (activityJson.has(COMPLETED) && activityJson.getBoolean(COMPLETED)) {
            progressStatus = EcConstants.ProgressStatus.COMPLETED;
        } else if (activityJson.has(STARTED) && activityJson.getBoolean(STARTED)) {
            progressStatus = EcConstants.ProgressStatus.STARTED;
        }

        // Writes the new status only when the stored numeric value is smaller than the new one, so
        // this path raises a status and never lowers it. A record whose status is null keeps null.
        // The record is saved either way.
        if (activityProgress.getProgressStatus() != null && activityProgress.getProgressStatus() < progressStatus.getValue()) {
            activityProgress.setProgressStatus(progressStatus.getValue());
        }

        // totalPoints and sequence are ignored.

        progressDb.updateActivityProgress(activityProgress);
        return activityProgress;
    }

    private static void createCourseUnitActivityProgressMatch(EcProgressDb progressDb,
                                                              EcCourseUnitProgress courseUnitProgress,
                                                              EcActivityProgress activityProgress) {
        // Creates a link row only when the unit's lookup finds none for this activity, and resets
        // the unit's match list only after a new row is written.
        EcCourseUnitActivityProgressMatch match = courseUnitProgress.getCourseUnitActivityProgressMatchFor(activityProgress);
        if (match == null) {
            match = new EcCourseUnitActivityProgressMatch();
            match.setCourseUnitProgressId(courseUnitProgress.getCourseUnitProgressId());
            match.setActivityProgressId(activityProgress.getActivityProgressId());
            progressDb.upsertCourseUnitActivityProgressMatch(match);
            courseUnitProgress.resetCourseUnitActivityProgressMatches();
        }
    }

    private static void createCourseUnitProgressMatch(EcProgressDb progressDb,
                                                      EcCourseProgress courseProgress,
                                                      EcCourseUnitProgress courseUnitProgress) {
        // Same pattern for the course-to-unit link: a row is written only if the course progress
        // lookup finds none, and the course's match list is reset right after that write.
        EcCourseUnitProgressMatch match = courseProgress.getCourseUnitProgressMatchFor(courseUnitProgress);
        if (match == null) {
            match = new EcCourseUnitProgressMatch();
            match.setCourseProgressId(courseProgress.getCourseProgressId());
            match.setCourseUnitProgressId(courseUnitProgress.getCourseUnitProgressId());
            progressDb.upsertCourseUnitProgressMatch(match);
            courseProgress.resetCourseUnitProgressMatches();
        }
    }

    private static EcCourseUnitProgress updateCourseUnitProgressWithJson(EcProgressDb progressDb,
                                                                         EcCourseUnitProgress courseUnitProgress,
                                                                         JSONObject courseUnitProgressJson)
            throws JSONException {
        if (courseUnitProgressJson.has(COMPLETED) && courseUnitProgressJson.getBoolean(COMPLETED)) {
            courseUnitProgress.setProgressStatus(EcConstants.ProgressStatus.COMPLETED.getValue());
        } else if (courseUnitProgressJson.has(STARTED) && courseUnitProgressJson.getBoolean(STARTED)) {
            courseUnitProgress.setProgressStatus(EcConstants.ProgressStatus.STARTED.getValue());
        }

        // progress is ignored.

        progressDb.updateCourseUnitProgress(courseUnitProgress);
        return courseUnitProgress;
    }

    private static EcCourseUnitProgress getOrCreateCourseUnitProgress(EcProgressDb progressDb,
                                                                      long courseId,
                                                                      long unitId,
                                                                      long accountId)
            throws EcException {
        // Looks up the record by unit, course and account together. When nothing matches, a fresh
        // record is created and saved.
        EcCourseUnitProgress courseUnitProgress = progressDb.loadCourseUnitProgress(unitId, courseId, accountId);
        if (courseUnitProgress == null) {
            courseUnitProgress = createCourseUnitProgress(progressDb, unitId, courseId, accountId);
        }
        return courseUnitProgress;
    }

    private static EcCourseUnitProgress createCourseUnitProgress(EcProgressDb progressDb,
                                                                 long unitId,
                                                                 long courseId,
                                                                 long accountId) {
        // New unit records start as NOT_STARTED and are upserted immediately, before any JSON
        // field is applied to them.
        EcCourseUnitProgress courseUnitProgress = new EcCourseUnitProgress();
        courseUnitProgress.setUnitId(unitId);
        courseUnitProgress.setCourseId(courseId);
        courseUnitProgress.setAccountId(accountId);
        courseUnitProgress.setProgressStatus(EcConstants.ProgressStatus.NOT_STARTED.getValue());
        progressDb.upsertCourseUnitProgress(courseUnitProgress);
        return courseUnitProgress;
    }

    /**
     * Reads dialogID, which throws JSONException if it is absent, then loads or creates the
     * account's dialog record and applies the JSON. Unlike the other update paths, JSON and date
     * errors inside the mapping are swallowed.
     */
    static EcDialogProgress getUpdatedDialogProgressFromJson(EcProgressDb progressDb,
                                                             JSONObject dialogProgressJson,
                                                             long accountId)
            throws EcException, JSONException {
        long dialogId = dialogProgressJson.getLong(DIALOG_ID);
        EcDialogProgress dialogProgress = EcProgressDaoHelper.getOrCreateDialogProgress(progressDb, dialogId, accountId);
        return updateDialogProgressWithJson(progressDb, dialogProgress, dialogProgressJson);
    }

    private static EcDialogProgress updateDialogProgressWithJson(EcProgressDb progressDb,
                                                                 EcDialogProgress dialogProgress,
                                                                 JSONObject dialogProgressJson) {
        try {
            // A progress field requires a numeric sessionTimeKey too. The key is read with getLong
            // and turned back into digits for the UTC pattern, so a missing or non-numeric key
            // throws JSONException before the progress is set.
            if (dialogProgressJson.has(PROGRESS)) {
                double progress = dialogProgressJson.getDouble(PROGRESS);
                SimpleDateFormat sessionTimeKeyFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                sessionTimeKeyFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date sessionTimeKey = sessionTimeKeyFormat.parse(Long.toString(dialogProgressJson.getLong(SESSION_TIME_KEY)));
                dialogProgress.setSessionTimeKey(sessionTimeKey);
                dialogProgress.setProgress(progress);
                // The strategy is given the updated record, and its result replaces the local
                // reference, so the hash step and the save act on the returned object.
                dialogProgress = new EcDialogProgressStatusStrategy(dialogProgress).computeProgressStatus();
            }
            if (dialogProgressJson.has(HASH)) {
                // The hash is applied independently of progress, so a JSON carrying only a hash
                // still updates it.
                long hash = dialogProgressJson.getLong(HASH);
                dialogProgress.setHash(hash);
            }
            // Any exception above skips this save. The record is then returned with whatever
            // setters already ran, but it is not written.
            progressDb.updateDialogProgress(dialogProgress);
        } catch (JSONException e) {
            // Both exception types are only printed, so the caller gets no signal that the dialog
            // JSON was incomplete.
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dialogProgress;
    }
}
