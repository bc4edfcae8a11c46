/*
 * Fetches an account's content access from the network, mirrors it into the local content and
 * progress databases, and serves stored access records back to callers. The main path requests
 * course IDs in pages of 50. Each page is parsed by EcContentAccessPersistTx.prepare() outside any
 * transaction, then written by its call() through ecContentDb.callInTx, followed by
 * EcCreateDummyProgressTx through ecProgressDb. Course IDs seen on earlier pages are carried into
 * later pages so that the delete-not-in step keeps them. Separate commerce requests upsert dialog
 * or course access one entry at a time, paywall hits are derived from stored dialog access, and
 * missing course and dialog metadata is fetched in batches of five on an executor.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountClassMatch;
import com.galteren.android.core.data.db.content.EcAccountCourseMatch;
import com.galteren.android.core.data.db.content.EcClass;
import com.galteren.android.core.data.db.content.EcClassCourseMatch;
import com.galteren.android.core.data.db.content.EcClassDialogMatch;
import com.galteren.android.core.data.db.content.EcCourseAccess;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogAccess;
import com.galteren.android.core.data.db.progress.EcDialogPaywallHit;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.util.EcConstants.QueryParamKey;
import com.galteren.android.core.util.JsonUtil;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every database write goes through the ecContentDb and ecProgressDb transaction helpers, and
 * every network call goes through ecBridgeService; all three come from EcBaseProcessor.
 */
public class EcLoadContentAccessProcessor extends EcBaseProcessor {

    public EcLoadContentAccessProcessor(Context context, EcBaseManager ecBaseManager) {
        super(context, ecBaseManager);
    }

    /**
     * Always goes to the network; there is no cache check or throttle here, unlike
     * loadContentAccessAndContentMetadata.
     */
    public void loadContentAccess(EcAccount ecAccount) throws EcException {
        loadContentAccessFromNetwork(ecAccount);
    }

    /**
     * Loops until a page returns fewer than 50 course IDs. For example, 120 courses take pages 0,
     * 1 and 2 (50, 50 and 20 IDs) and the loop stops after the third. With exactly 100 courses,
     * page 2 is still requested because page 1 came back full.
     */
    private void loadContentAccessFromNetwork(EcAccount ecAccount) throws EcException {
        int page = 0;
        // Grows with each page so that the next page's delete step does not remove account-course
        // links stored by earlier pages.
        List<Long> earlierPageCourseIds = new ArrayList<Long>();
        boolean repeatAsNeed;
        do {
            repeatAsNeed = false;
            try {
                Map<QueryParamKey, String> contentAccessParameters = createContentAccessParameters(page++);
                JSONObject contentAccessJson = getContentAccessJsonFromNetwork(contentAccessParameters);
                // Update the contentAccess information in the local DB.
                EcContentAccessPersistTx ecContentAccessPersistTx = new EcContentAccessPersistTx(contentAccessJson, ecAccount);
                // Parsing happens before the transaction, so a JSON or date error surfaces as
                // EcException here and nothing for this page is written.
                ecContentAccessPersistTx.prepare();
                // Appended after prepare() has added this page's IDs, so the list holds this
                // page's IDs plus every earlier page's. Without this, the page-1 transaction would
                // delete the links inserted for page 0.
                ecContentAccessPersistTx.courseIdsNotForDelete.addAll(earlierPageCourseIds);
                ecContentDb.callInTx(ecContentAccessPersistTx);
                // Hands the combined list to the next iteration, so the keep-set only grows over
                // the run.
                earlierPageCourseIds = ecContentAccessPersistTx.courseIdsNotForDelete;
                // The progress write comes after the content write, so dialogs of newly linked
                // classes are already in the content DB when dummy progress rows are built.
                ecProgressDb.callInTx(new EcCreateDummyProgressTx(ecAccount.getAccountId()));
                if (contentAccessJson != null && contentAccessJson.has("courseIDs")) {
                    JSONArray courseIDsJSONArray = contentAccessJson.getJSONArray("courseIDs");
                    // The value 50 must match COURSE_PAGE_SIZE in createContentAccessParameters;
                    // if the two differ, paging either stops early or requests an extra page.
                    if (courseIDsJSONArray.length() == 50) {
                        repeatAsNeed = true;
                    }
                }
            } catch (JSONException e) {
                // Reached when "courseIDs" exists but is not an array; getJSONArray throws in that
                // case.
                throw new EcException(EcException.Code.UNHANDLED, "An error occured while checking courseIDs.", e);
            }
        } while (repeatAsNeed);
    }

