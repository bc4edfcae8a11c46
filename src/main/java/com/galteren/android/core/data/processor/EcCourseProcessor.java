/*
 * Loads courses and course metadata, serving them from the local content store when the stored
 * copy matches the site language and is not stale, and otherwise fetching JSON from the bridge
 * service and writing it back. Full course loads go through EcCourseCompletePersistTx. Its prepare
 * pass reads the JSON and the store and sorts the course, units, activities and their match rows
 * into insert and update lists. Its call pass, run through ecContentDb.callInTx, writes those
 * lists in a fixed order, and prepare must run first because call uses the course prepare builds.
 * Metadata loads build a query map with a comma-separated id list and a fixed field list, pick the
 * open or regular endpoint, and persist the returned array through CoursesMetaDataPersistTx. The
 * remaining methods read relations back out of the store, such as the courses reached from a
 * dialog, or a page of courses ordered by progress.
 */
package com.galteren.android.core.data.processor;

import static com.galteren.android.core.util.EcConstants.QueryParamKey.COURSE_ID;
import static com.galteren.android.core.util.EcConstants.QueryParamKey.COURSE_IDS;
import static com.galteren.android.core.util.EcConstants.QueryParamKey.DIFFICULTY;
import static com.galteren.android.core.util.EcConstants.QueryParamKey.FIELDS;
import static com.galteren.android.core.util.EcConstants.QueryParamKey.SITE_LANGUAGE;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcActivityChildMatch;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcCourseCourseUnitMatch;
import com.galteren.android.core.data.db.content.EcCourseLineFeaturedWordMatch;
import com.galteren.android.core.data.db.content.EcCourseUnit;
import com.galteren.android.core.data.db.content.EcCourseUnitActivityMatch;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialog.DifficultyLevel;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcLineWordMatch;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcCourseProgress;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants.QueryParamKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Token;

public class EcCourseProcessor extends EcBaseProcessor {
    public EcCourseProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * Cache first, network second, cache again on failure. A cached course is refetched when it is
     * missing, incomplete, has no fetch timestamp or is stale. If the fetch throws EcException,
     * the cache is read again and any complete copy is returned, even a stale one, so an offline
     * user still gets a usable course. The exception is rethrown only when no complete cached copy
     * exists.
     */
    public EcCourse loadCourse(long courseId, String siteLanguage) throws EcException {
        EcCourse ecCourse;
        try {
            ecCourse = loadCourseFromCache(courseId, siteLanguage);
            if (ecCourse == null || !ecCourse.isComplete() || ecCourse.getTimeFetchTimestamp() == null || ecCourse.isStale()) {
                ecCourse = loadCourseFromNetwork(courseId, siteLanguage);
            }
        } catch (EcException e) {
            ecCourse = loadCourseFromCache(courseId, siteLanguage);
            if (ecCourse == null || !ecCourse.isComplete()) {
                throw e;
            }
        }
        return ecCourse;
    }

    /**
     * prepare runs outside the transaction and reads the store to split rows into insert and
     * update lists. callInTx then runs call, which writes those lists and returns the course.
     * Reversing the two steps would leave call without a course to write.
     */
    private EcCourse loadCourseFromNetwork(long courseId, String siteLanguage) throws EcException {
        Map<QueryParamKey, String> parameters = createParameterForCompleteCourse(courseId, siteLanguage);
        JSONObject courseJson = ecBridgeService.getCourse(context, parameters);
        EcCourseCompletePersistTx courseComplete = new EcCourseCompletePersistTx(courseJson, siteLanguage);
        courseComplete.prepare();
        EcCourse ecCourse = ecContentDb.callInTx(courseComplete);
        return ecCourse;
    }

    private Map<QueryParamKey, String> createParameterForCompleteCourse(long courseId, String siteLanguage) {
        Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
        // Concatenating with an empty string gives the decimal form, so course 42 is sent as "42".
        parameters.put(COURSE_ID, "" + courseId);
        parameters.put(SITE_LANGUAGE, siteLanguage);
        return parameters;
    }

    /**
     * A course is only a hit when its stored language equals siteLanguage, ignoring case: "EN"
     * matches "en". A course with no language, or a null siteLanguage, counts as a miss and
     * returns null. loadCourse then treats that null like an absent row and goes to the network.
     */
    public EcCourse loadCourseFromCache(long courseId, String siteLanguage) {
        final EcCourse ecCourse = ecContentDb.loadCourse(courseId);
        if (ecCourse != null && (ecCourse.getLanguage() == null || !ecCourse.getLanguage().equalsIgnoreCase(siteLanguage))) {
            return null;
        }
        return ecCourse;
    }