    /**
     * One request for all dialog access of the account. The result is upserted entry by entry in
     * DialogContentAccessPersist, so entries missing from the response are left untouched.
     */
    public void getCommerceDialogContentAccess(long accountId) throws EcException {
        Map<QueryParamKey, String> parameters = createGetDialogContentAccessParameters(accountId);
        JSONArray contentAccessJsonArray = ecBridgeService.getCommerceContentAccess(context, parameters);
        ecContentDb.callInTx(new DialogContentAccessPersist(accountId, contentAccessJsonArray));
    }

    private Map<QueryParamKey, String> createGetDialogContentAccessParameters(long accountId) throws EcException {
        Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
        // Check and set the account ID.
        if (accountId > 0) {
            parameters.put(QueryParamKey.ACCOUNT_ID, Long.toString(accountId));
        } else {
            throw new EcException(EcException.Code.ASSERT, "Invalid account ID : " + accountId);
        }
        parameters.put(QueryParamKey.CONTENT_TYPE, "dialog");

        return parameters;
    }

    /**
     * Runs only when networkRequestTimeRecorder.recordIfExpired returns true for this key with a
     * 15-second window; otherwise the call does nothing. The metadata load starts only after all
     * access pages have been stored.
     */
    public void loadContentAccessAndContentMetadata(EcAccount ecAccount, final String siteLanguage, ExecutorService executorService) throws EcException {
        if (networkRequestTimeRecorder.recordIfExpired("EcLoadContentAccessProcessor.loadContentAccessAndContentMetadata", 15 * DateUtils.SECOND_IN_MILLIS)) {
            loadContentAccess(ecAccount);
            EcContentManager.getInstance().loadMetadataForContentAccess(context, siteLanguage, executorService);
        }
    }

    /**
     * Same flow as getCommerceDialogContentAccess but with content type "course". The boxed
     * accountId is unboxed when passed to createGetCourseContentAccessParameters.
     */
    public void getCommerceCourseContentAccess(Long accountId) throws EcException {
        Map<QueryParamKey, String> parameters = createGetCourseContentAccessParameters(accountId);
        JSONArray contentAccessJsonArray = ecBridgeService.getCommerceContentAccess(context, parameters);
        ecContentDb.callInTx(new CourseContentAccessPersist(accountId, contentAccessJsonArray));
    }

    private Map<QueryParamKey, String> createGetCourseContentAccessParameters(long accountId) throws EcException {
        Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
        // Check and set the account ID.
        if (accountId > 0) {
            parameters.put(QueryParamKey.ACCOUNT_ID, Long.toString(accountId));
        } else {
            throw new EcException(EcException.Code.ASSERT, "Invalid account ID : " + accountId);
        }
        parameters.put(QueryParamKey.CONTENT_TYPE, "course");

        return parameters;
    }

    /**
     * Holds one page of the content-access response. prepare() turns the JSON into insert and
     * delete lists, reading the DB for existing matches, and call() writes them in a fixed order.
     * The caller may add to courseIdsNotForDelete between the two calls.
     */
    private class EcContentAccessPersistTx extends ContentPersistTx<Void> {

        private JSONObject contentAccessJson;
        private EcAccount ecAccount;

        List<EcAccountCourseMatch> ecAccountCourseMatches;
        List<EcAccountClassMatch> ecAccountClassMatches;
        List<EcClass> ecClasses;
        List<EcClassDialogMatch> ecClassDialogMatches;
        List<EcClassCourseMatch> ecClassCourseMatches;
        List<EcCourseAccess> ecCourseAccesses;
        List<EcDialogAccess> ecDialogAccesses;
        /**
         * Filled both for classes that arrive without a "dialogIDs" array (all their matches) and
         * with one (only matches not listed).
         */
        List<EcClassDialogMatch> ecClassDialogMatchesForDelete;
        List<EcClassCourseMatch> ecClassCourseMatchesForDelete;
        /**
         * Every course ID of this page, whether its match is new or already stored, plus IDs the
         * caller adds from earlier pages; persistAccountCourseMatches deletes account-course links
         * outside this list.
         */
        List<Long> courseIdsNotForDelete;
        /**
         * IDs of every class in this page. If the list is empty, persistAccountClassMatches
         * removes all of the account's classes.
         */
        List<Long> classIds;

        EcContentAccessPersistTx(JSONObject contentAccessJson, EcAccount ecAccount) {
            super();

            this.contentAccessJson = contentAccessJson;
            this.ecAccount = ecAccount;

            ecAccountCourseMatches = new ArrayList<EcAccountCourseMatch>();
            ecAccountClassMatches = new ArrayList<EcAccountClassMatch>();
            ecClasses = new ArrayList<EcClass>();
            ecClassDialogMatches = new ArrayList<EcClassDialogMatch>();
            ecClassCourseMatches = new ArrayList<EcClassCourseMatch>();
            ecCourseAccesses = new ArrayList<EcCourseAccess>();
            ecDialogAccesses = new ArrayList<EcDialogAccess>();
            ecClassDialogMatchesForDelete = new ArrayList<EcClassDialogMatch>();
            ecClassCourseMatchesForDelete = new ArrayList<EcClassCourseMatch>();
            courseIdsNotForDelete = new ArrayList<Long>();
            classIds = new ArrayList<Long>();
        }

        /**
         * Order matters only in that all three steps must finish before call(); each fills its own
         * lists. Both JSON and date parse failures become EcException with code UNHANDLED.
         */
        public void prepare() throws EcException {
            try {
                createAccountCourseMatches();
                createAccountClassMatches();
                createContentAccess();
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Failed parsing content access json.", e);
            } catch (ParseException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Failed parsing content access json.", e);
            }
        }

        /**
         * Runs inside ecContentDb.callInTx. Account-level matches are written first, then
         * class-level matches, then the class rows (whose cached match lists are reset), and last
         * the access records.
         */
        @Override
        public Void call() throws Exception {
            persistAccountCourseMatches();
            persistAccountClassMatches();
            persistClassDialogMatches();
            persistClassCourseMatches();
            persistClasses();
            persistContentAccesses();

            return null;
        }

        /**
         * A non-object element is skipped. An entry with both keys is treated as course access,
         * and an entry with neither key is ignored.
         */
        private void createContentAccess() throws JSONException, ParseException {
            JSONArray contentAccesses = contentAccessJson.optJSONArray("contentAccess");
            if (contentAccesses != null) {
                for (int contentAccessIndex = 0; contentAccessIndex < contentAccesses.length(); contentAccessIndex++) {
                    JSONObject contentAccess = contentAccesses.optJSONObject(contentAccessIndex);
                    if (contentAccess != null) {
                        if (contentAccess.has("courseID")) {
                            createCourseAccess(contentAccess);
                        } else if (contentAccess.has("dialogID")) {
                            createDialogAccess(contentAccess);
                        }
                    }
                }
            }
        }

        /**
         * Requires accountID, dialogID, dateCreated, hasAccess and subjectToPaywall; if any is
         * missing, getX throws JSONException and the whole prepare() fails. A missing or empty
         * dateExpires leaves the expiry unset.
         */
        private void createDialogAccess(JSONObject contentAccess) throws JSONException, ParseException {
            EcDialogAccess access = new EcDialogAccess();
            access.setAccountId(contentAccess.getLong("accountID"));
            access.setDialogId(contentAccess.getLong("dialogID"));
            access.setDateCreated(parseDateFromJson(contentAccess.getString("dateCreated")));
            String dateExpires = JsonUtil.optString(contentAccess, "dateExpires", null);
            if (dateExpires != null && !dateExpires.isEmpty()) {
                access.setDateExpires(parseDateFromJson(dateExpires));
            }
            access.setHasAccess(contentAccess.getBoolean("hasAccess"));
            access.setSubjectToPaywall(contentAccess.getBoolean("subjectToPaywall"));
            ecDialogAccesses.add(access);
        }

        /**
         * Same field rules as createDialogAccess, keyed by courseID.
         */
        private void createCourseAccess(JSONObject contentAccess) throws JSONException, ParseException {
            EcCourseAccess access = new EcCourseAccess();
            access.setAccountId(contentAccess.getLong("accountID"));
            access.setCourseId(contentAccess.getLong("courseID"));
            access.setDateCreated(parseDateFromJson(contentAccess.getString("dateCreated")));
            String dateExpires = JsonUtil.optString(contentAccess, "dateExpires", null);
            if (dateExpires != null && !dateExpires.isEmpty()) {
                access.setDateExpires(parseDateFromJson(dateExpires));
            }
            access.setHasAccess(contentAccess.getBoolean("hasAccess"));
            access.setSubjectToPaywall(contentAccess.getBoolean("subjectToPaywall"));
            ecCourseAccesses.add(access);
        }