    /**
     * Applies a per-unit featured-word list outside the full course transaction: finds the first
     * entry with a words array, then inserts, updates and deletes matches for this dialog and
     * course. If no entry has words, an EcException is thrown.
     */
    public void updateCourseUnit(long dialogId, long courseId, long courseUnitId, JSONArray unitJson) throws EcException {
        try {
            List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatchesInsert = new ArrayList<EcCourseLineFeaturedWordMatch>();
            List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatchesUpdate = new ArrayList<EcCourseLineFeaturedWordMatch>();
            List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatchesDelete = new ArrayList<EcCourseLineFeaturedWordMatch>();
            JSONArray wordsJson = null;
            // Only the first entry that carries a "words" key is used; words in later entries are
            // ignored.
            for (int i = 0; i < unitJson.length(); i++) {
                JSONObject jsonObject = unitJson.getJSONObject(i);
                if (jsonObject.has("words")) {
                    wordsJson = jsonObject.getJSONArray("words");
                    break;
                }
            }
            // An empty unitJson, or one whose entries have no "words" key, ends here with nothing
            // written. This EcException is not caught by the JSONException handler below, so it
            // reaches the caller as is.
            if (wordsJson == null) {
                throw new EcException(EcException.Code.UNHANDLED, "Failed to parse Course Unit Json");
            }
            // Only head ids are collected for the later delete query, so that query is keyed on
            // head id, dialog and course rather than on the full five-part key used for lookups.
            List<Long> wordHeadIds = new ArrayList<Long>();
            for (int wordIndex = 0; wordIndex < wordsJson.length(); wordIndex++) {
                JSONObject wordJson = wordsJson.getJSONObject(wordIndex);
                long dialogLineId = wordJson.getLong("dialogLineID");
                long wordHeadId = wordJson.getLong("wordHeadID");
                long wordRootId = wordJson.getLong("wordRootID");
                wordHeadIds.add(wordHeadId);
                // Each word is looked up by course, dialog, line, head and root. A row found this
                // way is queued for update unchanged. A new row is given the course unit id as
                // well, and has no id until it is inserted.
                EcCourseLineFeaturedWordMatch ecCourseLineFeaturedWordMatch = ecContentDb.loadCourseLineFeaturedWordMatch(courseId, dialogId, dialogLineId, wordHeadId, wordRootId);
                if (ecCourseLineFeaturedWordMatch == null) {
                    ecCourseLineFeaturedWordMatch = new EcCourseLineFeaturedWordMatch();
                    ecCourseLineFeaturedWordMatch.setCourseId(courseId);
                    ecCourseLineFeaturedWordMatch.setDialogId(dialogId);
                    ecCourseLineFeaturedWordMatch.setLineId(dialogLineId);
                    ecCourseLineFeaturedWordMatch.setWordHeadId(wordHeadId);
                    ecCourseLineFeaturedWordMatch.setWordRootId(wordRootId);
                    ecCourseLineFeaturedWordMatch.setCourseUnitId(courseUnitId);
                }
                // A null id means the row has not been stored yet, which is what decides insert
                // against update.
                if (ecCourseLineFeaturedWordMatch.getId() == null) {
                    ecCourseLineFeaturedWordMatchesInsert.add(ecCourseLineFeaturedWordMatch);
                } else {
                    ecCourseLineFeaturedWordMatchesUpdate.add(ecCourseLineFeaturedWordMatch);
                }
            }
            // Whatever the store returns for the collected head ids, this dialog and this course
            // is deleted. Deletes run before updates and inserts.
            ecCourseLineFeaturedWordMatchesDelete.addAll(ecContentDb.loadCourseLineFeaturedWorMatchesNotIn(wordHeadIds, dialogId, courseId));
            ecContentDb.deleteCourseLineFeaturedWordMatches(ecCourseLineFeaturedWordMatchesDelete);
            ecContentDb.updateCourseLineFeaturedWordMatches(ecCourseLineFeaturedWordMatchesUpdate);
            // Every lookup ran before any insert, so a word listed twice in the array is queued
            // twice. Re-reading each row just before inserting it means the first copy is stored
            // and the second is skipped, giving one row.
            for (int i = 0, m = ecCourseLineFeaturedWordMatchesInsert.size(); i < m; i++) {
                EcCourseLineFeaturedWordMatch ecCourseLineFeaturedWordMatch = ecCourseLineFeaturedWordMatchesInsert.get(i);
                final EcCourseLineFeaturedWordMatch ecCourseLineFeaturedWordMatchFromDb = ecContentDb.loadCourseLineFeaturedWordMatch(ecCourseLineFeaturedWordMatch.getCourseId(), ecCourseLineFeaturedWordMatch.getDialogId(), ecCourseLineFeaturedWordMatch.getLineId(), ecCourseLineFeaturedWordMatch.getWordHeadId(),
                        ecCourseLineFeaturedWordMatch.getWordRootId());
                if (ecCourseLineFeaturedWordMatchFromDb == null) {
                    ecContentDb.insertCourseLineFeaturedWordMatch(ecCourseLineFeaturedWordMatch);
                }
            }
        } catch (JSONException e) {
            throw new EcException(EcException.Code.UNHANDLED, "Failed to parse Course Unit Json", e);
        }
    }

    /**
     * Two-phase writer for one full course response. prepare fills the paired insert and update
     * lists below from the JSON and the current store. call, run by callInTx, writes them and
     * returns the course. Each instance is built for a single response and is used once.
     */
    private class EcCourseCompletePersistTx implements Callable<EcCourse> {
        private JSONObject courseJson;
        private EcCourse ecCourse;
        private String siteLanguage;
        private List<EcActivity> ecActivityInsert;
        private List<EcActivity> ecActivityUpdate;
        private List<EcCourseUnit> ecCourseUnitsInsert;
        private List<EcCourseUnit> ecCourseUnitsUpdate;
        private List<EcCourseUnitActivityMatch> ecCourseUnitActivityMatchesInsert;
        private List<EcCourseUnitActivityMatch> ecCourseUnitActivityMatchesUpdate;
        private List<EcCourseCourseUnitMatch> ecCourseCourseUnitMatchesInsert;
        private List<EcCourseCourseUnitMatch> ecCourseCourseUnitMatchesUpdate;
        private List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatchesInsert;
        private List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatchesUpdate;
        private List<EcCourseLineFeaturedWordMatch> ecCourseLineFeaturedWordMatchesDelete;
        private List<EcActivityChildMatch> ecActivityChildMatchInsert;
        private List<EcActivityChildMatch> ecActivityChildMatchUpdate;
        private List<EcDialogActivityMatch> ecDialogActivityMatchesInsert;
        private List<EcDialogActivityMatch> ecDialogActivityMatchesUpdate;

        /**
         * Every list starts empty, so call can run even when the response has no units or
         * activities. ecCourse stays null until prepare runs.
         */
        public EcCourseCompletePersistTx(JSONObject courseJson, String siteLanguage) {
            this.courseJson = courseJson;
            this.siteLanguage = siteLanguage;
            ecActivityInsert = new ArrayList<EcActivity>();
            ecActivityUpdate = new ArrayList<EcActivity>();
            ecCourseUnitsInsert = new ArrayList<EcCourseUnit>();
            ecCourseUnitsUpdate = new ArrayList<EcCourseUnit>();
            ecCourseUnitActivityMatchesInsert = new ArrayList<EcCourseUnitActivityMatch>();
            ecCourseUnitActivityMatchesUpdate = new ArrayList<EcCourseUnitActivityMatch>();
            ecCourseCourseUnitMatchesInsert = new ArrayList<EcCourseCourseUnitMatch>();
            ecCourseCourseUnitMatchesUpdate = new ArrayList<EcCourseCourseUnitMatch>();
            ecCourseLineFeaturedWordMatchesInsert = new ArrayList<EcCourseLineFeaturedWordMatch>();
            ecCourseLineFeaturedWordMatchesUpdate = new ArrayList<EcCourseLineFeaturedWordMatch>();
            ecCourseLineFeaturedWordMatchesDelete = new ArrayList<EcCourseLineFeaturedWordMatch>();
            ecActivityChildMatchInsert = new ArrayList<EcActivityChildMatch>();
            ecActivityChildMatchUpdate = new ArrayList<EcActivityChildMatch>();
            ecDialogActivityMatchesInsert = new ArrayList<EcDialogActivityMatch>();
            ecDialogActivityMatchesUpdate = new ArrayList<EcDialogActivityMatch>();
        }