        /**
         * Builds a new parser per call, since SimpleDateFormat holds parse state. Both patterns
         * are read in UTC because applyPattern keeps the time zone set earlier, so a date-only
         * string becomes midnight UTC. If the fallback also fails, its ParseException propagates.
         */
        private Date parseDateFromJson(String stringDate) throws ParseException {
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parsedDate;
            try {
                // The literal 'Z' in the pattern is matched as text, so the zone comes from
                // setTimeZone and not from the string.
                parsedDate = parser.parse(stringDate);
            } catch (ParseException e) {
                // sometimes date comes without time.
                parser.applyPattern("yyyy-MM-dd");
                parsedDate = parser.parse(stringDate);
            }

            return parsedDate;
        }

        /**
         * A match with no id is queued for insert; a match that already has one is not written
         * again, but its course ID still joins the keep-list.
         */
        private void createAccountCourseMatches() throws JSONException, EcException {
            if (contentAccessJson.has("courseIDs")) {
                // The courses associated with the account come as an array of course IDs.
                JSONArray courseIdsJson = contentAccessJson.optJSONArray("courseIDs");
                if (courseIdsJson != null) {
                    for (int courseIdsCounter = 0; courseIdsCounter < courseIdsJson.length(); courseIdsCounter++) {
                        long courseId = courseIdsJson.getLong(courseIdsCounter);
                        EcAccountCourseMatch ecAccountCourseMatch = createAccountCourseMatch(ecAccount.getAccountId(), courseId);
                        // Only matches whose getId() is null are queued for insertion.
                        if (ecAccountCourseMatch.getId() == null) {
                            ecAccountCourseMatches.add(ecAccountCourseMatch);
                        }
                        courseIdsNotForDelete.add(courseId);
                    }
                }
            }
        }

        /**
         * A class whose "dialogIDs" or "courseIDs" key is missing has all its stored matches of
         * that kind queued for deletion. When the array is present, only stored matches absent
         * from it are queued. Each class element must be an object with a classID, or
         * getJSONObject or getLong throws.
         */
        private void createAccountClassMatches() throws JSONException, EcException {
            JSONArray classesJson = contentAccessJson.optJSONArray("classes");
            if (classesJson != null) {
                // Each class carries its own dialog and course IDs, used for the
                // EcClassDialogMatches and EcClassCourseMatches.
                for (int classesCounter = 0; classesCounter < classesJson.length(); classesCounter++) {
                    JSONObject classJson = classesJson.getJSONObject(classesCounter);

                    long classId = classJson.getLong("classID");
                    createAccountClassMatch(classId);
                    JSONArray dialogIdsJson = classJson.optJSONArray("dialogIDs");
                    if (dialogIdsJson != null) {
                        createClassDialogMatches(classId, dialogIdsJson);
                    } else {
                        removeClassDialogs(classId);
                    }
                    JSONArray courseIdsJson = classJson.optJSONArray("courseIDs");
                    if (courseIdsJson != null) {
                        createClassCourseMatches(classId, courseIdsJson);
                    } else {
                        removeClassCourses(classId);
                    }
                }
            }
        }

        private void removeClassCourses(long classId) {
            // Loads from the DB during prepare(), so the delete list reflects the state before
            // this page's transaction.
            ecClassCourseMatchesForDelete.addAll(ecContentDb.loadClassCourseMatches(classId));
        }

        private void removeClassDialogs(long classId) {
            ecClassDialogMatchesForDelete.addAll(ecContentDb.loadClassDialogMatches(classId));
        }

        /**
         * The class row and its ID are collected for every class in the response. Only the
         * account-class match is filtered by a null id.
         */
        private void createAccountClassMatch(long classId) throws EcException {
            EcAccountClassMatch ecAccountClassMatch = createAccountClassMatch(ecAccount.getAccountId(), classId);
            if (ecAccountClassMatch.getId() == null) {
                ecAccountClassMatches.add(ecAccountClassMatch);
            }
            EcClass ecClass = createClass(classId);
            ecClasses.add(ecClass);
            classIds.add(ecAccountClassMatch.getClassId());
        }

        /**
         * dialogMatches holds both new and stored matches for this class; it is the keep-list for
         * loadClassDialogMatchesNotIn, so a listed dialog is never queued for deletion.
         */
        private void createClassDialogMatches(long classId, JSONArray dialogIdsJson) throws JSONException {
            List<EcClassDialogMatch> dialogMatches = new ArrayList<EcClassDialogMatch>();
            for (int dialogIdsCounter = 0; dialogIdsCounter < dialogIdsJson.length(); dialogIdsCounter++) {
                long dialogId = dialogIdsJson.getLong(dialogIdsCounter);
                EcClassDialogMatch ecClassDialogMatch = createClassDialogMatch(classId, dialogId);
                if (ecClassDialogMatch.getId() == null) {
                    ecClassDialogMatches.add(ecClassDialogMatch);
                }
                dialogMatches.add(ecClassDialogMatch);
            }
            ecClassDialogMatchesForDelete.addAll(ecContentDb.loadClassDialogMatchesNotIn(dialogMatches, classId));
        }