        void prepare() throws EcException {
            // The course itself is read before the try block, so an EcException raised by the
            // adapter here passes through without being wrapped.
            final EcCourseJsonDaoAdapter ecCourseJsonDaoAdapter = new EcCourseJsonDaoAdapter(courseJson, ecContentDb);
            ecCourse = ecCourseJsonDaoAdapter.getEcCourse(true);
            // The course is stamped with the requested site language, which is what lets
            // loadCourseFromCache accept it later for the same language.
            ecCourse.setLanguage(siteLanguage);
            try {
                // A missing "courseUnits", "sequence" or "activities" key throws JSONException,
                // which is rethrown below as EcException UNHANDLED with the message and cause
                // kept. Nothing is written in that case, because call has not run.
                JSONArray courseUnitsJson = courseJson.getJSONArray("courseUnits");
                EcCourseUnitJsonDaoAdapter ecCourseUnitJsonDaoAdapter = null;
                for (int courseUnitIndex = 0; courseUnitIndex < courseUnitsJson.length(); courseUnitIndex++) {
                    JSONObject courseUnitJson = courseUnitsJson.getJSONObject(courseUnitIndex);
                    int sequence = courseUnitJson.getInt("sequence");
                    // One unit adapter is created and then pointed at each following unit's JSON,
                    // instead of building a new adapter per unit.
                    if (ecCourseUnitJsonDaoAdapter == null) {
                        ecCourseUnitJsonDaoAdapter = new EcCourseUnitJsonDaoAdapter(courseUnitJson, ecContentDb);
                    } else {
                        ecCourseUnitJsonDaoAdapter.setCourseUnitJson(courseUnitJson);
                    }
                    EcCourseUnit ecCourseUnit = ecCourseUnitJsonDaoAdapter.getEcCourseUnit(false);
                    // The unit takes this course's id whatever the unit JSON says, so every unit
                    // queued here belongs to the course being saved.
                    ecCourseUnit.setCourseId(ecCourse.getCourseId());
                    if (!ecCourseUnit.isAttachedToDao()) {
                        ecCourseUnitsInsert.add(ecCourseUnit);
                    } else {
                        ecCourseUnitsUpdate.add(ecCourseUnit);
                    }
                    // The unit's "sequence" becomes the order of the course-to-unit link, and its
                    // activities are processed right after, so all match lists are complete before
                    // call runs.
                    createCourseAndCourseUnitMatch(ecCourse, ecCourseUnit, sequence);
                    createCourseUnitActivities(ecCourseUnit, courseUnitJson.getJSONArray("activities"));
                }
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "JSONException: " + e.getMessage(), e);
            }
        }

        @Override
        public EcCourse call() throws EcException {
            // The course row is written before any dependent rows, so units and matches written
            // afterwards refer to a stored course.
            if (ecCourse.isAttachedToDao()) {
                ecContentDb.updateCourse(ecCourse);
            } else {
                ecContentDb.insertCourse(ecCourse);
            }
            // Order: activities and units first, then the links between course and unit, unit and
            // activity, featured words, parent and child activity, and dialog and activity. Each
            // link is written after the rows it joins.
            persistActivitiesToDb();
            persistCourseUnitsToDb();
            persistCourseCourseUnitMatchesToDb();
            persistCourseUnitActivityMatchesToDb();
            persistCourseLineFeaturedWordMatchesToDb();
            persistActivityChildMatchesToDb();
            pseristDialogActivityMatchesToDb();
            // Reset all reference to this course object. Reload this fresh.
            ecCourse.resetCourseCourseUnitMatches();
            ecCourse.resetCourseUnits();
            // Units from both lists are reset, so every unit touched by this response drops its
            // held activity matches.
            for (int i = 0, ecCourseUnitsInsertSize = ecCourseUnitsInsert.size(); i < ecCourseUnitsInsertSize; i++) {
                EcCourseUnit ecCourseUnit = ecCourseUnitsInsert.get(i);
                ecCourseUnit.resetCourseUnitActivityMatches();
            }
            for (int i = 0, ecCourseUnitsUpdateSize = ecCourseUnitsUpdate.size(); i < ecCourseUnitsUpdateSize; i++) {
                EcCourseUnit ecCourseUnit = ecCourseUnitsUpdate.get(i);
                ecCourseUnit.resetCourseUnitActivityMatches();
            }
            return ecCourse;
        }

        /**
         * The update batch is applied first. Each pending insert is then looked up again and
         * inserted only if the store returns nothing, so a link queued twice is stored once.
         */
        private void pseristDialogActivityMatchesToDb() throws EcException {
            ecContentDb.updateDialogActivityMatches(ecDialogActivityMatchesUpdate);
            for (int i = 0, m = ecDialogActivityMatchesInsert.size(); i < m; i++) {
                EcDialogActivityMatch ecActivityChildMatch = ecDialogActivityMatchesInsert.get(i);
                EcDialogActivityMatch ecActivityChildMatchFromDb = ecContentDb.loadDialogActivityMatch(ecActivityChildMatch.getActivityId(), ecActivityChildMatch.getDialogId());
                if (ecActivityChildMatchFromDb == null) {
                    ecContentDb.insertDialogActivityChildMatch(ecActivityChildMatch);
                }
            }
        }

        /**
         * Unlike the insert path, the update batch is applied in a single call with no per-row
         * check.
         */
        private void persistActivityChildMatchesToDb() {
            ecContentDb.updateActivityChildMatches(ecActivityChildMatchUpdate);
            // Each pending insert is checked against the database first and inserted only if
            // absent, so a child link queued twice does not produce duplicate rows.
            for (int i = 0, m = ecActivityChildMatchInsert.size(); i < m; i++) {
                EcActivityChildMatch ecActivityChildMatch = ecActivityChildMatchInsert.get(i);
                EcActivityChildMatch ecActivityChildMatchFromDb = ecContentDb.loadActivityChildMatch(ecActivityChildMatch.getActivityId(), ecActivityChildMatch.getActivityChildId());
                if (ecActivityChildMatchFromDb == null) {
                    ecContentDb.insertActivityChildMatch(ecActivityChildMatch);
                }
            }
        }

        /**
         * Deletes run first, then updates, then inserts. Each pending insert is looked up again by
         * its five-part key and inserted only if absent, so the same word queued by two activities
         * yields one row.
         */
        private void persistCourseLineFeaturedWordMatchesToDb() {
            ecContentDb.deleteCourseLineFeaturedWordMatches(ecCourseLineFeaturedWordMatchesDelete);
            ecContentDb.updateCourseLineFeaturedWordMatches(ecCourseLineFeaturedWordMatchesUpdate);
            for (int i = 0, m = ecCourseLineFeaturedWordMatchesInsert.size(); i < m; i++) {
                EcCourseLineFeaturedWordMatch ecCourseLineFeaturedWordMatch = ecCourseLineFeaturedWordMatchesInsert.get(i);
                EcCourseLineFeaturedWordMatch ecCourseLineFeaturedWordMatchFromDb = ecContentDb.loadCourseLineFeaturedWordMatch(ecCourseLineFeaturedWordMatch.getCourseId(), ecCourseLineFeaturedWordMatch.getDialogId(), ecCourseLineFeaturedWordMatch.getLineId(), ecCourseLineFeaturedWordMatch.getWordHeadId(),
                        ecCourseLineFeaturedWordMatch.getWordRootId());
                if (ecCourseLineFeaturedWordMatchFromDb == null) {
                    ecContentDb.insertCourseLineFeaturedWordMatch(ecCourseLineFeaturedWordMatch);
                }
            }
        }

        /**
         * Updates go in one batch. A unit-activity link is inserted only if the lookup by activity
         * and unit finds nothing, so an activity listed twice in one unit gets one link.
         */
        private void persistCourseUnitActivityMatchesToDb() {
            ecContentDb.updateCourseUnitActivityMatches(ecCourseUnitActivityMatchesUpdate);
            for (int i = 0, m = ecCourseUnitActivityMatchesInsert.size(); i < m; i++) {
                EcCourseUnitActivityMatch ecCourseActivityUnit = ecCourseUnitActivityMatchesInsert.get(i);
                EcCourseUnitActivityMatch ecCourseUnitActivityFromDb = ecContentDb.loadCourseUnitActivityMatch(ecCourseActivityUnit.getActivityId(), ecCourseActivityUnit.getCourseUnitId());
                if (ecCourseUnitActivityFromDb == null) {
                    ecContentDb.insertCourseUnitActivityMatch(ecCourseActivityUnit);
                }
            }
        }

        /**
         * Same pattern for course-to-unit links: batch update, then insert only when the lookup by
         * unit and course finds no row.
         */
        private void persistCourseCourseUnitMatchesToDb() {
            ecContentDb.updateCourseCourseUnitMatches(ecCourseCourseUnitMatchesUpdate);
            for (int i = 0, m = ecCourseCourseUnitMatchesInsert.size(); i < m; i++) {
                EcCourseCourseUnitMatch ecCourseCourseUnitMatch = ecCourseCourseUnitMatchesInsert.get(i);
                EcCourseCourseUnitMatch ecCourseCourseUnitMatchFromDb = ecContentDb.loadCourseCourseUnitMatch(ecCourseCourseUnitMatch.getCourseUnitId(), ecCourseCourseUnitMatch.getCourseId());
                if (ecCourseCourseUnitMatchFromDb == null) {
                    ecContentDb.insertCourseCourseUnitMatch(ecCourseCourseUnitMatch);
                }
            }
        }

        /**
         * A unit queued for insert may already exist by the time it is written, for example when
         * the same unit id appears twice in "courseUnits". Both copies were queued as inserts; the
         * first is inserted, and the second finds that row and only copies its name onto it, so
         * the last name in the response wins.
         */
        private void persistCourseUnitsToDb() {
            ecContentDb.updateCourseUnits(ecCourseUnitsUpdate);
            for (int i = 0, m = ecCourseUnitsInsert.size(); i < m; i++) {
                EcCourseUnit ecCourseUnit = ecCourseUnitsInsert.get(i);
                EcCourseUnit ecCourseUnitFromDb = ecContentDb.loadCourseUnit(ecCourseUnit.getCourseUnitId());
                if (ecCourseUnitFromDb != null) {
                    ecCourseUnitFromDb.setName(ecCourseUnit.getName());
                    ecContentDb.updateCourseUnit(ecCourseUnitFromDb);
                } else {
                    ecContentDb.insertCourseUnit(ecCourseUnit);
                }
            }
        }

        /**
         * An activity queued for insert that is already stored, for example one shared by two
         * units in the same response, is not inserted again. Only its points and type id are
         * copied onto the stored row, so the later occurrence's values win.
         */
        private void persistActivitiesToDb() {
            ecContentDb.updateActivities(ecActivityUpdate);
            for (int i = 0, m = ecActivityInsert.size(); i < m; i++) {
                EcActivity ecActivity = ecActivityInsert.get(i);
                EcActivity ecActivityFromDb = ecContentDb.loadActivity(ecActivity.getActivityId());
                if (ecActivityFromDb != null) {
                    ecActivityFromDb.setPoints(ecActivity.getPoints());
                    ecActivityFromDb.setTypeId(ecActivity.getTypeId());
                    ecContentDb.updateActivity(ecActivityFromDb);
                } else {
                    ecContentDb.insertActivity(ecActivity);
                }
            }
        }

        /**
         * Walks one unit's activities. Each activity is queued for insert or update and linked to
         * the unit with the activity's own "sequence". Featured words are collected only when both
         * "words" and "dialogID" are present. An activity with "children" gets parent-child links
         * and no dialog link, even if it also has "dialogID"; only an activity without children is
         * linked to its dialog.
         */
        private void createCourseUnitActivities(EcCourseUnit ecCourseUnit, JSONArray courseUnitActivitiesJson) throws JSONException, EcException {
            EcActivityJsonDaoAdapter ecActivityJsonDaoAdapter = null;
            for (int activityIndex = 0; activityIndex < courseUnitActivitiesJson.length(); activityIndex++) {
                JSONObject activityJson = courseUnitActivitiesJson.getJSONObject(activityIndex);
                if (ecActivityJsonDaoAdapter == null) {
                    ecActivityJsonDaoAdapter = new EcActivityJsonDaoAdapter(activityJson, ecContentDb);
                } else {
                    ecActivityJsonDaoAdapter.setActivityJson(activityJson);
                }
                EcActivity ecActivity = ecActivityJsonDaoAdapter.getEcActivity(false);
                if (ecActivity.isAttachedToDao()) {
                    ecActivityUpdate.add(ecActivity);
                } else {
                    ecActivityInsert.add(ecActivity);
                }
                int sequence = activityJson.getInt("sequence");
                createCourseUnitActivityMatch(ecCourseUnit, ecActivity, sequence);
                if (activityJson.has("words") && activityJson.has("dialogID")) {
                    createCourseLineFeaturedWordMatches(ecCourseUnit.getCourseId(), ecCourseUnit.getCourseUnitId(), activityJson);
                }
                if (activityJson.has("children")) {
                    // Child activities are only linked through matches here; they are not added to
                    // the activity insert or update lists.
                    createChildActivityMatchFromJson(ecActivity, activityJson.getJSONArray("children"));
                } else if (activityJson.has("dialogID")) {
                    long dialogId = activityJson.getLong("dialogID");
                    createActivityMatch(dialogId, ecActivity.getActivityId());
                }
            }
        }