        /**
         * Mirrors createClassDialogMatches for course IDs; courseMatches is the keep-list for this
         * class.
         */
        private void createClassCourseMatches(long classId, JSONArray courseIdsJson) throws JSONException {
            List<EcClassCourseMatch> courseMatches = new ArrayList<EcClassCourseMatch>();
            for (int courseIdsCounter = 0; courseIdsCounter < courseIdsJson.length(); courseIdsCounter++) {
                long courseId = courseIdsJson.getLong(courseIdsCounter);
                EcClassCourseMatch ecClassCourseMatch = createClassCourseMatch(classId, courseId);
                if (ecClassCourseMatch.getId() == null) {
                    ecClassCourseMatches.add(ecClassCourseMatch);
                }
                courseMatches.add(ecClassCourseMatch);
            }
            ecClassCourseMatchesForDelete.addAll(ecContentDb.loadClassCourseMatchesNotIn(courseMatches, classId));
        }

        /**
         * Called with an empty list too, where the delete-not-in step receives whatever
         * courseIdsNotForDelete holds, including earlier pages' IDs.
         */
        private void persistAccountCourseMatches() throws JSONException, EcException {
            insertAccountCourseMatchInTx(ecAccountCourseMatches);
            // Runs after the insert. Any account-course link whose course is not in this page's
            // IDs or an earlier page's IDs is deleted.
            ecContentDb.deleteAccountCourseMatchNotIn(courseIdsNotForDelete);
            // The reset follows the insert and delete, so the account's match list is reset only
            // after the table changed.
            ecAccount.resetAccountCourseMatches();
        }

        private void persistAccountClassMatches() throws JSONException, EcException {
            // The non-empty branch removes classes of this account that are not in this page. The
            // empty branch removes all of them, so a page without a "classes" array clears the
            // account's classes.
            if (classIds.size() > 0) {
                insertAccountClassMatchInTx(ecAccountClassMatches);
                ecContentDb.removeClassesNotIn(classIds, ecAccount.getAccountId());
                ecAccount.resetAccountClassMatches();
            } else {
                ecContentDb.removeClasses(ecAccount.getAccountId());
            }
        }

        /**
         * Inserts run before deletes. A stored match that is listed is never queued for deletion,
         * so the two lists do not overlap.
         */
        private void persistClassDialogMatches() throws JSONException, EcException {
            insertClassDialogMatchInTx(ecClassDialogMatches);
            ecContentDb.deleteClassDialogMatchesInTx(ecClassDialogMatchesForDelete);
        }

        private void persistClassCourseMatches() throws JSONException, EcException {
            insertClassCourseMatchInTx(ecClassCourseMatches);
            ecContentDb.deleteClassCourseMatchesInTx(ecClassCourseMatchesForDelete);
        }

        /**
         * Class rows are written after both class-match tables, and each class's match lists are
         * reset after the write.
         */
        private void persistClasses() throws JSONException, EcException {
            persistClassesInTx(ecClasses);
            for (EcClass ecClass : ecClasses) {
                ecClass.resetClassDialogMatches();
                ecClass.resetClassCourseMatches();
            }
        }

        /**
         * Both calls insert; nothing here updates or deletes existing access rows for this
         * account.
         */
        private void persistContentAccesses() {
            ecContentDb.insertDialogAccessesInTx(ecDialogAccesses);
            ecContentDb.insertCourseAccessesInTx(ecCourseAccesses);
        }
    }

    /**
     * Upserts dialog access from the commerce response. Each entry is handled on its own, and a
     * JSON or EcException failure in one entry is logged and skipped without stopping the rest.
     */
    class DialogContentAccessPersist extends ContentPersistTx<Void> {

        private JSONArray jsonArray;
        private long accountId;

        public DialogContentAccessPersist(long accountId, JSONArray jsonArray) {
            super();

            this.jsonArray = jsonArray;
            this.accountId = accountId;
        }

        @Override
        public Void call() throws Exception {
            // getJSONObject throws outside the per-entry try, so a non-object element ends call()
            // with an exception.
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                processAccessJson(jsonArray.getJSONObject(i));
            }
            return null;
        }