        /**
         * When the dialog is not in the store, matches stays the immutable empty list. In that
         * case no sequence or word id is filled in and nothing is queued for deletion. matches.add
         * only runs when the dialog exists, and then matches is a fresh ArrayList, so the empty
         * list is never modified.
         */
        private void createCourseLineFeaturedWordMatches(long courseId, long courseUnitId, JSONObject activityJson) throws JSONException, EcException {
            JSONArray wordsJson = activityJson.getJSONArray("words");
            long dialogId = activityJson.getLong("dialogID");
            EcDialog dialog = ecContentDb.loadDialog(dialogId);
            List<Long> matches = Collections.emptyList();
            if (dialog != null) {
                matches = new ArrayList<Long>();
            }
            for (int wordIndex = 0; wordIndex < wordsJson.length(); wordIndex++) {
                JSONObject wordJson = wordsJson.getJSONObject(wordIndex);
                long dialogLineId = wordJson.getLong("dialogLineID");
                long wordHeadId = wordJson.getLong("wordHeadID");
                long wordRootId = wordJson.getLong("wordRootID");
                // An existing row found by the five-part key is reused, and only a new row gets
                // the unit id. The id check below then sends unstored rows to inserts and stored
                // ones to updates.
                EcCourseLineFeaturedWordMatch ecCourseLineFeaturedWordMatch = ecContentDb.loadCourseLineFeaturedWordMatch(courseId, dialogId, dialogLineId, wordHeadId, wordRootId);
                if (ecCourseLineFeaturedWordMatch == null) {
                    ecCourseLineFeaturedWordMatch = new EcCourseLineFeaturedWordMatch();
                    ecCourseLineFeaturedWordMatch.setCourseId(courseId);
                    ecCourseLineFeaturedWordMatch.setDialogId(dialogId);
                    ecCourseLineFeaturedWordMatch.setLineId(dialogLineId);
                    ecCourseLineFeaturedWordMatch.setWordHeadId(wordHeadId);
                    ecCourseLineFeaturedWordMatch.setWordRootId(wordRootId);
                    ecCourseLineFeaturedWordMatch.setCourseUnitId(courseUnitId);
                }
                if (ecCourseLineFeaturedWordMatch.getId() == null) {
                    ecCourseLineFeaturedWordMatchesInsert.add(ecCourseLineFeaturedWordMatch);
                } else {
                    ecCourseLineFeaturedWordMatchesUpdate.add(ecCourseLineFeaturedWordMatch);
                }
                if (dialog != null) {
                    matches.add(ecCourseLineFeaturedWordMatch.getWordHeadId());
                    setWordSequenceAndId(ecCourseLineFeaturedWordMatch, dialog, dialogLineId, wordHeadId, wordRootId);
                }
            }
            // Deletion is queued only when the dialog exists and at least one word was read. For
            // example, with dialog 12 and words whose head ids are 5 and 9, the store is queried
            // with [5, 9], dialog 12 and the course id, and whatever it returns is queued for
            // deletion.
            if (!matches.isEmpty()) {
                ecCourseLineFeaturedWordMatchesDelete.addAll(ecContentDb.loadCourseLineFeaturedWorMatchesNotIn(matches, dialogId, courseId));
            }
        }