        private void processAccessJson(JSONObject jsonObject) {
            try {
                long dialogId = jsonObject.getLong("dialogID");
                EcDialogAccess ecDialogAccess = ecContentDb.loadDialogAccess(dialogId, accountId);
                // Decided before EcDialogAccess.create, which receives the stored row or null and
                // returns the record to write.
                boolean insert = ecDialogAccess == null;
                ecDialogAccess = EcDialogAccess.create(ecDialogAccess, jsonObject, accountId);
                if (insert) ecContentDb.insertDialogAccess(ecDialogAccess);
                else ecContentDb.updateDialogAccess(ecDialogAccess);
            } catch (JSONException e) {
                Crashlytics.logException(e);
            } catch (EcException e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Course counterpart of DialogContentAccessPersist with the same per-entry upsert and logging
     * rules.
     */
    class CourseContentAccessPersist extends ContentPersistTx<Void> {

        private long accountId;
        private JSONArray jsonArray;

        public CourseContentAccessPersist(long accountId, JSONArray jsonArray) {
            super();

            this.accountId = accountId;
            this.jsonArray = jsonArray;
        }

        @Override
        public Void call() throws Exception {
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                processAccessJson(jsonArray.getJSONObject(i));
            }
            return null;
        }

        private void processAccessJson(JSONObject jsonObject) {
            try {
                long courseId = jsonObject.getLong("courseID");
                EcCourseAccess ecCourseAccess = ecContentDb.loadCourseAccess(courseId, accountId);
                // Records whether a row existed, since the create call replaces the reference.
                boolean insert = ecCourseAccess == null;
                ecCourseAccess = EcCourseAccess.create(ecCourseAccess, jsonObject, accountId);
                if (insert) ecContentDb.insertCourseAccess(ecCourseAccess);
                else ecContentDb.updateCourseAccess(ecCourseAccess);
            } catch (JSONException e) {
                Crashlytics.logException(e);
            } catch (EcException e) {
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * dt is fixed once, so every batch compares expiry against the same moment. Records arrive in
     * lists of up to five, and each list is written in its own progress transaction. For example,
     * 12 records give three transactions of 5, 5 and 2. Stream errors go to logPaywallHitError.
     */
    public void updatePaywallHitsWithDialogContentAccess(final Context context, final long accountId) {
        final Date dt = new Date();
        ecContentDb.getDialogAccess(accountId, true).buffer(5).subscribe(
                new Consumer<List<EcDialogAccess>>() {
                    @Override
                    public void accept(List<EcDialogAccess> ecDialogAccesses) throws Exception {
                        onDialogAccessesLoaded(dt, accountId, ecDialogAccesses);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        logPaywallHitError(throwable);
                    }
                }
        );
    }

    void onDialogAccessesLoaded(final Date dt,
                                final long accountId,
                                final List<EcDialogAccess> ecDialogAccesses) throws Exception {
        // One Calendar per batch; updatePaywallHits calls setTime before every use, so no value
        // carries over between entries.
        final Calendar calendar = Calendar.getInstance();
        ecProgressDb.callInTx(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return updatePaywallHits(ecDialogAccesses, dt, accountId, calendar);
            }
        });
    }

    /**
     * Skips null entries, entries without access, and entries whose expiry is not after dt,
     * including one that expires exactly at dt. Every remaining dialog gets an active hit stamped
     * 30 days before its expiry: an expiry 40 days after dt gives a hit 10 days after dt. An
     * existing hit is updated, otherwise a new one is inserted.
     */
    Object updatePaywallHits(List<EcDialogAccess> ecDialogAccesses,
                             Date dt,
                             long accountId,
                             Calendar calendar) throws Exception {
        for (EcDialogAccess ecDialogAccess : ecDialogAccesses) {
            if (ecDialogAccess == null || !ecDialogAccess.getHasAccess() ||
                    !dt.before(ecDialogAccess.getDateExpires())) {
                continue;
            }
            EcDialogPaywallHit ecDialogPaywallHit = ecProgressDb.loadDialogPaywallHit(ecDialogAccess.getDialogId(), accountId);
            if (ecDialogPaywallHit != null) {
                calendar.setTime(ecDialogAccess.getDateExpires());
                calendar.add(Calendar.DAY_OF_YEAR, -30);
                ecDialogPaywallHit.setHitTimestamp(calendar.getTime());
                ecDialogPaywallHit.setActive(true);
                ecProgressDb.updateDialogPaywallHit(ecDialogPaywallHit);
            } else {
                EcDialogPaywallHit newPaywallHit = new EcDialogPaywallHit();
                newPaywallHit.setAccountId(accountId);
                newPaywallHit.setDialogId(ecDialogAccess.getDialogId());
                newPaywallHit.setActive(true);
                calendar.setTime(ecDialogAccess.getDateExpires());
                calendar.add(Calendar.DAY_OF_YEAR, -30);
                newPaywallHit.setHitTimestamp(calendar.getTime());
                ecProgressDb.insertDialogPaywallHit(newPaywallHit);
            }
        }
        return null;
    }

    static void logPaywallHitError(Throwable throwable) throws Exception {
        Crashlytics.logException(throwable);
        Log.w("LoadContentAccess", "Unable to setup paywall hits using dialog content access", throwable);
    }

    /**
     * Passes false where updatePaywallHitsWithDialogContentAccess passes true to the same
     * getDialogAccess call.
     */
    public Flowable<EcDialogAccess> getCommerceDialogContentAccessFromCache(long accountId) {
        return ecContentDb.getDialogAccess(accountId, false);
    }

    public Flowable<EcCourseAccess> getCommerceCourseContentAccessFromCache(long accountId) {
        return ecContentDb.getCourseAccess(accountId, false);
    }

    /**
     * Takes (accountId, dialogId) but the DB call takes (dialogId, accountId); the swap here keeps
     * the public order by account first.
     */
    final EcDialogAccess loadCachedDialogAccess(long accountId, long dialogId) throws Exception {
        return ecContentDb.loadDialogAccess(dialogId, accountId);
    }
    public Single<EcDialogAccess> getCommerceDialogContentAccessFromCache(final long accountId,
                                                                          final long dialogId) {
        // fromCallable defers the DB read until subscription and runs it on the subscribing
        // thread.
        return Single.fromCallable(new Callable<EcDialogAccess>() {
            public EcDialogAccess call() throws Exception {
                return loadCachedDialogAccess(accountId, dialogId);
            }
        });
    }

    /**
     * Same argument swap as loadCachedDialogAccess, for courses.
     */
    final EcCourseAccess loadCachedCourseAccess(long accountId, long courseId) throws Exception {
        return ecContentDb.loadCourseAccess(courseId, accountId);
    }
    public Single<EcCourseAccess> getCommerceCourseContentAccessFromCache(final long accountId,
                                                                          final long courseId) {
        return Single.fromCallable(new Callable<EcCourseAccess>() {
            public EcCourseAccess call() throws Exception {
                return loadCachedCourseAccess(accountId, courseId);
            }
        });
    }

    /**
     * Page numbers start at 0 and increase by one per call from loadContentAccessFromNetwork.
     */
    private Map<QueryParamKey, String> createContentAccessParameters(int page) {
        Map<QueryParamKey, String> parameters = new HashMap<QueryParamKey, String>();
        parameters.put(QueryParamKey.FIELDS, "hasMyVideos");
        parameters.put(QueryParamKey.COURSE_PAGE, Integer.toString(page));
        parameters.put(QueryParamKey.COURSE_PAGE_SIZE, Integer.toString(50));
        return parameters;
    }

    private JSONObject getContentAccessJsonFromNetwork(Map<QueryParamKey, String> parameters) throws EcException {
        return ecBridgeService.getContentAccess(context, parameters);
    }

    /**
     * Builds progress rows with null progress and a session time key of epoch zero, for cached
     * class dialogs of the account that have no progress yet. prepare() runs in the constructor,
     * outside the transaction. If it throws EcException, the list stays empty or partly filled and
     * the stack trace is printed.
     */
    private class EcCreateDummyProgressTx extends ProgressPersistTx<Void> {

        /**
         * Starts as an empty list so that the field is non-null even when the load in prepare()
         * throws.
         */
        private List<EcDialog> ecDialogs = Collections.emptyList();
        private List<EcDialogProgress> ecDialogProgressList;
        private long accountId;

        public EcCreateDummyProgressTx(long accountId) {
            super();

            ecDialogProgressList = new ArrayList<EcDialogProgress>();
            this.accountId = accountId;

            prepare();
        }

        private void prepare() {
            try {
                // Offset 0 and Integer.MAX_VALUE as the limit ask for every dialog at all
                // difficulty levels.
                ecDialogs = ecContentDb.loadClassDialogsMetadataFromCache(accountId,EcDialog.DifficultyLevel.ALL,0,Integer.MAX_VALUE);
                for(EcDialog ecDialog : ecDialogs) {
                    EcDialogProgress ecDialogProgress = ecProgressDb.loadDialogProgress(ecDialog.getDialogId(), accountId);
                    if (null == ecDialogProgress) {
                        EcDialogProgress newDialogProgress = new EcDialogProgress();
                        newDialogProgress.setAccountId(accountId);
                        newDialogProgress.setDialogId(ecDialog.getDialogId());
                        newDialogProgress.setProgress(null);
                        newDialogProgress.setSessionTimeKey(new Date(0));
                        ecDialogProgressList.add(newDialogProgress);
                    }
                }
            } catch (EcException e) {
                e.printStackTrace();
            }
        }

        @Override
        public Void call() throws Exception {
            for (EcDialogProgress ecDialogProgress : ecDialogProgressList) {
                // The check is repeated inside the transaction because a row may have been
                // inserted between prepare() and call(); only rows still missing are inserted.
                EcDialogProgress tmp = ecProgressDb.loadDialogProgress(ecDialogProgress.getDialogId(),accountId);
                if(tmp == null) {
                    ecProgressDb.insertDialogProgress(ecDialogProgress);
                }
            }
            return null;
        }
    }

    public EcDialogAccess loadDialogAccessFromCache(long dialogId, long accountId) throws EcException {
        EcDialogAccess ecDialogAccess = ecContentDb.loadDialogAccess(dialogId, accountId);
        return ecDialogAccess;
    }

    public EcCourseAccess loadCourseAccessFromCache(long courseId, long accountId) throws EcException {
        EcCourseAccess ecCourseAccess = ecContentDb.loadCourseAccess(courseId, accountId);
        return ecCourseAccess;
    }

    /**
     * With a null executor, a four-thread pool is created here, shut down after submitting, and
     * awaited for up to 300 seconds. With a supplied executor, the method returns as soon as tasks
     * are submitted and leaves the executor running.
     */
    public void loadMetadataAndMacroProgresses(final long accountId, final String siteLanguage, ExecutorService executorService) throws EcException {

        boolean shutdown = false;

        if (null == executorService) {
            executorService = Executors.newFixedThreadPool(4);
            shutdown = true;
        }

        final ExecutorService es = executorService;

        List<Long> courseIds = ecContentDb.loadAccountCourseIdsWithoutMetadata(accountId);
        // Steps through the IDs five at a time: 12 IDs give the slices [0,5), [5,10) and [10,12).
        // Submitting stops once the executor is shut down or terminated.
        for (int i = 0; i < courseIds.size() && !es.isShutdown() && !es.isTerminated(); i+=5) {
            int endIndex;
            if (i + 5 > courseIds.size()) {
                endIndex = courseIds.size();
            } else {
                endIndex = i + 5;
            }
            List<Long> ids = courseIds.subList(i, endIndex);
            if(ids.isEmpty()) {
                break;
            }
            // Duplicates within a slice are removed, and the HashSet does not keep the original
            // order.
            HashSet<Long> hashSet = new HashSet<Long>(ids);
            final List<Long> uniqueIds = new ArrayList<Long>(hashSet);
            es.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Login is checked when the task runs, not when it is submitted, so tasks
                        // queued before a logout do no work.
                        if (EcAccountManager.getInstance().getActiveLogin(context) != null) {
                            EcCourseProcessor process = new EcCourseProcessor(context, ecBaseManager);
                            process.loadCoursesMetaData(context, uniqueIds, siteLanguage);
                        }
                    } catch (EcException e) {
                        Crashlytics.logException(e);
                        e.printStackTrace();
                    }
                }
            });
        }

        List<Long> dialogIds = ecContentDb.loadAccountDialogIdsWithoutMetadata(accountId);
        for (int i = 0; i < dialogIds.size() && !es.isShutdown() && !es.isTerminated(); i+=5) {
            int endIndex;
            if (i + 5 > dialogIds.size()) {
                endIndex = dialogIds.size();
            } else {
                endIndex = i + 5;
            }
            // The slice is a subList view of dialogIds, passed as is to the task; duplicates are
            // not removed here, unlike the course batches.
            final List<Long> ids = dialogIds.subList(i, endIndex);
            if(ids.isEmpty()) {
                break;
            }
            es.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (EcAccountManager.getInstance().getActiveLogin(context) != null) {
                            EcLoadDialogProcessor process = new EcLoadDialogProcessor(context, ecBaseManager);
                            process.loadDialogsMetadata(context, ids, siteLanguage);
                        }
                    } catch (EcException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                }
            });
        }
        // Only a pool created here is shut down. The boolean result of awaitTermination is
        // ignored, so the method can return after 300 seconds with tasks still running.
        if (shutdown) {
            es.shutdown();

            try {
                es.awaitTermination(300, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