        /**
         * Fills the match's sequence and word id from the dialog, but only if either is still
         * null; a match with both set is returned untouched. It scans the dialog lines for the
         * line id, then that line's word matches for a word with the same head and root ids. The
         * first hit supplies both values and ends both loops. With no hit, the match is left as it
         * was.
         */
        private EcCourseLineFeaturedWordMatch setWordSequenceAndId(
                EcCourseLineFeaturedWordMatch match, EcDialog dialog, long dialogLineId, long wordHeadId, long wordRootId) {
            if (dialog != null && (match.getSequence() == null || match.getWordId() == null)) {
                boolean found = false;
                final List<EcLine> ecLines = dialog.getLines();
                for (int lineIndex = 0, ecLinesSize = ecLines.size(); lineIndex < ecLinesSize; lineIndex++) {
                    EcLine line = ecLines.get(lineIndex);
                    if (line.getLineId() == dialogLineId) {
                        final List<EcLineWordMatch> ecLineWordMatches = line.getLineWordMatches();
                        for (int lineWordMatchIndex = 0, lineWordMatchesSize = ecLineWordMatches.size(); lineWordMatchIndex < lineWordMatchesSize; lineWordMatchIndex++) {
                            EcLineWordMatch wordMatch = ecLineWordMatches.get(lineWordMatchIndex);
                            EcWord ecWord = wordMatch.getEcWord();
                            if (ecWord.getWordHeadId() == wordHeadId && ecWord.getWordRootId() == wordRootId) {
                                // The sequence comes from the line's word match, giving the word's
                                // position within that line, and the word id comes from the word
                                // itself.
                                match.setSequence(wordMatch.getSequence());
                                match.setWordId(ecWord.getWordId());
                                found = true;
                                break;
                            }
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            }
            return match;
        }


        /**
         * Reuses a stored dialog-activity link if the lookup finds one, and otherwise builds a new
         * one. The id then decides whether it is queued for insert or update.
         */
        private void createActivityMatch(long dialogId, long activityId) throws EcException {
            EcDialogActivityMatch ecDialogActivityMatch = ecContentDb.loadDialogActivityMatch(dialogId, activityId);
            if (ecDialogActivityMatch == null) {
                ecDialogActivityMatch = new EcDialogActivityMatch();
                ecDialogActivityMatch.setActivityId(activityId);
                ecDialogActivityMatch.setDialogId(dialogId);
            }
            if (ecDialogActivityMatch.getId() == null) {
                ecDialogActivityMatchesInsert.add(ecDialogActivityMatch);
            } else {
                ecDialogActivityMatchesUpdate.add(ecDialogActivityMatch);
            }
        }

        /**
         * One adapter is reused across all children of this parent. Each child is only resolved to
         * an activity so that its id can be linked to the parent.
         */
        private void createChildActivityMatchFromJson(EcActivity ecActivity, JSONArray children) throws JSONException, EcException {
            EcActivityJsonDaoAdapter ecActivityJsonDaoAdapter = null;
            for (int childIndex = 0; childIndex < children.length(); childIndex++) {
                JSONObject childJson = children.getJSONObject(childIndex);
                if (ecActivityJsonDaoAdapter == null) {
                    ecActivityJsonDaoAdapter = new EcActivityJsonDaoAdapter(childJson, ecContentDb);
                } else {
                    ecActivityJsonDaoAdapter.setActivityJson(childJson);
                }
                EcActivity childActivity = ecActivityJsonDaoAdapter.getEcActivity(false);
                createActivityChildMatch(ecActivity, childActivity);
            }
        }

        /**
         * A stored link can only exist when the parent is already stored, so a new parent always
         * gets a new link. A found link is queued for update unchanged.
         */
        private void createActivityChildMatch(EcActivity ecActivity, EcActivity childActivity) {
            EcActivityChildMatch ecActivityChildMatch = null;
            if (ecActivity.isAttachedToDao()) {
                ecActivityChildMatch = ecActivity.getActivityChildMatchFor(childActivity);
            }
            if (ecActivityChildMatch == null) {
                ecActivityChildMatch = new EcActivityChildMatch();
                ecActivityChildMatch.setActivityId(ecActivity.getActivityId());
                ecActivityChildMatch.setActivityChildId(childActivity.getActivityId());
            }
            if (ecActivityChildMatch.getId() == null) {
                ecActivityChildMatchInsert.add(ecActivityChildMatch);
            } else {
                ecActivityChildMatchUpdate.add(ecActivityChildMatch);
            }
        }

        /**
         * Sequence is written only when the link is created. A link already stored keeps its
         * current sequence, so the "sequence" in the JSON does not change it.
         */
        private void createCourseUnitActivityMatch(EcCourseUnit ecCourseUnit, EcActivity ecActivity, int sequence) {
            EcCourseUnitActivityMatch ecCourseUnitActivitymatch = null;
            if (ecCourseUnit.isAttachedToDao()) {
                ecCourseUnitActivitymatch = ecCourseUnit.getCourseUnitActivityMatchFor(ecActivity);
            }
            if (ecCourseUnitActivitymatch == null) {
                ecCourseUnitActivitymatch = new EcCourseUnitActivityMatch();
                ecCourseUnitActivitymatch.setActivityId(ecActivity.getActivityId());
                ecCourseUnitActivitymatch.setCourseUnitId(ecCourseUnit.getCourseUnitId());
                ecCourseUnitActivitymatch.setSequence(sequence);
            }
            if (ecCourseUnitActivitymatch.getId() == null) {
                ecCourseUnitActivityMatchesInsert.add(ecCourseUnitActivitymatch);
            } else {
                ecCourseUnitActivityMatchesUpdate.add(ecCourseUnitActivitymatch);
            }
        }

        /**
         * Same rule as the unit-activity link: a new course-to-unit link takes the unit's
         * sequence, while an existing one is requeued with its stored sequence.
         */
        private void createCourseAndCourseUnitMatch(EcCourse ecCourse, EcCourseUnit ecCourseUnit, int sequence) {
            EcCourseCourseUnitMatch ecCourseCourseUnitMatch = null;
            if (ecCourse.isAttachedToDao()) {
                ecCourseCourseUnitMatch = ecCourse.getCourseCourseUnitMatchFor(ecCourseUnit);
            }
            if (ecCourseCourseUnitMatch == null) {
                ecCourseCourseUnitMatch = new EcCourseCourseUnitMatch();
                ecCourseCourseUnitMatch.setCourseId(ecCourse.getCourseId());
                ecCourseCourseUnitMatch.setCourseUnitId(ecCourseUnit.getCourseUnitId());
                ecCourseCourseUnitMatch.setSequence(sequence);
            }
            if (ecCourseCourseUnitMatch.getId() == null) {
                ecCourseCourseUnitMatchesInsert.add(ecCourseCourseUnitMatch);
            } else {
                ecCourseCourseUnitMatchesUpdate.add(ecCourseCourseUnitMatch);
            }
        }
    }

    /**
     * Unlike the overload with siteLanguage, this returns the stored course whatever its language,
     * completeness or age.
     */
    public EcCourse loadCourseFromCache(long courseId) {
        return ecContentDb.loadCourse(courseId);
    }

    public List<EcCourse> loadCoursesFromCache(List<Long> ids) {
        return ecContentDb.loadCourses(ids);
    }

    public List<Long> loadCourseIdsFromCache(List<Long> courseIds, DifficultyLevel difficulty) throws EcException {
        return ecContentDb.loadCourseIdsFromCache(courseIds, difficulty);
    }

    /**
     * Each id is served from the store unless the course is missing, has no language, has a
     * language different from a non-null siteLanguage (case-sensitive here), has no fetch
     * timestamp, or is stale. All ids needing a fetch go out in one request. Cached courses come
     * first in input order, followed by fetched ones in response order, so ids [1, 2, 3] with
     * course 2 stale return [1, 3, 2]. Ids the server does not return are left out.
     */
    public List<EcCourse> loadCoursesMetaData(Context context, List<Long> courseIds, String siteLanguage) throws EcException {
        List<EcCourse> courses = new ArrayList<EcCourse>();
        List<Long> coursesToBeFetched = new ArrayList<Long>();
        for (int i = 0, m = courseIds.size(); i < m; i++) {
            long courseId = courseIds.get(i);
            EcCourse course = ecContentDb.loadCourse(courseId);
            if (course == null || course.getLanguage() == null || (course.getLanguage() != null && siteLanguage != null && !course.getLanguage().equals(siteLanguage))
                    || course.getTimeFetchTimestamp() == null || course.isStale()) {
                coursesToBeFetched.add(courseId);
            } else {
                courses.add(course);
            }
        }
        if (coursesToBeFetched.size() > 0) {
            Map<QueryParamKey, String> parameters = createCourseMetaDataParameter(coursesToBeFetched, siteLanguage);
            JSONArray coursesMetaDataJson = getCoursesMetaDataFromNetwork(context, parameters);
            CoursesMetaDataPersistTx coursesPersist = new CoursesMetaDataPersistTx(coursesMetaDataJson);
            final List<EcCourse> coursesFromWeb = ecContentDb.callInTx(coursesPersist);
            for (int i = 0, coursesFromWebSize = coursesFromWeb.size(); i < coursesFromWebSize; i++) {
                EcCourse course = coursesFromWeb.get(i);
                courses.add(course);
            }
        }
        return courses;
    }

    private Map<QueryParamKey, String> createCourseMetaDataParameter(List<Long> courseIds, String siteLanguage) {
        // No difficulty is passed, so the request carries no difficulty filter.
        return createCourseMetaDataParameter(courseIds, null, siteLanguage);
    }

    /**
     * Joins the ids with commas and no spaces: [3, 17, 42] gives "3,17,42", and an empty list
     * gives "". A null element throws NullPointerException when it is unboxed to long.
     */
    private String longListToCsv(List<Long> courseIds) {
        StringBuilder stringBuilder = new StringBuilder();
        boolean firstLoop = true;
        for (int i = 0, m = courseIds.size(); i < m; i++) {
            long id = courseIds.get(i);
            if (!firstLoop) {
                stringBuilder.append(",");
            } else {
                firstLoop = false;
            }
            stringBuilder.append(id);
        }
        return stringBuilder.toString();
    }

    public boolean hasCourses(long accountId) {
        return ecContentDb.hasCourses(accountId);
    }

    /**
     * Read-only query run through callInTx. It goes from a dialog to its activities, to the units
     * that contain each activity, to the courses that contain each unit.
     */
    private class CoursesWithDialogQueryTx implements Callable<List<EcCourse>> {
        private long dialogId;
        private long accountId;

        public CoursesWithDialogQueryTx(long dialogId, long accountId) {
            this.dialogId = dialogId;
            this.accountId = accountId;
        }

        @Override
        public List<EcCourse> call() throws Exception {
            List<EcCourse> ecCourses = loadCoursesWithDialog(dialogId, accountId);
            return ecCourses;
        }

        /**
         * A missing dialog gives an empty list, and course ids with no stored course are skipped.
         * No de-duplication is done, so a course reached through two units or two activities
         * appears once per path.
         */
        public List<EcCourse> loadCoursesWithDialog(long dialogId, long accountId) {
            List<EcCourse> ecCoursesWithDialog = new ArrayList<EcCourse>();
            EcDialog ecDialog = ecContentDb.loadDialog(dialogId);
            if (ecDialog != null) {
                for (EcDialogActivityMatch ecDialogActivityMatch : ecDialog.getDialogActivityMatches()) {
                    EcActivity ecActivity = ecDialogActivityMatch.getEcActivity();
                    List<EcCourseUnitActivityMatch> courseUnitActivityMatches = ecContentDb.loadCourseUnitActivityMatchesByActivityId(ecActivity.getActivityId());
                    if (!courseUnitActivityMatches.isEmpty()) {
                        for (int courseUnitActivityMatchIndex = 0, courseUnitActivityMatchesSize = courseUnitActivityMatches.size(); courseUnitActivityMatchIndex < courseUnitActivityMatchesSize; courseUnitActivityMatchIndex++) {
                            EcCourseUnitActivityMatch ecCourseUnitActivityMatch = courseUnitActivityMatches.get(courseUnitActivityMatchIndex);
                            List<EcCourseCourseUnitMatch> ecCourseCourseUnitMatches = ecContentDb.loadCourseCourseUnitMatchesByCourseUnitId(ecCourseUnitActivityMatch.getCourseUnitId());
                            for (int courseCourseUnitMatchesIndex = 0, courseCourseUnitMatchesSize = ecCourseCourseUnitMatches.size(); courseCourseUnitMatchesIndex < courseCourseUnitMatchesSize; courseCourseUnitMatchesIndex++) {
                                EcCourseCourseUnitMatch ecCourseCourseUnitMatch = ecCourseCourseUnitMatches.get(courseCourseUnitMatchesIndex);
                                EcCourse ecCourse = ecContentDb.loadCourse(ecCourseCourseUnitMatch.getCourseId());
                                if (ecCourse != null) {
                                    ecCoursesWithDialog.add(ecCourse);
                                }
                            }
                        }
                    }
                }
            }
            return ecCoursesWithDialog;
        }
    }

    public List<EcCourse> getCoursesWithDialogFromCache(long dialogId, long accountId) throws EcException {
        CoursesWithDialogQueryTx coursesWithDialogQueryTx = new CoursesWithDialogQueryTx(dialogId, accountId);
        return ecContentDb.callInTx(coursesWithDialogQueryTx);
    }

    public List<EcCourse> loadCourseListExcludeOnClassFromCache(long accountId, DifficultyLevel difficulty, int page, int pageSize) throws EcException {
        return ecContentDb.loadCoursesExcludeOnClass(accountId, difficulty, page, pageSize);
    }

    /**
     * Always fetches from the network, with no cache check, and persists the response. It then
     * returns the result of a fresh store query filtered by the same ids and difficulty, not the
     * list the transaction built, so the result reflects the store after the write.
     */
    public List<EcCourse> loadCoursesMetaData(Context context, List<Long> courseIds, Token token, String siteLanguage, DifficultyLevel difficulty) throws EcException {
        Map<QueryParamKey, String> parameters = createCourseMetaDataParameter(courseIds, difficulty, siteLanguage);
        JSONArray coursesMetaDataJson = getCoursesMetaDataFromNetwork(context, parameters);
        CoursesMetaDataPersistTx coursesPersist = new CoursesMetaDataPersistTx(coursesMetaDataJson);
        ecContentDb.callInTx(coursesPersist);
        return ecContentDb.loadCoursesMetadata(courseIds, difficulty);
    }

    /**
     * Turns a metadata array into courses inside a transaction. The site language is read from
     * Preferences for courses whose JSON has no language of its own.
     */
    private class CoursesMetaDataPersistTx implements Callable<List<EcCourse>> {
        private JSONArray coursesMetaDataJson;
        private Preferences preferences;

        public CoursesMetaDataPersistTx(JSONArray coursesMetaDataJson) {
            this.coursesMetaDataJson = coursesMetaDataJson;
            preferences = new Preferences(context);
        }

        @Override
        public List<EcCourse> call() throws EcException {
            List<EcCourse> courses = new ArrayList<EcCourse>();
            EcCourseJsonDaoAdapter ecCourseJsonDaoAdapter = null;
            // Both timestamps default to 0 when the response has no trailer object.
            long timeToLiveTimestamp = 0;
            long timeFetchTimestamp = 0;
            try {
                int courseMetaSize = coursesMetaDataJson.length();
                // The last element may be a trailer carrying timestamps rather than a course. It
                // is left out of the loop only when it has "timeToLiveTimestamp". For example,
                // three courses plus a trailer give length 4 and three iterations, and each course
                // gets the trailer's two values. A last element with only "timeFetchTimestamp"
                // supplies that value and is still read as a course.
                if (coursesMetaDataJson.length() > 0) {
                    JSONObject json = coursesMetaDataJson.getJSONObject(coursesMetaDataJson.length() - 1);
                    if (json.has("timeToLiveTimestamp")) {
                        timeToLiveTimestamp = json.getLong("timeToLiveTimestamp");
                        courseMetaSize -= 1;
                    }
                    if (json.has("timeFetchTimestamp")) {
                        timeFetchTimestamp = json.getLong("timeFetchTimestamp");
                    }
                }
                String language = preferences.getSiteLanguage();
                for (int courseIndex = 0; courseIndex < courseMetaSize; courseIndex++) {
                    JSONObject courseJson = coursesMetaDataJson.getJSONObject(courseIndex);
                    // The timestamps and default language are written into the response's own JSON
                    // objects before the adapter reads them, so every course in one response
                    // shares the same fetch and time-to-live values.
                    courseJson.put("timeToLiveTimestamp", timeToLiveTimestamp);
                    courseJson.put("timeFetchTimestamp", timeFetchTimestamp);
                    if (!courseJson.has("language")) {
                        courseJson.put("language", language);
                    }
                    if (ecCourseJsonDaoAdapter == null) {
                        ecCourseJsonDaoAdapter = new EcCourseJsonDaoAdapter(courseJson, ecContentDb);
                    } else {
                        ecCourseJsonDaoAdapter.setCourseJson(courseJson);
                    }
                    courses.add(ecCourseJsonDaoAdapter.getEcCourse());
                }
            } catch (JSONException e) {
                // The parse error is logged and printed, then rethrown as EcException UNHANDLED
                // carrying only the message, not the cause.
                Crashlytics.logException(e);
                e.printStackTrace();
                throw new EcException(EcException.Code.UNHANDLED, "JSONException: " + e.getMessage());
            }
            return courses;
        }
    }

    private JSONArray getCoursesMetaDataFromNetwork(Context context, Map<QueryParamKey, String> parameters) throws EcException {
        JSONArray coursesMetaDataOpen;
        // The configuration flag picks the endpoint. The open endpoint gets the map returned by
        // addOpenEndpointRequiredParameters, while the regular endpoint gets the parameters as
        // built.
        if (Config.getOpenEndPoint(context)) {
            Map<QueryParamKey, String> map = addOpenEndpointRequiredParameters(parameters);
            coursesMetaDataOpen = ecBridgeService.getCoursesMetaDataOpen(context, map);
        } else {
            coursesMetaDataOpen = ecBridgeService.getCoursesMetaData(context, parameters);
        }
        return coursesMetaDataOpen;
    }

    private Map<QueryParamKey, String> createCourseMetaDataParameter(List<Long> courseIds, DifficultyLevel difficulty, String siteLanguage) {
        Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
        parameters.put(COURSE_IDS, longListToCsv(courseIds));
        parameters.put(SITE_LANGUAGE, siteLanguage);
        // The server is asked for this fixed set of course fields only.
        parameters.put(FIELDS, "courseID,name,description,nativeLanguage,difficulty,bannerURL,logoURL,type,productID,keyTopics,goalID,accessCount,dateModified,dialogCount,unitCount,cliplistCount");
        // Both null and ALL mean no difficulty filter; any other level sends its range as CSV.
        if (difficulty != null && difficulty != DifficultyLevel.ALL) {
            parameters.put(DIFFICULTY, difficulty.getRangeCSV());
        }
        return parameters;
    }

    /**
     * Refetches only when the course is missing, has no language, or its language differs from a
     * non-null siteLanguage; staleness is not checked here. If the response yields no course, the
     * cached value is returned, which may be null or a course in another language. When several
     * come back, the first is used.
     */
    public EcCourse loadCourseMetaData(Context context, long courseId, String siteLanguage) throws EcException {
        EcCourse course = ecContentDb.loadCourse(courseId);
        if (course == null || course.getLanguage() == null || (course.getLanguage() != null && siteLanguage != null && !course.getLanguage().equals(siteLanguage))) {
            Map<QueryParamKey, String> parameters = createCourseMetaDataParameter(courseId, siteLanguage);
            JSONArray coursesMetaDataJson = getCoursesMetaDataFromNetwork(context, parameters);
            CoursesMetaDataPersistTx coursesPersist = new CoursesMetaDataPersistTx(coursesMetaDataJson);
            List<EcCourse> courses = ecContentDb.callInTx(coursesPersist);
            if (courses.size() > 0) {
                course = courses.get(0);
            }
        }
        return course;
    }

    private Map<QueryParamKey, String> createCourseMetaDataParameter(long courseId, String siteLanguage) {
        Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
        // Same field list as the list version, but with a single id and never a difficulty filter.
        parameters.put(COURSE_IDS, Long.toString(courseId));
        parameters.put(SITE_LANGUAGE, siteLanguage);
        parameters.put(FIELDS, "courseID,name,description,nativeLanguage,difficulty,bannerURL,logoURL,type,productID,keyTopics,goalID,accessCount,dateModified,dialogCount,unitCount,cliplistCount");
        return parameters;
    }

    /**
     * Loads every matching course from the store (page 0, Integer.MAX_VALUE) and keys it by id.
     * The progress processor then picks the requested page ordered by session, and the list is
     * rebuilt in that order. The page size and order come from the progress query, and courses
     * with no returned progress row are left out.
     */
    public List<EcCourse> loadCoursesMetaDataFromCache(Context context, long accountId, DifficultyLevel difficulty, int page, int pageSize) throws EcException {
        List<EcCourse> courses = loadCourseListExcludeOnClassFromCache(accountId, difficulty, 0, Integer.MAX_VALUE);
        Map<Long, EcCourse> coursesMap = new HashMap<Long, EcCourse>();
        for (int coursesIndex = 0, coursesSize = courses.size(); coursesIndex < coursesSize; coursesIndex++) {
            EcCourse course = courses.get(coursesIndex);
            coursesMap.put(course.getCourseId(), course);
        }
        final EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, ecBaseManager);
        List<EcCourseProgress> courseProgresses
                = ecCourseProgressProcessor.loadCoursesProgressOrderbySession(accountId, new ArrayList<Long>(coursesMap.keySet()), page, pageSize);
        // The list from the store is cleared and reused to hold the result, so the loop below
        // appends in progress order.
        courses.clear();
        for (int courseProgressesIndex = 0, courseProgressesSize = courseProgresses.size(); courseProgressesIndex < courseProgressesSize; courseProgressesIndex++) {
            EcCourseProgress progress = courseProgresses.get(courseProgressesIndex);
            courses.add(coursesMap.get(progress.getCourseId()));
        }
        return courses;
    }

    public List<EcCourse> loadCoursesMetaData(Context context, long accountId, DifficultyLevel difficulty, String siteLanguage, int page, int pageSize) throws EcException {
        // Takes the progress-ordered page from the store and returns what
        // checkAndLoadCoursesByLanguage produces from it for siteLanguage.
        List<EcCourse> courses = loadCoursesMetaDataFromCache(context, accountId, difficulty, page, pageSize);
        return checkAndLoadCoursesByLanguage(courses, siteLanguage);
    }
}
