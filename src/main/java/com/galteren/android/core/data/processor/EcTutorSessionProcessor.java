/*
 * Fetches tutor sessions and tutor reports from the tutor service, parses the returned JSON into
 * the progress and content databases, and serves cached copies when the device is offline or a
 * request was made too recently. Public methods build a query-parameter map, either directly or
 * through SearchSessionParameter, and call ecTutorService. They then pass the JSON to a Callable
 * run by ecProgressDb.callInTx, whose parsers upsert sessions, tutor and CSR accounts, ratings,
 * badge state and report sub-records. Dialog and quiz metadata found during parsing are written on
 * a per-call executor, which the caller shuts down and waits on after the transaction returns. Two
 * static locks plus networkRequestTimeRecorder keep concurrent or repeated latest-session requests
 * from refetching within a short window.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcTutorManager;
import com.galteren.android.core.data.db.content.EcActivityTest;
import com.galteren.android.core.data.db.content.EcActivityTestQuestionMatch;
import com.galteren.android.core.data.db.content.EcAnswer;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcQuestion;
import com.galteren.android.core.data.db.content.EcQuestionAnswerMatch;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcLessonEligibility;
import com.galteren.android.core.data.db.progress.EcTutorAccount;
import com.galteren.android.core.data.db.progress.EcTutorCourseRecommendation;
import com.galteren.android.core.data.db.progress.EcTutorDialogRecommendation;
import com.galteren.android.core.data.db.progress.EcTutorPerformanceGroup;
import com.galteren.android.core.data.db.progress.EcTutorProblemSentence;
import com.galteren.android.core.data.db.progress.EcTutorPrompt;
import com.galteren.android.core.data.db.progress.EcTutorReport;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.data.db.progress.EcTutorSessionCustomerRepAccount;
import com.galteren.android.core.data.db.progress.EcTutorSessionRating;
import com.galteren.android.core.data.db.progress.EcTutorSessionRatingRatingReasonMatch;
import com.galteren.android.core.data.db.progress.EcTutorSessionState;
import com.galteren.android.core.data.db.progress.EcTutorStudyWord;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.JsonUtil;
import com.galteren.android.core.util.NetworkHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Token;

public class EcTutorSessionProcessor extends EcBaseProcessor {

    /**
     * Supplies the site language used for report cache lookups, report and search parameters, and
     * the inner parser classes. It is built in the constructor, so it is ready before any inner
     * parser reads it.
     */
    private Preferences preferences;
    /**
     * Static, so one lock is shared by every processor instance: concurrent getLatestSession(long,
     * boolean) calls run one at a time, and the cache read, throttle check and network fetch
     * happen as one step.
     */
    private static Object latestLtSessionLock = new Object();
    /**
     * Static lock that serializes the throttle check and the network fetch in
     * getLatestSessionFromNetwork across all instances, so two callers with the same parameters
     * cannot both pass recordIfExpired and fetch at once.
     */
    private static Object latestSessionLock = new Object();
    /**
     * Comma-separated field list sent as the FIELDS parameter on session requests.
     * parseAndSaveTutorSession reads keys such as account, tutor, csr and dialogGoLive, so a key
     * dropped from this list is simply absent from later parsed sessions.
     */
    private static final String SESSION_LIST_PARSER_FIELDS =
            "sessionID,sessionType,localSchedule,schedule,accountID,skypeID,status,statusRemarks,timezone,reportID,dateCreated,"
                    + "dateCancelled,dialogGoLive,tutor,transitionReasonID,dateLatestAllowedReschedule,dateLatestAllowedCancel,rating,ratingReasons,"
                    + "csr,autoCancelDateTime,phone,account";
    /**
     * Comma-separated tutor field list sent as TUTOR_FIELDS. cacheTutorAccount and
     * setTutorAccountDetails read many of these keys, falling back to stored values when a key is
     * missing.
     */
    private static final String TUTOR_LIST_FIELDS =
            "name,nickName,skypeID,translatedName,siteLanguage,nativeLanguage,timezone,geolocatorCountry,rating,profile,thumbnailUrl,"
                    + "profilePictureUrl,introductionVideoUrl,pronunciationVideoUrl,isSWAT,isMaster,isFavorited,isOnline,isPresent,offerTypes,shifts";
    /**
     * Window passed to networkRequestTimeRecorder.recordIfExpired for the paged latest-session
     * request. It is in the same unit as the 5000L window used in getLatestSession, so list
     * requests may repeat sooner than the single-session one.
     */
    private static final long LATEST_SESSION_CACHE_TIMEOUT = 1500;

    /**
     * Creates the Preferences instance before anything else can use it; the inner parser classes
     * read preferences when they are constructed.
     */
    public EcTutorSessionProcessor(Context context, EcBaseManager ecManager) {
        super(context, ecManager);
        preferences = new Preferences(context);
    }

    /**
     * Fetches one session by id from the service and parses and stores it through
     * parseTutorSession. The result is null if parsing failed or the wait for background writes
     * was interrupted.
     */
    public EcTutorSession getSession(long sessionId) throws EcException {
        Map<EcConstants.QueryParamKey, String> parameters = createGetSessionParameters(sessionId);
        return parseTutorSession(ecTutorService.getSession(context, parameters));
    }

    /**
     * Each call gets a fresh cached thread pool. SessionParserInTx runs inside a progress-database
     * transaction and may submit dialog-metadata tasks to this pool, so those content writes run
     * outside the transaction on other threads.
     */
    private EcTutorSession parseTutorSession(JSONObject json) throws EcException {
        ExecutorService executorService = Executors.newCachedThreadPool();
        EcTutorSession ecTutorSession = ecProgressDb.callInTx(new SessionParserInTx(json, executorService));

        try {
            // shutdown lets already-submitted dialog tasks finish but accepts no new ones.
            // awaitTermination blocks for up to three minutes so the caller sees the dialog
            // content stored; on timeout it returns false and the session is returned anyway.
            executorService.shutdown();
            executorService.awaitTermination(3, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            // An interrupted wait discards the parsed session even though its row was already
            // written in the transaction, so callers get null rather than a session whose dialog
            // data may be incomplete.
            ecTutorSession = null;
        }

        return ecTutorSession;
    }

    private Map<EcConstants.QueryParamKey, String> createGetSessionParameters(long sessionId) {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(EcConstants.QueryParamKey.SESSION_ID, Long.toString(sessionId));
        return parameters;
    }

    /**
     * Requires a non-anonymous account, then asks the service for the next session of the given
     * types from fromDate and stores it like getSession.
     */
    public EcTutorSession getNextSession(EnumSet<EcConstants.SessionType> sessionType, Date fromDate) throws EcException {
        checkNonAnonymousAccountRequired();
        Map<EcConstants.QueryParamKey, String> parameters = createGetNextSessionParameters(sessionType, fromDate);
        return parseTutorSession(ecTutorService.getNextSession(context, parameters));
    }

    /**
     * Builds SESSION_TYPE only when a type set is given, plus FROM_DATE and the current
     * ACCOUNT_ID. fromDate must be non-null because getTime is called on it unconditionally.
     */
    private Map<EcConstants.QueryParamKey, String> createGetNextSessionParameters(EnumSet<EcConstants.SessionType> sessionType, Date fromDate) throws EcException {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        if (sessionType != null) {
            StringBuilder sb = new StringBuilder();
            for (EcConstants.SessionType st : sessionType) {
                sb.append(st.toString()).append(",");
            }
            // Removes the trailing comma; for {LT, GL} the value becomes "LT,GL" if toString gives
            // the constant name. An empty, non-null set leaves the builder empty, and
            // deleteCharAt(-1) then throws StringIndexOutOfBoundsException, so callers pass null
            // or at least one type.
            sb.deleteCharAt(sb.length() - 1);
            parameters.put(EcConstants.QueryParamKey.SESSION_TYPE, sb.toString());
        }

        parameters.put(EcConstants.QueryParamKey.FROM_DATE, ECStringUtils.formatLongToDate(fromDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        parameters.put(EcConstants.QueryParamKey.ACCOUNT_ID, Long.toString(getCurrentUserAccountId()));
        return parameters;
    }

    /**
     * Runs a session search with the caller's built parameters and parses every returned session.
     * A non-anonymous account is checked before any network call.
     */
    public List<EcTutorSession> searchSession(SearchSessionParameter parameter) throws EcException {
        checkNonAnonymousAccountRequired();
        return parseListOfSession(ecTutorService.searchSession(context, parameter.getParameters()));
    }

    /**
     * Turns a search response into sessions, each parsed and stored through parseTutorSession. Any
     * JSONException, including one from an empty array where index -1 is out of range, becomes an
     * UNHANDLED EcException.
     */
    private List<EcTutorSession> parseListOfSession(JSONArray jsonArray) throws EcException {
        List<EcTutorSession> sessionList = new ArrayList<>();

        try {
            // The last element carries the fetch/time-to-live data, not a session.
            jsonArray.getJSONObject(jsonArray.length() - 1);
            // The bound length - 1 skips the trailing metadata object; a response of four elements
            // yields three sessions.
            for (int i = 0; i < jsonArray.length() - 1; i++) {
                JSONObject j = jsonArray.getJSONObject(i);
                // Every element runs its own transaction and its own executor wait, so sessions
                // are stored one after another. A session that fails to parse is added as null
                // rather than stopping the loop.
                sessionList.add(parseTutorSession(j));
            }
        } catch (JSONException e) {
            throw new EcException(EcException.Code.UNHANDLED, "Unable to parse tutor session.", e);
        }

        return sessionList;
    }

    /**
     * Reads only from the local progress database; nothing here fetches from the network, so the
     * result is null until a report carrying this recommendation has been parsed.
     */
    public EcTutorCourseRecommendation loadTutorCourseRecommendation(long reportId, long courseId, int type) {
        EcTutorCourseRecommendation ecCourse = ecProgressDb.loadTutorCourseRecommendation(reportId, courseId, type);
        return ecCourse;
    }

    /**
     * Cache-only lookup keyed by report, recommendation type and dialog, matching the keys used
     * when LtReportParserInTx stores video, hobby and pet recommendations.
     */
    public EcTutorDialogRecommendation loadTutorDialogRecommendation(long reportId, int recommendationType, long dialogId) {
        EcTutorDialogRecommendation ecTutorDialogRecommendation = ecProgressDb.loadTutorDialogRecommendation(reportId, recommendationType, dialogId);
        return ecTutorDialogRecommendation;

    }

    /**
     * Sends the cancel request with the session, current account and transition reason, and
     * returns the service's Boolean as is; nothing in the local cache is updated here.
     */
    public Boolean cancelSession(long sessionId, int transitionReasonId) throws EcException {
        checkNonAnonymousAccountRequired();
        Map<EcConstants.QueryParamKey, String> parameters = createCancelParameters(sessionId, transitionReasonId);
        return ecTutorService.putToCancel(context, parameters);
    }

    /**
     * Convenience overload that passes no Skype id and changeDialog false, so on a reschedule the
     * dialog id is removed from the request.
     */
    public EcTutorSession postSession(EcConstants.SessionType sessionType,
                                      Date schedule,
                                      String phoneNumber,
                                      Long dialogId,
                                      Long teacherId,
                                      boolean reschedule,
                                      Long sessionId
    ) throws EcException {
        return postSession(sessionType, schedule, phoneNumber, null, dialogId, false, teacherId, reschedule, sessionId);
    }

    /**
     * Creates a session, or on reschedule moves an existing one, and stores the service's answer
     * as a session. Rescheduling depends on the previous session already being in the local cache.
     */
    public EcTutorSession postSession(EcConstants.SessionType sessionType,
                                      Date schedule,
                                      String phoneNumber,
                                      String skypeId,
                                      Long dialogId,
                                      boolean changeDialog,
                                      Long teacherId,
                                      boolean reschedule,
                                      Long sessionId
    ) throws EcException {

        Map<EcConstants.QueryParamKey, String> parameters = createPostSessionParameters(sessionType, schedule, phoneNumber, skypeId, dialogId, teacherId);

        JSONObject json;
        // Rescheduling edits the parameters built above according to the cached session, then
        // sends a PUT instead of a POST.
        if (reschedule) {

            EcTutorSession session = null;

            // LT looks up the account's latest LT session; OT, LUT and GL look up by the given
            // sessionId. Any other type leaves session null and ends in the ASSERT below.
            switch (sessionType) {
                case LT:
                    session = getLatestLtSessionFromCache(getCurrentUserAccountId());
                    break;
                case OT:
                case LUT:
                case GL:
                    session = getSessionByIdFromCache(sessionId);
                    break;
            }

            if (session == null) {
                throw new EcException(EcException.Code.ASSERT, "No previous session in cache.");
            }

            // When the new schedule equals the cached one, the parameters are rebuilt without
            // SCHEDULE, so the request changes only contact, dialog or tutor. The rebuild comes
            // first, because the flags and session id below are added to the map that is sent.
            if (session.getSchedule().equals(schedule)) {
                parameters = createPostSessionParameters(sessionType, null, phoneNumber, skypeId, dialogId, teacherId);
            }

            boolean removeFindATutor = false;
            boolean changeTutor = false;

            // No tutor requested while the cached session has one, for example a cached tutor id
            // of 42 and a teacherId of null, counts as a substitution.
            if (teacherId == null && session.getTutorAccountId() != null) {
                removeFindATutor = true;
            }

            // A different tutor is requested, for example cached 42 and teacherId 57, which also
            // marks the request a substitution. With teacherId null and no cached tutor, neither
            // flag is set and IS_SUBSTITUTION is not sent.
            if (teacherId != null && !teacherId.equals(session.getTutorAccountId())) {
                changeTutor = true;
            }

            if (removeFindATutor || changeTutor) {
                parameters.put(EcConstants.QueryParamKey.IS_SUBSTITUTION, Boolean.toString(true));
            }

            checkNonAnonymousAccountRequired();
            // The id comes from the cached session, not from the sessionId argument, so for LT the
            // latest cached LT session is the one rescheduled.
            parameters.put(EcConstants.QueryParamKey.SESSION_ID, Long.toString(session.getSessionId()));

            // The dialog id is kept only when the caller asks to change the dialog; otherwise the
            // reschedule leaves the session's dialog as it is.
            if (!changeDialog) {
                parameters.remove(EcConstants.QueryParamKey.DIALOG_ID);
            }

            json = ecTutorService.putToReschedule(context, parameters);

        } else {
            checkNonAnonymousAccountRequired();
            json = ecTutorService.postToSession(context, parameters);
        }

        try {
            // A response without a positive time-to-live gets 30000 so the parsed session is not
            // stale at once. With no timeFetchTimestamp present, parseAndSaveTutorSession then
            // sees fetch 0 and ttl 30000, a total of 30000, and on an update keeps the stored pair
            // when that pair sums higher.
            if (!json.has("timeToLiveTimestamp") || json.getLong("timeToLiveTimestamp") == 0) {
                json = json.put("timeToLiveTimestamp", 30000L);
            }
        } catch (JSONException e) {
            throw new EcException(EcException.Code.UNHANDLED, "Unable to properly set values in a JSONObject", e);
        }

        return parseTutorSession(json);
    }

    /**
     * ACCOUNT_ID, SESSION_TYPE and FIELDS are always present; the rest are added only when given.
     * A null schedule therefore omits SCHEDULE, which the reschedule path uses for an unchanged
     * time.
     */
    private Map<EcConstants.QueryParamKey, String> createPostSessionParameters(EcConstants.SessionType sessionType, Date schedule,
                                                                               String phoneNumber, String skypeId, Long dialogId, Long teacherId) throws EcException {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(EcConstants.QueryParamKey.ACCOUNT_ID, Long.toString(getCurrentUserAccountId()));
        parameters.put(EcConstants.QueryParamKey.SESSION_TYPE, sessionType.toString());

        if (schedule != null) {
            parameters.put(EcConstants.QueryParamKey.SCHEDULE, ECStringUtils.formatLongToDate(schedule.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
        }

        // An empty phone number is left out, but an empty Skype id is still sent, because only
        // null is checked for it.
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            parameters.put(EcConstants.QueryParamKey.PHONE_NUMBER, phoneNumber);
        }

        if (skypeId != null) {
            parameters.put(EcConstants.QueryParamKey.SKYPE_ID, skypeId);
        }

        if (dialogId != null) {
            parameters.put(EcConstants.QueryParamKey.DIALOG_ID, Long.toString(dialogId));
        }

        if (teacherId != null) {
            parameters.put(EcConstants.QueryParamKey.TUTOR_ACCOUNT_ID, Long.toString(teacherId));
        }
        parameters.put(EcConstants.QueryParamKey.FIELDS, SESSION_LIST_PARSER_FIELDS);
        return parameters;
    }

    /**
     * Public so other code can build the same cancel map; it reads the current account id, which
     * can throw EcException.
     */
    public Map<EcConstants.QueryParamKey, String> createCancelParameters(long sessionId, int transitionReasonId) throws EcException {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(EcConstants.QueryParamKey.SESSION_ID, Long.toString(sessionId));
        parameters.put(EcConstants.QueryParamKey.ACCOUNT_ID, Long.toString(getCurrentUserAccountId()));
        parameters.put(EcConstants.QueryParamKey.TRANSITION_REASON_ID, Integer.toString(transitionReasonId));
        return parameters;
    }

    /**
     * Sends the session id, type, phone and Skype id through the session POST endpoint and stores
     * the returned session. The Token argument is not read here.
     */
    public EcTutorSession putContact(long sessionId, EcConstants.SessionType sessionType, String phone, String skypeId, Token token) throws EcException {
        checkNonAnonymousAccountRequired();
        Map<EcConstants.QueryParamKey, String> parameters = createPutContactParameters(sessionId, sessionType, phone, skypeId);
        return parseTutorSession(ecTutorService.postToSession(context, parameters));
    }

    private Map<EcConstants.QueryParamKey, String> createPutContactParameters(long sessionId, EcConstants.SessionType sessionType, String phone, String skypeID) {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(EcConstants.QueryParamKey.SESSION_ID, Long.toString(sessionId));
        parameters.put(EcConstants.QueryParamKey.SESSION_TYPE, sessionType.toString());
        parameters.put(EcConstants.QueryParamKey.PHONE, phone);
        parameters.put(EcConstants.QueryParamKey.SKYPE_ID, skypeID);
        return parameters;
    }

    /**
     * Decides from the LT eligibility cached by EcTutorManager, with no network call here. A
     * missing eligibility, a null status, or a status equal to UNSCHEDULED's text ignoring case
     * all count as not scheduled.
     */
    public boolean hasScheduledLtFromCache() throws EcException {
        EcLessonEligibility ecLessonEligibility = EcTutorManager.getInstance().getLtEligibility(context);
        if (ecLessonEligibility == null || ecLessonEligibility.getStatus() == null || ecLessonEligibility.getStatus().equalsIgnoreCase(EcConstants.SessionStatus.UNSCHEDULED.toString())) {
            return false;
        }

        return true;
    }

    public EcTutorReport getReport(EcTutorSession session) throws EcException {
        return getReport(session.getReportId());
    }

    /**
     * Returns the stored report for the session in the current site language without checking
     * staleness or going to the network, so it may be null or old.
     */
    public EcTutorReport getReportFromCache(EcTutorSession session) {
        String siteLanguage = preferences.getSiteLanguage();
        return ecProgressDb.loadTutorReport(session.getReportId(), siteLanguage);
    }

    /**
     * Cache first, keyed by report id and site language. The network is used only when the copy is
     * missing or stale and a connection exists; offline, a stale report or null is returned as is.
     */
    public EcTutorReport getReport(long reportId) throws EcException {
        String siteLanguage = preferences.getSiteLanguage();
        EcTutorReport report = ecProgressDb.loadTutorReport(reportId, siteLanguage);

        if (report == null || report.isStale()) {
            if (NetworkHelper.verifyConnection(context)) {
                checkNonAnonymousAccountRequired();
                Map<EcConstants.QueryParamKey, String> parameters = createReportParameters(true, reportId);
                // Requires a non-anonymous account only once a fetch is needed;
                // createReportParameters rejects a report id of 0 with an ASSERT exception.
                report = parseLtReportFromJson(ecTutorService.getReport(context, parameters));
            }
        }

        return report;
    }

    /**
     * Parses and stores the report in one progress-database transaction, then creates placeholder
     * dialog progress. Recommendation dialogs are written on the executor, which is awaited for up
     * to three minutes.
     */
    private EcTutorReport parseLtReportFromJson(JSONObject report) throws EcException {
        ExecutorService executorService = Executors.newCachedThreadPool();
        EcTutorReport ecTutorReport = ecProgressDb.callInTx(new LtReportParserInTx(report, executorService));
        // Runs after the transaction has returned, so the recommendation rows it reads from the
        // report are already stored. It runs before the executor wait, so it does not depend on
        // the dialog content being written.
        setDummyProgress(ecTutorReport);

        try {
            executorService.shutdown();
            executorService.awaitTermination(3, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // Unlike parseTutorSession, an interrupted wait still returns the parsed report.
            e.printStackTrace();
            Crashlytics.logException(e);
        }

        return ecTutorReport;
    }

    /**
     * Makes sure every recommended dialog, and the pet dialog if there is one, has a progress row
     * for the current account, so screens listing them find progress to show.
     */
    private void setDummyProgress(EcTutorReport ecTutorReport) throws EcException {
        long accountId = getCurrentUserAccountId();
        for (EcTutorDialogRecommendation ecTutorDialogRecommendation : ecTutorReport.getTutorDialogRecommendations()) {
            createDummyDialogProgress(ecTutorDialogRecommendation.getDialogId(), accountId);
        }

        EcTutorDialogRecommendation ecTutorDialogRecommendation = ecTutorReport.getPetRecommendation();
        if (ecTutorDialogRecommendation != null) {
            createDummyDialogProgress(ecTutorDialogRecommendation.getDialogId(), accountId);
        }
    }

    /**
     * Only inserts: an existing row is left untouched, so real progress is never reset. A new row
     * starts at 0 with status STARTED and the current time as its session time key.
     */
    private void createDummyDialogProgress(long dialogId, long accountId) throws EcException {
        EcDialogProgress ecDialogProgress = ecProgressDb.loadDialogProgress(dialogId, accountId);
        if (ecDialogProgress == null) {
            ecDialogProgress = new EcDialogProgress();
            ecDialogProgress.setAccountId(accountId);
            ecDialogProgress.setDialogId(dialogId);
            ecDialogProgress.setProgress((double) 0);
            ecDialogProgress.setSessionTimeKey(new Date());
            ecDialogProgress.setProgressStatus(EcConstants.ProgressStatus.STARTED.getValue());
            ecProgressDb.insertDialogProgress(ecDialogProgress);
        }
    }

    /**
     * Chooses update or insert by whether each group already has a database id.
     */
    private void persistPerformanceGroups(List<EcTutorPerformanceGroup> performanceGroups) {
        for (EcTutorPerformanceGroup group : performanceGroups) {
            if (group.getId() != null) {
                ecProgressDb.updatePerformanceGroup(group);
            } else {
                ecProgressDb.insertPerformanceGroup(group);
            }
        }
    }

    /**
     * Reads the five fixed performance groups, communication, comprehension, fluency, grammar and
     * pronunciation. Each key is required, so a missing one throws JSONException, and the report
     * parser turns that into an UNHANDLED EcException. Each group merges any stored row for the
     * same type and report.
     */
    private List<EcTutorPerformanceGroup> getPerformanceGroup(JSONObject report, long reportId) throws JSONException, EcException {
        List<EcTutorPerformanceGroup> groups = new ArrayList<>();
        EcTutorPerformanceGroup dbGroup;

        JSONObject groupsJson = report.getJSONObject("performanceGroup");

        JSONObject communicationJson = groupsJson.getJSONObject("communication");
        dbGroup = loadPerformanceGroup(EcConstants.TutorPerformanceGroupType.COMMUNICATION, reportId);
        groups.add(EcTutorPerformanceGroup.create(dbGroup, EcConstants.TutorPerformanceGroupType.COMMUNICATION, communicationJson, reportId));

        JSONObject comprehensionJson = groupsJson.getJSONObject("comprehension");
        dbGroup = loadPerformanceGroup(EcConstants.TutorPerformanceGroupType.COMPREHENSION, reportId);
        groups.add(EcTutorPerformanceGroup.create(dbGroup, EcConstants.TutorPerformanceGroupType.COMPREHENSION, comprehensionJson, reportId));

        JSONObject fluencyJson = groupsJson.getJSONObject("fluency");
        dbGroup = loadPerformanceGroup(EcConstants.TutorPerformanceGroupType.FLUENCY, reportId);
        groups.add(EcTutorPerformanceGroup.create(dbGroup, EcConstants.TutorPerformanceGroupType.FLUENCY, fluencyJson, reportId));

        JSONObject grammarJson = groupsJson.getJSONObject("grammar");
        dbGroup = loadPerformanceGroup(EcConstants.TutorPerformanceGroupType.GRAMMAR, reportId);
        groups.add(EcTutorPerformanceGroup.create(dbGroup, EcConstants.TutorPerformanceGroupType.GRAMMAR, grammarJson, reportId));

        JSONObject pronunciationJson = groupsJson.getJSONObject("pronunciation");
        dbGroup = loadPerformanceGroup(EcConstants.TutorPerformanceGroupType.PRONUNCIATION, reportId);
        groups.add(EcTutorPerformanceGroup.create(dbGroup, EcConstants.TutorPerformanceGroupType.PRONUNCIATION, pronunciationJson, reportId));

        EcTutorPerformanceGroup group;
        // Each group is written here as it is built, by whether it has an id yet; the caller then
        // passes the same list to persistPerformanceGroups, which again updates or inserts each
        // one by its id.
        for (int i = 0, size = groups.size(); i < size; i++) {
            group = groups.get(i);
            if (group.getId() == null) {
                ecProgressDb.insertPerformanceGroup(group);
            } else {
                ecProgressDb.updatePerformanceGroup(group);
            }
        }
        return groups;
    }

    private EcTutorPerformanceGroup loadPerformanceGroup(EcConstants.TutorPerformanceGroupType type, long reportId) {
        return ecProgressDb.loadPerformanceGroup(type.getValue(), reportId);
    }

    /**
     * A null or zero report id fails fast with an ASSERT exception before any request is made. The
     * map asks for recommendations and carries the site language so the report text comes back in
     * that language.
     */
    private Map<EcConstants.QueryParamKey, String> createReportParameters(boolean withRecommendation, Long reportId) throws EcException {
        if (reportId == null || reportId == 0) {
            throw new EcException(EcException.Code.ASSERT, "reportID is needed for retrieving tutor report. Invalid value : " + reportId);
        }
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(EcConstants.QueryParamKey.INCLUDE_RECOMMENDATIONS, Boolean.toString(withRecommendation));
        parameters.put(EcConstants.QueryParamKey.SITE_LANGUAGE, preferences.getSiteLanguage());
        parameters.put(EcConstants.QueryParamKey.REPORT_ID, Long.toString(reportId));
        return parameters;
    }

    /**
     * Checks the cache for a completed LT session first; otherwise it searches COMPLETED LT
     * sessions, stores them all and returns the first one in the order the service returned them.
     * The result is null when none exist.
     */
    public EcTutorSession getCompletedLtSession() throws EcException {

        EcTutorSession tutorSession = ecProgressDb.loadCompletedLtSession(getCurrentUserAccountId());
        if (tutorSession == null) {
            SearchSessionParameter s = new SearchSessionParameter();
            s.setSessionType(EnumSet.of(EcConstants.SessionType.LT));
            s.setStatus(EcConstants.SessionStatus.COMPLETED);
            List<EcTutorSession> list = searchSession(s);
            if (list != null && !list.isEmpty()) {
                tutorSession = list.get(0);
            }
        }

        return tutorSession;
    }

    /**
     * Equivalent to getLatestSession with checkStaleness false, so any cached non-completed
     * session is refetched when online.
     */
    public EcTutorSession getLatestLtSessionWhenCancelled(long accountId) throws EcException {
        return getLatestSession(accountId, false);
    }

    /**
     * Returns the latest LT session, from the cache or refreshed from the network. Offline it
     * returns whatever is cached, which may be null.
     */
    public EcTutorSession getLatestSession(long accountId, boolean checkStaleness) throws EcException {
        synchronized (latestLtSessionLock) {
            EcTutorSession ecTutorSession = getLatestLtSessionFromCache(accountId);

            if (NetworkHelper.verifyConnection(context)) {
                // A fetch happens when nothing is cached, or when the cached session is not
                // COMPLETED and either staleness is ignored or it is stale. A cached COMPLETED
                // session is never refetched. With checkStaleness true and a fresh SCHEDULED
                // session cached, the cached one is returned.
                if (ecTutorSession == null || ((!checkStaleness || ecTutorSession.isStale()) && ecTutorSession.getStatus() != EcConstants.SessionStatus.COMPLETED.getValue())) {
                    checkNonAnonymousAccountRequired();
                    SearchSessionParameter parameter = new SearchSessionParameter();
                    parameter.setSessionType(EnumSet.of(EcConstants.SessionType.LT));
                    parameter.setPageSize(1);
                    parameter.setSortBy(SearchSessionParameter.SORT_BY_CREATION_DATE_DESC);
                    parameter.setStatus(EcConstants.SessionStatus.getStatusSetForUiDisplay());
                    parameter.setFields(SESSION_LIST_PARSER_FIELDS);
                    parameter.setTutorFields(TUTOR_LIST_FIELDS);
                    Map<EcConstants.QueryParamKey, String> queryParamKeyStringMap = parameter.getParameters();
                    // The recorder allows one request per parameter set per 5000 window. Inside
                    // the window no request is made; a null network result also keeps the cached
                    // session instead of replacing it.
                    if (networkRequestTimeRecorder.recordIfExpired("getLatestSession()", queryParamKeyStringMap, 5000L)) {
                        EcTutorSession ecTutorSessionTmp = searchLatestLtSessionFromNetwork(queryParamKeyStringMap);
                        if (ecTutorSessionTmp != null) {
                            ecTutorSession = ecTutorSessionTmp;
                        }
                    } else {
                        // When a request was made inside the window and there is still nothing
                        // cached, the earlier request evidently produced no session, so
                        // HTTP_404_NOSESSIONSFOUND is raised instead of returning null.
                        if (ecTutorSession == null) {
                            throw new EcException(EcException.Code.HTTP_404_NOSESSIONSFOUND);
                        }
                    }
                }
            }
            return ecTutorSession;
        }
    }

    /**
     * Stores every session in the search response, then picks the newest by dateCreated, copies
     * the response's fetch and time-to-live values onto it, and parses it once more so that those
     * timestamps reach its stored row.
     */
    private EcTutorSession searchLatestLtSessionFromNetwork(Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
        int maxDateJsonIndex = 0;
        JSONObject maxDateJson = null;
        ExecutorService executorService = Executors.newCachedThreadPool();
        JSONArray jsonArray = ecTutorService.searchSession(context, parameters);
        // The whole array is parsed and saved first; SessionsParserInTx skips the trailing
        // metadata element, and its return list is not needed here.
        ecProgressDb.callInTx(new SessionsParserInTx(jsonArray, executorService));
        try {
            // The last element holds timeFetchTimestamp and timeToLiveTimestamp for the whole
            // response. It is read before removeIndex drops it, so only session objects are
            // compared below.
            JSONObject parserData = jsonArray.getJSONObject(jsonArray.length() - 1);
            jsonArray = JsonUtil.removeIndex(jsonArray, jsonArray.length() - 1);
            if (jsonArray != null && jsonArray.length() != 0) {
                JSONObject currentMax = getLatestSessionFromJsonArray(jsonArray);
                // maxDateJsonIndex stays 0 in this method, so the newest entry from the array is
                // taken whenever one exists.
                if (currentMax != null && (maxDateJsonIndex == 0 || compareStringBsonDate(maxDateJson.getString("dateCreated"), currentMax.getString("dateCreated")) < 0)) {
                    maxDateJson = currentMax;
                }
            }

            if (maxDateJson != null) {
                // Session objects in the list do not carry these timestamps, so without this copy
                // the chosen session would be stored with zero fetch and time-to-live values and
                // could count as stale.
                maxDateJson = maxDateJson.put("timeToLiveTimestamp", parserData.getLong("timeToLiveTimestamp"));
                maxDateJson = maxDateJson.put("timeFetchTimestamp", parserData.getLong("timeFetchTimestamp"));
            }
        } catch (JSONException e) {
            throw new EcException(EcException.Code.UNHANDLED, "Unable to check dateCreated from json Object", e);
        }

        if (maxDateJson != null) {
            // Reuses the executor that the earlier SessionsParserInTx call filled, so the single
            // wait below covers dialog tasks from both parses. On interruption the method falls
            // through and returns null.
            EcTutorSession ecTutorSession = ecProgressDb.callInTx(new SessionParserInTx(maxDateJson, executorService));
            try {
                executorService.shutdown();
                executorService.awaitTermination(3, TimeUnit.MINUTES);
                return ecTutorSession;
            } catch (InterruptedException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
            }
        }
        return null;
    }

    /**
     * Parses both strings with parseBsonDate and returns -1, 0 or 1 in Comparator style; for 09:00
     * against 10:00 on the same day it returns -1.
     */
    private int compareStringBsonDate(String bsonDate1, String bsonDate2) throws EcException {
        Date d1 = parseBsonDate(bsonDate1);
        Date d2 = parseBsonDate(bsonDate2);
        return d1.before(d2) ? -1 : d1.after(d2) ? 1 : 0;
    }

    /**
     * Linear scan that keeps the entry with the latest dateCreated. The strict less-than keeps the
     * first of equal dates: for 10:00, 12:00, 12:00 the second entry wins. Every element must have
     * dateCreated, or getString throws.
     */
    private JSONObject getLatestSessionFromJsonArray(JSONArray jsonArray) throws JSONException, EcException {
        JSONObject max = null;
        int length = jsonArray.length();

        for (int count = 0; count < length; count++) {
            JSONObject currentJson = jsonArray.getJSONObject(count);
            if (max == null || compareStringBsonDate(max.getString("dateCreated"), currentJson.getString("dateCreated")) < 0) {
                max = currentJson;
            }
        }
        return max;
    }

    /**
     * Pure cache read with no staleness check; postSession also uses it to find the LT session to
     * reschedule.
     */
    public EcTutorSession getLatestLtSessionFromCache(long accountId) {
        EcTutorSession ltSession = ecProgressDb.loadLatestLtSession(accountId);
        return ltSession;
    }

    /**
     * Refreshes the latest LT session first (its result is not used), so the cache holds current
     * data, then measures from the oldest cached LT session's creation date. With no LT session
     * cached the answer is true.
     */
    public boolean has3DaysElapsedAfterFirstLtSchedule(long accountId, Token token) throws EcException {
        EcTutorSession firstLtSessionSchedule;
        boolean has3DaysElapsed = true;
        getLatestSession(accountId, true);
        firstLtSessionSchedule = getOldestSessionFromCache(accountId);
        if (firstLtSessionSchedule != null) {
            Calendar beforeThreeDaysCal = Calendar.getInstance();
            beforeThreeDaysCal.setTime(firstLtSessionSchedule.getDateCreated());
            // DAY_OF_YEAR addition rolls over month and year ends, so a session created on 30
            // December at 10:00 gives 2 January at 10:00. The answer is true only strictly after
            // that instant.
            beforeThreeDaysCal.add(Calendar.DAY_OF_YEAR, 3);
            Date currentDate = new Date();
            has3DaysElapsed = currentDate.after(beforeThreeDaysCal.getTime());
        }
        return has3DaysElapsed;
    }

    private EcTutorSession getOldestSessionFromCache(long accountId) {
        return ecProgressDb.loadOldesLtSessionFromCache(accountId);
    }

    /**
     * Returns an empty list when offline without reading the cache; online, it fetches or falls
     * back to the cache inside getLatestSessionFromNetwork.
     */
    public List<EcTutorSession> getLatestSession(EnumSet<EcConstants.SessionType> sessionType,
                                                 EnumSet<EcConstants.SessionStatus> statuses,
                                                 Long dialogId,
                                                 int page,
                                                 int pageSize) throws EcException {

        List<EcTutorSession> ecTutorSessionList = Collections.emptyList();

        if (NetworkHelper.verifyConnection(context)) {
            ecTutorSessionList = getLatestSessionFromNetwork(sessionType, statuses, dialogId, page, pageSize);
        }

        return ecTutorSessionList;
    }

    /**
     * Builds one paged search that is unique per session and sorted by schedule descending. It
     * fetches only when the throttle allows; otherwise it answers from the local cache.
     */
    private List<EcTutorSession> getLatestSessionFromNetwork(EnumSet<EcConstants.SessionType> sessionTypeList,
                                                             EnumSet<EcConstants.SessionStatus> statusList,
                                                             Long dialogId,
                                                             int page, int pageSize
    ) throws EcException {
        checkNonAnonymousAccountRequired();
        EcTutorSessionProcessor.SearchSessionParameter searchSessionParameter = new EcTutorSessionProcessor.SearchSessionParameter();

        // A null status set means the statuses chosen for UI display; an empty set is passed on,
        // and SearchSessionParameter then sends no STATUS at all.
        if (statusList != null) {
            searchSessionParameter.setStatus(statusList);
        } else {
            searchSessionParameter.setStatus(EcConstants.SessionStatus.getStatusSetForUiDisplay());
        }

        searchSessionParameter.setPage(page);
        searchSessionParameter.setPageSize(pageSize);
        searchSessionParameter.setUniquePerSession(true);
        searchSessionParameter.setSiteLanguageDisplay(preferences.getSiteLanguage());
        searchSessionParameter.setSortBy(EcTutorSessionProcessor.SearchSessionParameter.SORT_BY_SCHEDULE_DESC);

        if (dialogId != null) {
            searchSessionParameter.setDialogId(dialogId);
        }

        searchSessionParameter.setFields(SESSION_LIST_PARSER_FIELDS);
        searchSessionParameter.setTutorFields(TUTOR_LIST_FIELDS);

        // sessionTypeList must be non-null. An empty set widens the request to LT and GL, but the
        // cache fallback below still receives the empty set.
        if (!sessionTypeList.isEmpty()) {
            searchSessionParameter.setSessionType(sessionTypeList);
        } else {
            searchSessionParameter.setSessionType(EnumSet.of(EcConstants.SessionType.LT, EcConstants.SessionType.GL));
        }

        Map<EcConstants.QueryParamKey, String> parameters = searchSessionParameter.getParameters();

        // The throttle check and fetch are done together under the static lock, so the first
        // caller does the request and a second caller with the same parameters inside the window
        // reads the cache instead.
        synchronized (latestSessionLock) {
            if (networkRequestTimeRecorder.recordIfExpired("List<EcTutorSession> getLatestSessionFromNetwork()", parameters, LATEST_SESSION_CACHE_TIMEOUT)) {
                ExecutorService executorService = Executors.newCachedThreadPool();
                JSONArray jsonArray = ecTutorService.getLatestSessionFromNetwork(context, parameters);
                List<EcTutorSession> list = ecProgressDb.callInTx(new SessionsParserInTx(jsonArray, executorService));

                try {
                    executorService.shutdown();
                    // Here the wait is three seconds, not three minutes; on timeout
                    // awaitTermination returns false and the list is returned while dialog tasks
                    // may still be running.
                    executorService.awaitTermination(3, TimeUnit.SECONDS);
                    return list;
                } catch (InterruptedException e) {
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
        }

        // Reached when throttled or when the wait was interrupted. The status filter is dropped
        // (null becomes an empty set) and results are newest first.
        return getLatestSessionsFromCache(sessionTypeList, null, dialogId, page, pageSize, false);
    }

    /**
     * Sessions in a final state (cancelled, missed, completed) are served from the cache without a
     * request. Others are refreshed when online; offline, the cached copy or null is returned.
     */
    public EcTutorSession getSessionById(long sessionId) throws EcException {
        EcTutorSession ecTutorSession = getSessionByIdFromCache(sessionId);
        if (ecTutorSession != null) {
            EcConstants.SessionStatus sessionStatus = EcConstants.SessionStatus.fromInt(ecTutorSession.getStatus());
            if (sessionStatus == EcConstants.SessionStatus.CANCELLED ||
                    sessionStatus == EcConstants.SessionStatus.MISSED ||
                    sessionStatus == EcConstants.SessionStatus.COMPLETED) {
                return ecTutorSession;
            }
        }

        if (NetworkHelper.verifyConnection(context)) {
            checkNonAnonymousAccountRequired();
            Map<EcConstants.QueryParamKey, String> parameters = createGetSessionByIdParameters(sessionId);
            // Throws ASSERT for session id 0 before any request, because
            // createGetSessionByIdParameters checks it.
            JSONObject json = getSessionByIdFromNetwork(parameters);

            ExecutorService executorService = Executors.newCachedThreadPool();
            ecTutorSession = ecProgressDb.callInTx(new SessionParserInTx(json, executorService));
            try {
                executorService.shutdown();
                executorService.awaitTermination(3, TimeUnit.MINUTES);
            } catch (InterruptedException e) {
                e.printStackTrace();
                Crashlytics.logException(e);
                // On an interrupted wait the freshly stored row is reread from the cache, so the
                // caller still gets a session instead of null.
                ecTutorSession = getSessionByIdFromCache(sessionId);
            }
        }

        return ecTutorSession;
    }

    private JSONObject getSessionByIdFromNetwork(Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
        return ecTutorService.getSessionById(context, parameters);
    }

    /**
     * Requests the full session and tutor field lists so the parser can cache tutor and CSR
     * details together with the session.
     */
    private Map<EcConstants.QueryParamKey, String> createGetSessionByIdParameters(long sessionId) throws EcException {
        if (sessionId == 0) {
            throw new EcException(EcException.Code.ASSERT, "Invalid session ID " + sessionId);
        }

        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
        parameters.put(EcConstants.QueryParamKey.FIELDS, SESSION_LIST_PARSER_FIELDS);
        parameters.put(EcConstants.QueryParamKey.TUTOR_FIELDS, TUTOR_LIST_FIELDS);
        parameters.put(EcConstants.QueryParamKey.SESSION_ID, Long.toString(sessionId));
        return parameters;
    }

    /**
     * Keyed by both the current account and the session id, so another account's session with the
     * same id is not returned.
     */
    public EcTutorSession getSessionByIdFromCache(long sessionId) throws EcException {
        return ecProgressDb.loadTutorSession(getCurrentUserAccountId(), sessionId);
    }

    /**
     * Passes the status set as given and always sorts descending.
     */
    public List<EcTutorSession> getLatestSessionsFromCache(EnumSet<EcConstants.SessionType> sessionTypeList, EnumSet<EcConstants.SessionStatus> statusList,
                                                           Long dialogId, int page, int pageSize) throws EcException {
        return ecProgressDb.getLatestSessionsFromCache(getCurrentUserAccountId(), sessionTypeList, statusList, dialogId, page, pageSize, true);
    }

    /**
     * Single-status variant: null becomes an empty EnumSet rather than null, and the caller
     * chooses the sort direction.
     */
    public List<EcTutorSession> getLatestSessionsFromCache(EnumSet<EcConstants.SessionType> sessionTypeList, EcConstants.SessionStatus sessionStatus,
                                                           Long dialogId, int page, int pageSize, boolean descending) throws EcException {
        return ecProgressDb.getLatestSessionsFromCache(getCurrentUserAccountId(), sessionTypeList,
                sessionStatus == null ? EnumSet.noneOf(EcConstants.SessionStatus.class) : EnumSet.of(sessionStatus), dialogId, page, pageSize, descending);
    }

    /**
     * Starts from true and goes to the network only when the cache has no scheduled GL for the
     * dialog. A search that returns no sessions sets it false; every returned GL session is stored
     * as a side effect.
     */
    public boolean hasScheduledGL(long dialogId) throws EcException {
        boolean hasScheduledGL = true;
        if (hasScheduledGLFromCache(dialogId) == false) {
            checkNonAnonymousAccountRequired();

            EcTutorSessionProcessor.SearchSessionParameter searchSessionParameter = new EcTutorSessionProcessor.SearchSessionParameter();

            searchSessionParameter.setFields(SESSION_LIST_PARSER_FIELDS);
            searchSessionParameter.setSessionType(EnumSet.of(EcConstants.SessionType.GL));
            searchSessionParameter.setStatus(EcConstants.SessionStatus.getStatusSetForUiDisplay());
            searchSessionParameter.setDialogId(dialogId);

            JSONArray jsonArray = ecTutorService.searchSession(context, searchSessionParameter.getParameters());
            ExecutorService executorService = Executors.newCachedThreadPool();
            List<EcTutorSession> list = ecProgressDb.callInTx(new SessionsParserInTx(jsonArray, executorService));

            // The empty check runs before the executor wait, so the answer does not depend on
            // dialog metadata being written.
            if (list.isEmpty()) {
                hasScheduledGL = false;
            }

            try {
                executorService.shutdown();
                executorService.awaitTermination(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }
        return hasScheduledGL;
    }

    public boolean hasScheduledGLFromCache(long dialogId) {
        return ecProgressDb.hasScheduledGL(dialogId);
    }

    /**
     * Keeps the per-lesson badge row in step with a session. The row is found by lesson id and
     * session type, updated or inserted, and given the session's account, type, status and
     * schedule.
     */
    public void upsertSessionState(EcTutorSession ecTutorSession, boolean isSeen, boolean reset) {

        boolean isInsert = false;
        EcTutorSessionState ecTutorSessionState;

        int sessionStatus;
        long sessionId;

        sessionId = ecTutorSession.getSessionId();
        String sessionType = ecTutorSession.getSessionType();

        // A null status is stored as UNSCHEDULED's value, so the state row always has a status.
        if (ecTutorSession.getStatus() != null) {
            sessionStatus = ecTutorSession.getStatus();
        } else {
            sessionStatus = EcConstants.SessionStatus.UNSCHEDULED.getValue();
        }

        // For GL sessions the state is keyed by the dialogGoLive id, so all sessions for the same
        // dialog share one badge; with no dialog the key is 0.
        if (ecTutorSession.getSessionType().equals(EcConstants.SessionType.GL.getMachineName())) {
            Long dialogGoLiveId = ecTutorSession.getDialogGoLive();
            if (dialogGoLiveId != null) {
                sessionId = dialogGoLiveId;
            } else {
                sessionId = 0l;
            }
        }

        ecTutorSessionState = ecProgressDb.loadTutorSessionState(sessionId, sessionType);

        if (ecTutorSessionState == null) {
            ecTutorSessionState = new EcTutorSessionState();
            ecTutorSessionState.setLessonId(sessionId);
            isInsert = true;
        }

        // A new row always starts unseen. With reset, as parseAndSaveTutorSession uses it, an
        // existing row becomes unseen only if hasStateChanged says the session changed. Without
        // reset, key 0 is forced seen, and any other key takes isSeen.
        if (isInsert) {
            ecTutorSessionState.setBadgeSeen(false);
        } else {
            if (reset) {
                if (ecTutorSessionState.hasStateChanged(ecTutorSession)) {
                    ecTutorSessionState.setBadgeSeen(false);
                }
            } else {
                if (sessionId == 0) {
                    ecTutorSessionState.setBadgeSeen(true);
                } else {
                    ecTutorSessionState.setBadgeSeen(isSeen);
                }
            }
        }
        ecTutorSessionState.setAccountId(ecTutorSession.getAccountId());
        ecTutorSessionState.setSessionType(sessionType);
        ecTutorSessionState.setStatus(sessionStatus);
        ecTutorSessionState.setSchedule(ecTutorSession.getSchedule());

        if (isInsert) {
            ecProgressDb.insertTutorSessionState(ecTutorSessionState);
        } else {
            ecProgressDb.updateTutorSessionState(ecTutorSessionState);
        }
    }

    /**
     * Upserts the CSR account keyed by current account and CSR account id, then links the session
     * to it. A JSON or account-id failure is only printed, and the session keeps whatever CSR id
     * it had before.
     */
    private void cacheCsrAccount(JSONObject csrJsonObject, EcTutorSession tutorSession) {

        try {
            long csrAccountId = csrJsonObject.getLong("accountID");
            EcTutorSessionCustomerRepAccount ecTutorSessionCustomerRepAccount = ecProgressDb.loadCustomerRepAccount(getCurrentUserAccountId(), csrAccountId);
            if (ecTutorSessionCustomerRepAccount == null) {
                ecTutorSessionCustomerRepAccount = new EcTutorSessionCustomerRepAccount();
                ecTutorSessionCustomerRepAccount.setCsrAccountID(csrAccountId);
                ecTutorSessionCustomerRepAccount.setAccountId(getCurrentUserAccountId());
                setCsrDetails(ecTutorSessionCustomerRepAccount, csrJsonObject);
                ecProgressDb.insertCustomerRepAccount(ecTutorSessionCustomerRepAccount);
            } else {
                ecTutorSessionCustomerRepAccount.setCsrAccountID(csrAccountId);
                ecTutorSessionCustomerRepAccount.setAccountId(getCurrentUserAccountId());
                setCsrDetails(ecTutorSessionCustomerRepAccount, csrJsonObject);
                ecProgressDb.updateCustomerRepAccount(ecTutorSessionCustomerRepAccount);
            }

            tutorSession.setCsrAccountId(csrAccountId);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (EcException e) {
            e.printStackTrace();
        }
    }

    private void setCsrDetails(EcTutorSessionCustomerRepAccount ecTutorSessionCustomerRepAccount, JSONObject csrJsonObject) throws JSONException {
        // Missing keys become null, so a stored CSR email or Skype id is cleared when the response
        // leaves it out.
        ecTutorSessionCustomerRepAccount.setEmail(JsonUtil.optString(csrJsonObject, "email", null));
        ecTutorSessionCustomerRepAccount.setSkypeID(JsonUtil.optString(csrJsonObject, "skypeID", null));
        ecTutorSessionCustomerRepAccount.setNickName(JsonUtil.optString(csrJsonObject, "nickName", null));
    }

    /**
     * Upserts the tutor by tutorAccountID and attaches both the id and the object to the session.
     * Without tutorAccountID the exception is printed and the session keeps its previous tutor.
     */
    private void cacheTutorAccount(JSONObject tutorJsonObject, EcTutorSession tutorSession) {
        try {
            long tutorAccountId = tutorJsonObject.getLong("tutorAccountID");
            EcTutorAccount ecTutorAccount = ecProgressDb.loadTutorAccount(tutorAccountId);
            if (ecTutorAccount == null) {

                ecTutorAccount = new EcTutorAccount();
                ecTutorAccount.setTutorAccountId(tutorAccountId);
                setTutorAccountDetails(ecTutorAccount, tutorJsonObject);
                ecProgressDb.insertTutorAccount(ecTutorAccount);
            } else {
                ecTutorAccount.setTutorAccountId(tutorAccountId);
                setTutorAccountDetails(ecTutorAccount, tutorJsonObject);
                ecProgressDb.updateTutorAccount(ecTutorAccount);
            }
            tutorSession.setTutorAccountId(ecTutorAccount.getTutorAccountId());
            tutorSession.setEcTutorAccount(ecTutorAccount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies tutor details, each optString or optLong defaulting to the stored value, so keys
     * absent from the response leave stored values in place. The exceptions are topics and major,
     * which reset to empty when absent.
     */
    private void setTutorAccountDetails(EcTutorAccount ecTutorAccount, JSONObject tutorJsonObject) {
        try {
            boolean accountFound = ecTutorAccount != null;
            ecTutorAccount.setDisplayName(JsonUtil.optString(tutorJsonObject, "displayName", accountFound ? ecTutorAccount.getDisplayName() : null));
            ecTutorAccount.setName(JsonUtil.optString(tutorJsonObject, "name", accountFound ? ecTutorAccount.getName() : null));
            ecTutorAccount.setNickName(JsonUtil.optString(tutorJsonObject, "nickName", accountFound ? ecTutorAccount.getNickName() : null));
            ecTutorAccount.setEmail(JsonUtil.optString(tutorJsonObject, "email", accountFound ? ecTutorAccount.getEmail() : null));
            ecTutorAccount.setSkypeId(JsonUtil.optString(tutorJsonObject, "skypeID", accountFound ? ecTutorAccount.getSkypeId() : null));
            ecTutorAccount.setSiteLanguage(JsonUtil.optString(tutorJsonObject, "siteLanguage", accountFound ? ecTutorAccount.getSiteLanguage() : null));
            ecTutorAccount.setNativeLanguage(JsonUtil.optString(tutorJsonObject, "nativeLanguage", accountFound ? ecTutorAccount.getNativeLanguage() : null));
            ecTutorAccount.setGeolocatorCountry(JsonUtil.optString(tutorJsonObject, "geolocatorCountry", accountFound ? ecTutorAccount.getGeolocatorCountry() : null));
            ecTutorAccount.setThumbnailUrl(JsonUtil.optString(tutorJsonObject, "thumbnailUrl", accountFound ? ecTutorAccount.getThumbnailUrl() : null));
            ecTutorAccount.setProfilePictureUrl(JsonUtil.optString(tutorJsonObject, "profilePictureUrl", accountFound ? ecTutorAccount.getProfilePictureUrl() : null));
            ecTutorAccount.setActiveSessions(JsonUtil.optLong(tutorJsonObject, "activeSessions", accountFound ? ecTutorAccount.getActiveSessions() : null));
            ecTutorAccount.setIntroductionVideoUrl(JsonUtil.optString(tutorJsonObject, "introductionVideoUrl", accountFound ? ecTutorAccount.getIntroductionVideoUrl() : ""));
            JSONObject jsonObject = tutorJsonObject.has("profile") ? tutorJsonObject.getJSONObject("profile") : null;
            ecTutorAccount.setTopics((jsonObject != null && jsonObject.has("topics")) ? jsonObject.getJSONArray("topics").toString() : "");
            ecTutorAccount.setMajor((jsonObject != null && jsonObject.has("major")) ? jsonObject.getJSONArray("major").toString() : "");
            // offerTypes is read with getJSONArray, so a response without it throws. The exception
            // is caught below, and isSuspended and isProfileComplete are then left unset for this
            // call.
            ecTutorAccount.setOfferTypes(tutorJsonObject.getJSONArray("offerTypes").toString());

            // With a stored value the flag keeps it when the key is absent; with none yet, an
            // absent key means false.
            if (accountFound && ecTutorAccount.getIsSuspended() != null) {
                ecTutorAccount.setIsSuspended(JsonUtil.optBoolean(tutorJsonObject, "isSuspended", ecTutorAccount.getIsSuspended()));
            } else {
                ecTutorAccount.setIsSuspended(JsonUtil.optBoolean(tutorJsonObject, "isSuspended", false));

            }

            if (accountFound && ecTutorAccount.getIsProfileComplete() != null) {
                ecTutorAccount.setIsProfileComplete(JsonUtil.optBoolean(tutorJsonObject, "isProfileComplete", ecTutorAccount.getIsProfileComplete()));
            } else {
                ecTutorAccount.setIsProfileComplete(JsonUtil.optBoolean(tutorJsonObject, "isProfileComplete", false));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Fluent builder for search query parameters backed by one map. A setter called twice for the
     * same key keeps the later value.
     */
    public static class SearchSessionParameter {

        /**
         * Sent as the integer SORT_BY value; getLatestSession uses 3 (creation date, newest first)
         * and getLatestSessionFromNetwork uses 1 (schedule, newest first).
         */
        public static final int SORT_BY_SCHEDULE_ASC = 0;
        public static final int SORT_BY_SCHEDULE_DESC = 1;
        public static final int SORT_BY_CREATION_DATE_ASC = 2;
        public static final int SORT_BY_CREATION_DATE_DESC = 3;

        private Map<EcConstants.QueryParamKey, String> parameters;

        public SearchSessionParameter() {
            parameters = new HashMap<>();
        }

        /**
         * Joins the types with commas and no trailing comma; an empty set throws
         * StringIndexOutOfBoundsException at deleteCharAt(-1).
         */
        public SearchSessionParameter setSessionType(EnumSet<EcConstants.SessionType> sessionType) {
            StringBuilder sb = new StringBuilder();
            for (EcConstants.SessionType st : sessionType) {
                sb.append(st.toString()).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            parameters.put(EcConstants.QueryParamKey.SESSION_TYPE, sb.toString());
            return this;
        }

        public SearchSessionParameter setTeacherId(long teacherId) {
            parameters.put(EcConstants.QueryParamKey.TEACHER_ID, Long.toString(teacherId));
            return this;
        }

        public SearchSessionParameter setStatus(EcConstants.SessionStatus status) {
            parameters.put(EcConstants.QueryParamKey.STATUS, status.toString());
            return this;
        }

        /**
         * A null or empty set leaves STATUS out, or keeps an earlier value, instead of sending an
         * empty filter.
         */
        public SearchSessionParameter setStatus(EnumSet<EcConstants.SessionStatus> status) {
            if (status != null && !status.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (EcConstants.SessionStatus st : status) {
                    sb.append(st.toString()).append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
                parameters.put(EcConstants.QueryParamKey.STATUS, sb.toString());
            }
            return this;
        }

        public SearchSessionParameter setFromDate(Date date) {
            parameters.put(EcConstants.QueryParamKey.FROM_DATE, ECStringUtils.formatLongToDate(date.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            return this;
        }

        public SearchSessionParameter setToDate(Date date) {
            parameters.put(EcConstants.QueryParamKey.TO_DATE, ECStringUtils.formatLongToDate(date.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            return this;
        }

        public SearchSessionParameter setFromCreateDate(Date date) {
            parameters.put(EcConstants.QueryParamKey.FROM_CREATE_DATE, ECStringUtils.formatLongToDate(date.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            return this;
        }

        public SearchSessionParameter setToCreateDate(Date date) {
            parameters.put(EcConstants.QueryParamKey.TO_CREATE_DATE, ECStringUtils.formatLongToDate(date.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            return this;
        }

        public SearchSessionParameter setTimezone(String timezone) {
            parameters.put(EcConstants.QueryParamKey.TIMEZONE, timezone);
            return this;
        }

        public SearchSessionParameter setPage(long page) {
            parameters.put(EcConstants.QueryParamKey.PAGE, Long.toString(page));
            return this;
        }

        public SearchSessionParameter setPageSize(long page) {
            parameters.put(EcConstants.QueryParamKey.PAGE_SIZE, Long.toString(page));
            return this;
        }

        public SearchSessionParameter setTutorFields(String tutorFields) {
            parameters.put(EcConstants.QueryParamKey.TUTOR_FIELDS, tutorFields);
            return this;
        }

        /**
         * Joins the names with commas and then stores them through setFields(String). An empty
         * array throws as in setSessionType.
         */
        public SearchSessionParameter setFields(String[] fields) {
            StringBuilder sb = new StringBuilder();
            for (String field : fields) {
                sb.append(field).append(",");
            }
            sb.deleteCharAt(sb.length() - 1);
            return setFields(sb.toString());
        }

        public SearchSessionParameter setFields(String fields) {
            parameters.put(EcConstants.QueryParamKey.FIELDS, fields);
            return this;
        }

        public SearchSessionParameter setSortBy(int sortBy) {
            parameters.put(EcConstants.QueryParamKey.SORT_BY, Integer.toString(sortBy));
            return this;
        }

        public SearchSessionParameter setUniquePerSession(boolean uniquePerSession) {
            parameters.put(EcConstants.QueryParamKey.UNIQUE_PER_SESSION, Boolean.toString(uniquePerSession));
            return this;
        }

        public SearchSessionParameter setDialogId(long dialogId) {
            parameters.put(EcConstants.QueryParamKey.DIALOG_ID, Long.toString(dialogId));
            return this;
        }

        public SearchSessionParameter setSiteLanguageDisplay(String language) {
            parameters.put(EcConstants.QueryParamKey.SITE_LANGUAGE_DISPLAY, language);
            return this;
        }

        /**
         * Returns the builder's own map, so setters called after this change the map already
         * handed out, including one passed to networkRequestTimeRecorder.
         */
        public Map<EcConstants.QueryParamKey, String> getParameters() {
            return parameters;
        }
    }

    /**
     * Parses a session search response inside a progress-database transaction and returns the
     * stored sessions in response order.
     */
    class SessionsParserInTx extends SessionBaseParserInTx implements Callable<List<EcTutorSession>> {

        private JSONArray jsonArray;

        public SessionsParserInTx(JSONArray jsonArray, ExecutorService executorService) {
            this.jsonArray = jsonArray;
            setExecutorService(executorService);
        }

        @Override
        public List<EcTutorSession> call() throws Exception {
            List<EcTutorSession> sessions = new ArrayList<>();
            if (jsonArray != null) {
                // Stops before the last element, which carries response metadata rather than a
                // session. A null array gives an empty list, and an exception from any element
                // propagates out of call.
                for (int i = 0, size = jsonArray.length(); i < size - 1; i++) {
                    JSONObject json = jsonArray.getJSONObject(i);
                    sessions.add(parseAndSaveTutorSession(json));
                }
            }
            return sessions;
        }
    }

    /**
     * Single-session parser whose EcException, including one wrapping a JSONException, is logged
     * and returned as a null session instead of failing the transaction call.
     */
    class SessionParserInTx extends SessionBaseParserInTx implements Callable<EcTutorSession> {

        private JSONObject json;

        public SessionParserInTx(JSONObject json, ExecutorService executorService) {
            this.json = json;
            setExecutorService(executorService);
        }

        @Override
        public EcTutorSession call() throws Exception {
            EcTutorSession session = null;
            try {
                session = parseAndSaveTutorSession(json);
            } catch (EcException e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
            return session;
        }
    }

    /**
     * Shared parsing for one session JSON object. It upserts the session and its related tutor,
     * CSR, rating and badge rows, and queues dialog metadata on the executor set by the subclass.
     */
    class SessionBaseParserInTx {

        /**
         * Read once when the parser is created, so every dialog parsed by this instance uses the
         * same language even if the preference changes during the call.
         */
        String siteLanguage = preferences.getSiteLanguage();

        /**
         * Set by subclasses after construction; parseAndSaveTutorSession submits to it, so it must
         * be set before call runs.
         */
        ExecutorService executorService;

        public SessionBaseParserInTx() {

        }

        public void setExecutorService(ExecutorService executorService) {
            this.executorService = executorService;
        }

        /**
         * Upserts one session with its related rows. JSON failures become UNHANDLED EcException.
         * Missing optional fields get empty or zero defaults, while sessionID and account are
         * required.
         */
        protected EcTutorSession parseAndSaveTutorSession(JSONObject json) throws EcException {
            Long dialogId = null;
            boolean isInsert = false;
            JSONObject jsonAccount;

            try {
                long sessionId = json.getLong("sessionID");

                // The dialog id is read before the lookup because it decides whether an older
                // session for the same dialog must be replaced.
                if (json.has("dialogGoLive")) {
                    JSONObject dialogGoLive = json.getJSONObject("dialogGoLive");
                    if (dialogGoLive.has("dialog")) {
                        JSONObject dialogJson = dialogGoLive.getJSONObject("dialog");
                        if (dialogJson.has("dialogID")) {
                            dialogId = dialogJson.getLong("dialogID");
                        }
                    }
                }

                EcTutorSession tutorSession = ecProgressDb.loadTutorSession(getCurrentUserAccountId(), sessionId);

                // With no row for this session id, an older session of the same type for the same
                // dialog is deleted first, so a rebooked dialog keeps only the new session id.
                if (tutorSession == null) {
                    if (dialogId != null) {
                        tutorSession = ecProgressDb.loadTutorSessionByDialogId(json.getString("sessionType"), getCurrentUserAccountId(), dialogId);
                        if (tutorSession != null) {
                            ecProgressDb.deleteTutorSession(tutorSession);
                        }
                    }

                    isInsert = true;
                    tutorSession = new EcTutorSession();
                    tutorSession.setSessionId(sessionId);
                }

                tutorSession.setSessionType(JsonUtil.optString(json, "sessionType", ""));
                tutorSession.setLocalSchedule(JsonUtil.optString(json, "localSchedule", ""));

                String schedule = JsonUtil.optString(json, "schedule", "");
                if (schedule != null && !schedule.isEmpty()) {
                    tutorSession.setSchedule(parseBsonDate(schedule));
                }

                // Falls back to the current account when accountID is absent.
                tutorSession.setAccountId(JsonUtil.optLong(json, "accountID", getCurrentUserAccountId()));

                // account is required: without it getJSONObject throws and the whole session fails
                // to parse.
                jsonAccount = json.getJSONObject("account");
                tutorSession.setPhone(JsonUtil.optString(jsonAccount, "phone", ""));
                tutorSession.setSkypeId(JsonUtil.optString(jsonAccount, "skypeID", ""));

                tutorSession.setStatus(EcConstants.SessionStatus.fromString(JsonUtil.optString(json, "status", "")).getValue());
                tutorSession.setStatusRemarks(JsonUtil.optString(json, "statusRemarks", ""));
                tutorSession.setTimezone(JsonUtil.optString(json, "timezone", ""));
                tutorSession.setEcPay(JsonUtil.optBoolean(json, "ecPay", false));
                tutorSession.setReportId(JsonUtil.optLong(json, "reportID", 0L));
                tutorSession.setTransitionReasonId(JsonUtil.optInt(json, "transitionReasonID", 0));

                String latestAllowedReschedule = JsonUtil.optString(json, "dateLatestAllowedReschedule", "");
                if (latestAllowedReschedule != null && !latestAllowedReschedule.isEmpty()) {
                    tutorSession.setDateLatestAllowedReschedule(parseBsonDate(latestAllowedReschedule));
                }

                String latestAllowedCancel = JsonUtil.optString(json, "dateLatestAllowedCancel", "");
                if (latestAllowedCancel != null && !latestAllowedCancel.isEmpty()) {
                    tutorSession.setDateLatestAllowedCancel(parseBsonDate(latestAllowedCancel));
                }

                String cancelDateTime = JsonUtil.optString(json, "autoCancelDateTime", "");
                if (cancelDateTime != null && !cancelDateTime.isEmpty()) {
                    tutorSession.setAutoCancelDateTime(parseBsonDate(cancelDateTime));
                }

                // A new session takes the response values as is. An existing one takes them only
                // when fetch plus time-to-live is later: stored 1000 + 30000 = 31000 against
                // response 5000 + 30000 = 35000 is replaced, while response 0 + 30000 = 30000
                // keeps the stored pair.
                if (isInsert) {
                    tutorSession.setTimeFetchTimestamp(JsonUtil.optLong(json, "timeFetchTimestamp", 0L));
                    tutorSession.setTimeToLiveTimestamp(JsonUtil.optLong(json, "timeToLiveTimestamp", 0L));
                } else {
                    long timeToLive = JsonUtil.optLong(json, "timeToLiveTimestamp", 0L);
                    long timeFetch = JsonUtil.optLong(json, "timeFetchTimestamp", 0L);
                    if (timeToLive + timeFetch > tutorSession.getTimeFetchTimestamp() + tutorSession.getTimeToLiveTimestamp()) {
                        tutorSession.setTimeFetchTimestamp(timeFetch);
                        tutorSession.setTimeToLiveTimestamp(timeToLive);
                    }
                }

                // Tutor and CSR rows are written before the session row so the ids they set on the
                // session are included in its insert or update.
                if (json.has("tutor")) {
                    JSONObject tutorJsonObject = json.getJSONObject("tutor");
                    cacheTutorAccount(tutorJsonObject, tutorSession);
                }

                if (json.has("csr")) {
                    JSONObject csrJsonObject = json.getJSONObject("csr");
                    cacheCsrAccount(csrJsonObject, tutorSession);
                }

                if (json.has("dateCreated")) {
                    tutorSession.setDateCreated(parseBsonDate(JsonUtil.optString(json, "dateCreated", null)));
                }

                if (json.has("dateCancelled")) {
                    tutorSession.setDateCancelled(parseBsonDate(JsonUtil.optString(json, "dateCancelled", null)));
                }

                if (json.has("dialogGoLive")) {
                    JSONObject dialogGoLive = json.getJSONObject("dialogGoLive");

                    if (dialogGoLive.has("dialog")) {
                        JSONObject dialog = dialogGoLive.getJSONObject("dialog");

                        // A dialog object without dialogID stores 0 and queues no metadata task.
                        long dialogID = JsonUtil.optLong(dialog, "dialogID", 0L);
                        tutorSession.setDialogGoLive(dialogID);

                        if (dialog.has("dialogID")) {
                            // The dialog, activity tests, questions and answers are written on the
                            // executor in the content database's own transaction, not inside this
                            // progress transaction; callers wait on the executor after callInTx
                            // returns.
                            executorService.submit(new PersistDialogMetaDataWithActivity(
                                    context,
                                    ecContentDb,
                                    dialog,
                                    siteLanguage
                            ));
                        }
                    }
                }

                if (json.has("sessionRating")) {
                    JSONObject sessionRatingJson = json.getJSONObject("sessionRating");
                    parseAndSaveSessionRating(tutorSession.getSessionId(), sessionRatingJson);
                }

                // Runs before the insert or update, with reset true, so the badge becomes unseen
                // only when hasStateChanged reports a change.
                upsertSessionState(tutorSession, false, true);

                if (isInsert) {
                    ecProgressDb.insertTutorSession(tutorSession);
                } else {
                    ecProgressDb.updateTutorSession(tutorSession);
                }
                return tutorSession;
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse tutor session from json object.", e);
            }
        }

        /**
         * Upserts the rating keyed by session id. A new rating is inserted with only its session
         * id, so the update below always has a stored row to write the rating, remarks and ding
         * flag to.
         */
        private void parseAndSaveSessionRating(long sessionId, JSONObject sessionRatingJson) throws EcException {
            EcTutorSessionRating ecTutorSessionRating = ecProgressDb.loadTutorSessionRating(sessionId);

            if (ecTutorSessionRating == null) {
                ecTutorSessionRating = new EcTutorSessionRating();
                ecTutorSessionRating.setSessionId(sessionId);
                ecProgressDb.insertTutorSessionRating(ecTutorSessionRating);
            }

            try {
                ecTutorSessionRating.setRating(JsonUtil.optInt(sessionRatingJson, "rating", 0));
                ecTutorSessionRating.setRatingRemarks(JsonUtil.optString(sessionRatingJson, "ratingRemarks", ""));
                ecTutorSessionRating.setRatingRemarksTranslation(JsonUtil.optString(sessionRatingJson, "ratingRemarksTranslation", ""));
                ecTutorSessionRating.setDing(JsonUtil.optBoolean(sessionRatingJson, "ding", false));
                ecProgressDb.updateTutorSessionRating(ecTutorSessionRating);

            } catch (JSONException e) {
                e.printStackTrace();
                throw new EcException(EcException.Code.ASSERT, "Unable to parse session. " + e.getMessage());
            }

            // Runs after the rating row is written, so getSessionRatingId is read from the stored
            // rating.
            parseAndSaveSessionRatingReasons(ecTutorSessionRating.getSessionRatingId(), sessionRatingJson);
        }

        /**
         * Does nothing when ratingReasons is absent. Otherwise each reason id gets a match row,
         * reusing stored ones, and the kept list is passed to the delete step.
         */
        private void parseAndSaveSessionRatingReasons(long sessionRatingId, JSONObject sessionRatingJson) throws EcException {
            if (!sessionRatingJson.has("ratingReasons")) {
                return;
            }
            try {
                JSONArray jsonArray = sessionRatingJson.getJSONArray("ratingReasons");
                List<EcTutorSessionRatingRatingReasonMatch> ecTutorSessionRatingReasonList = new ArrayList<>();
                long ratingReason;
                EcTutorSessionRatingRatingReasonMatch ecTutorSessionRatingReason;
                if (jsonArray != null) {
                    for (int i = 0, size = jsonArray.length(); i < size; i++) {
                        // Reason ids are read with getInt, so a non-numeric entry throws and is
                        // rethrown as ASSERT.
                        ratingReason = jsonArray.getInt(i);
                        ecTutorSessionRatingReason = ecProgressDb.loadTutorSessionRatingRatingReasonMatch(sessionRatingId, ratingReason);
                        if (ecTutorSessionRatingReason == null) {
                            ecTutorSessionRatingReason = new EcTutorSessionRatingRatingReasonMatch();
                            ecTutorSessionRatingReason.setRatingReasonId(ratingReason);
                            ecTutorSessionRatingReason.setSessionRatingId(sessionRatingId);
                            ecProgressDb.insertTutorSessionRatingRatingReasonMatch(ecTutorSessionRatingReason);
                        }
                        ecTutorSessionRatingReasonList.add(ecTutorSessionRatingReason);
                    }
                }
                // Runs even for an empty array, handing an empty list to the delete step. For [5,
                // 7] the list holds the match for 5 and the match for 7.
                ecProgressDb.deleteTutorSessionRatingRatingReasonMatchesNotIn(ecTutorSessionRatingReasonList);

            } catch (JSONException e) {
                e.printStackTrace();
                throw new EcException(EcException.Code.ASSERT, "Unable to parse rating reasons" + e.getMessage());
            }
        }
    }

    /**
     * Extends the dialog write with the dialog's activity tests, their questions and their
     * answers, as used for dialogs found on sessions.
     */
    static class PersistDialogMetaDataWithActivity extends PersistDialogMetaData {

        public PersistDialogMetaDataWithActivity(Context context, EcContentDb ecContentDb, JSONObject dialogJsonObject, String siteLanguage) {
            super(context, ecContentDb, dialogJsonObject, siteLanguage);
        }

        @Override
        public void run() {
            // The dialog row is written in its own content transaction; the activity-test rows
            // below are written after that transaction has finished, outside it.
            super.run();

            try {
                if (dialogJson.has("activityTests")) {
                    JSONArray activityTestsJson = dialogJson.getJSONArray("activityTests");
                    // A JSONException on any test stops the remaining tests; those already written
                    // stay.
                    for (int j = 0, activityTestsLength = activityTestsJson.length(); j < activityTestsLength; j++) {
                        JSONObject activityTestJson = activityTestsJson.getJSONObject(j);
                        parseAndSaveActivityTest(dialogJson.getLong("dialogID"), activityTestJson);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Upserts by activityID: EcActivityTest.create merges the JSON into the stored object or a
         * new one, and whether a row was found picks insert or update. Questions follow only when
         * present.
         */
        private void parseAndSaveActivityTest(long dialogID, JSONObject activityTestJson) throws JSONException {
            long activityID = activityTestJson.getLong("activityID");
            EcActivityTest ecActivityTest = ecContentDb.loadActivityTest(activityID);

            boolean isInsert = ecActivityTest == null;
            ecActivityTest = EcActivityTest.create(ecActivityTest, activityTestJson, dialogID);

            if (isInsert) {
                ecContentDb.insertActivityTest(ecActivityTest);
            } else {
                ecContentDb.updateActivityTest(ecActivityTest);
            }

            if (activityTestJson.has("questions")) {
                JSONArray questionsJson = activityTestJson.getJSONArray("questions");
                for (int j = 0, questionsLength = questionsJson.length(); j < questionsLength; j++) {
                    JSONObject questionJson = questionsJson.getJSONObject(j);
                    parseAndSaveQuestion(activityID, questionJson);
                }
            }
        }

        /**
         * Upserts the question, then the test-question link, so a question shared by several tests
         * gets one link per test, and then its answers.
         */
        private void parseAndSaveQuestion(long activityID, JSONObject questionJson) throws JSONException {
            long questionID = questionJson.getLong("activityDataQuestionID");
            EcQuestion ecQuestion = ecContentDb.loadQuestion(questionID);
            boolean isInsert = ecQuestion == null;

            ecQuestion = EcQuestion.create(ecQuestion, questionJson);

            if (isInsert) {
                ecContentDb.insertQuestion(ecQuestion);
            } else {
                ecContentDb.updateQuestion(ecQuestion);
            }

            EcActivityTestQuestionMatch ecActivityTestQuestionMatch = ecContentDb.loadActivityTestQuestionMatch(activityID, questionID);

            boolean isInsertMatch = ecActivityTestQuestionMatch == null;
            ecActivityTestQuestionMatch = EcActivityTestQuestionMatch.create(ecActivityTestQuestionMatch, activityID, questionID);

            if (isInsertMatch) {
                ecContentDb.insertActivityTestQuestionMatch(ecActivityTestQuestionMatch);
            } else {
                ecContentDb.updateActivityTestQuestionMatch(ecActivityTestQuestionMatch);
            }

            if (questionJson.has("answers")) {
                JSONArray answersJson = questionJson.getJSONArray("answers");
                for (int j = 0, answersLength = answersJson.length(); j < answersLength; j++) {
                    JSONObject answerJson = answersJson.getJSONObject(j);
                    parseAndSaveAnswer(questionID, answerJson);
                }
            }


        }

        /**
         * Upserts the answer and its question-answer link the same way as questions, keyed by
         * activityDataAnswerID.
         */
        private void parseAndSaveAnswer(long questionID, JSONObject answerJson) throws JSONException {
            long answerID = answerJson.getLong("activityDataAnswerID");
            EcAnswer ecAnswer = ecContentDb.loadAnswer(answerID);

            boolean isInsert = ecAnswer == null;
            ecAnswer = EcAnswer.create(ecAnswer, answerJson);

            if (isInsert) {
                ecContentDb.insertAnswer(ecAnswer);
            } else {
                ecContentDb.updateAnswer(ecAnswer);
            }

            EcQuestionAnswerMatch ecQuestionAnswerMatch = ecContentDb.loadQuestionAnswerMatch(questionID, answerID);

            boolean isInsertMatch = ecQuestionAnswerMatch == null;
            ecQuestionAnswerMatch = EcQuestionAnswerMatch.create(ecQuestionAnswerMatch, questionID, answerID);

            if (isInsertMatch) {
                ecContentDb.insertQuestionAnswerMatch(ecQuestionAnswerMatch);
            } else {
                ecContentDb.updateQuestionAnswerMatch(ecQuestionAnswerMatch);
            }
        }
    }

    /**
     * Writes one dialog's metadata into the content database; submitted to an executor by both the
     * session and report parsers.
     */
    static class PersistDialogMetaData implements Runnable {
        Context context;
        EcContentDb ecContentDb;
        JSONObject dialogJson;
        String siteLanguage;

        public PersistDialogMetaData(Context context, EcContentDb ecContentDb, JSONObject dialogJsonObject, String siteLanguage) {
            this.context = context;
            this.ecContentDb = ecContentDb;
            this.dialogJson = dialogJsonObject;
            this.siteLanguage = siteLanguage;
        }

        @Override
        public void run() {
            // Runs the write in a content-database transaction so the lookup and the insert or
            // update happen together.
            ecContentDb.runInTx(new Runnable() {
                @Override
                public void run() {
                    persistDialogMetaData();
                }
            });
        }

        public void persistDialogMetaData() {
            try {
                EcDialog ecDialog = ecContentDb.loadDialog(dialogJson.getLong("dialogID"));
                boolean isInsert = ecDialog == null;
                String videoUrl = JsonUtil.optString(dialogJson, "smallVideoURL", "");
                // Portrait devices get the medium video URL and others the small one; a missing
                // key gives an empty string.
                if (Config.isOrientationPortrait(context)) {
                    videoUrl = JsonUtil.optString(dialogJson, "mediumVideoURL", "");
                }
                // Merges into the stored dialog when there is one, and otherwise builds a new one.
                // JSON and date parse failures are only printed, so the dialog is then not
                // written.
                ecDialog = EcDialog.create(ecDialog, dialogJson, videoUrl, siteLanguage, 0L, 0L);
                if (isInsert) {
                    ecContentDb.insertDialog(ecDialog);
                } else {
                    ecContentDb.updateDialog(ecDialog);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses a tutor report JSON inside a progress-database transaction. It upserts the report,
     * its study words, problem sentences, prompts, course and dialog recommendations and
     * performance groups, and queues recommendation dialogs on the executor.
     */
    class LtReportParserInTx implements Callable<EcTutorReport> {

        private JSONObject json;
        private String siteLanguage;
        private ExecutorService executorService;

        public LtReportParserInTx(JSONObject json, ExecutorService executorService) {
            this.json = json;
            // The site language is read when the parser is built and is stored both on the report
            // and on course rows.
            siteLanguage = preferences.getSiteLanguage();
            this.executorService = executorService;
        }

        @Override
        public EcTutorReport call() throws Exception {
            EcTutorReport ecTutorReport;

            try {
                long reportId = JsonUtil.optLong(json, "reportID", 0L);

                // Loaded by report id alone, unlike getReport's cache lookup, which also takes
                // site language; a stored row in another language is overwritten with this
                // language.
                ecTutorReport = ecProgressDb.loadTutorReport(reportId);

                if (ecTutorReport == null) {
                    ecTutorReport = new EcTutorReport();
                }

                ecTutorReport.setSessionType(JsonUtil.optString(json, "sessionType", null));
                ecTutorReport.setReportId(reportId);
                ecTutorReport.setAccountId(JsonUtil.optLong(json, "accountID", 0L));
                ecTutorReport.setSessionId(JsonUtil.optLong(json, "sessionID", 0L));
                ecTutorReport.setGrammar(JsonUtil.optString(json, "grammar", ""));
                ecTutorReport.setRecommendation(JsonUtil.optString(json, "recommendation", ""));
                ecTutorReport.setReportUrl(JsonUtil.optString(json, "pdfURL", ""));
                ecTutorReport.setReportStatus(JsonUtil.optString(json, "reportStatus", ""));
                ecTutorReport.setRecommendedCourseId(JsonUtil.optLong(json, "recommendedCourseID", 0L));
                ecTutorReport.setOverallComments(JsonUtil.optString(json, "overallComment", ""));
                ecTutorReport.setGeneralComments(JsonUtil.optString(json, "generalComments", ""));
                ecTutorReport.setVocabulary(JsonUtil.optString(json, "vocabulary", ""));
                ecTutorReport.setSpeaking(JsonUtil.optString(json, "speaking", ""));
                ecTutorReport.setContentRecommendations(JsonUtil.optString(json, "contentRecommendations", ""));
                ecTutorReport.setLevel(JsonUtil.optInt(json, "level", 0));
                ecTutorReport.setLevelName(JsonUtil.optString(json, "levelName", ""));
                ecTutorReport.setAverageScore(JsonUtil.optDouble(json, "overallScore", 0.0));
                ecTutorReport.setSessionRecordingUrl(JsonUtil.optString(json, "sessionAudioURL", ""));
                ecTutorReport.setTutorComments(JsonUtil.optString(json, "tutorComments", ""));
                ecTutorReport.setNotes(JsonUtil.optString(json, "notes", ""));
                ecTutorReport.setTutorName(JsonUtil.optString(json, "tutorName", ""));
                ecTutorReport.setUserGoal(JsonUtil.optString(json, "userGoal", ""));
                // Absent fetch or time-to-live values keep the stored ones, so a response without
                // them does not reset staleness.
                ecTutorReport.setTimeFetchTimestamp(JsonUtil.optLong(json, "timeFetchTimestamp", ecTutorReport.getTimeFetchTimestamp()));
                ecTutorReport.setTimeToLiveTimestamp(JsonUtil.optLong(json, "timeToLiveTimestamp", ecTutorReport.getTimeToLiveTimestamp()));
                ecTutorReport.setLegacy(JsonUtil.optBoolean(json, "legacy", false));
                ecTutorReport.setSiteLanguage(siteLanguage);

                if (json.has("studyWords")) {
                    getPronunciationWords(ecTutorReport, json);
                }

                if (json.has("problemSentences")) {
                    getProblemSentences(ecTutorReport, json);
                }

                if (json.has("prompts")) {
                    getPrompts(ecTutorReport, json);
                }

                if (json.has("goalRecommendation")) {
                    getGoalRecommendation(ecTutorReport, json, siteLanguage);
                }

                if (json.has("courseRecommendations")) {
                    getCourseRecommendation(ecTutorReport, json, siteLanguage);
                }

                if (json.has("hobbiesRecommendation")) {
                    getHobbiesRecommendation(ecTutorReport, json, siteLanguage);
                }

                if (json.has("videoRecommendations")) {
                    getVideoRecommendation(ecTutorReport, json, siteLanguage);
                }

                if (json.has("petRecommendation")) {
                    getPetRecommendation(ecTutorReport, json, siteLanguage);
                }

                // Update or insert is chosen by whether the report object is bound to the
                // database, rather than by a null check.
                if (ecTutorReport.isBoundToDao()) {
                    ecProgressDb.updateTutorReport(ecTutorReport);
                } else {
                    ecProgressDb.insertTutorReport(ecTutorReport);
                }

                // Performance groups are written after the report row exists; a missing group key
                // throws, and call rethrows it as UNHANDLED.
                if (json.has("performanceGroup")) {
                    persistPerformanceGroups(getPerformanceGroup(json, reportId));
                }

            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse report from json.", e);
            }

            return ecTutorReport;
        }

        /**
         * Stores the goal course as a GOAL-type course recommendation and records its course id on
         * the report, 0 when absent. The course object is required.
         */
        private void getGoalRecommendation(EcTutorReport ecTutorReport, JSONObject report, String siteLanguage) throws EcException {

            try {
                JSONObject jsonGoalRecommendationObject = report.getJSONObject("goalRecommendation");
                JSONObject jsonCourseObject = jsonGoalRecommendationObject.getJSONObject("course");

                cacheCourseMetaData(
                        ecTutorReport, jsonCourseObject,
                        siteLanguage,
                        JsonUtil.optInt(jsonGoalRecommendationObject, "goal", null),
                        EcConstants.RecommendationType.GOAL
                );

                ecTutorReport.setGoalRecommendationCourseId(JsonUtil.optLong(jsonCourseObject, "courseID", 0L));

            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to get courseID for goal recommendation", e);
            }
        }

        /**
         * Each entry must have a course object; a failure on one entry stops the rest and fails
         * the whole report.
         */
        private void getCourseRecommendation(EcTutorReport ecTutorReport, JSONObject report, String siteLanguage) throws EcException {
            try {
                JSONArray jsonArray = report.getJSONArray("courseRecommendations");

                for (int i = 0; i < jsonArray.length(); i++) {
                    parseCourseRecommendationFromJson(ecTutorReport, jsonArray.getJSONObject(i), siteLanguage);
                }

            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to get course recommendations", e);
            }
        }

        private void parseCourseRecommendationFromJson(EcTutorReport ecTutorReport, JSONObject recommendedCourseJson, String siteLanguage) throws EcException {
            try {
                JSONObject jsonObject = recommendedCourseJson;
                JSONObject courseMetaDataJo = jsonObject.getJSONObject("course");
                cacheCourseMetaData(ecTutorReport, courseMetaDataJo, siteLanguage, null, EcConstants.RecommendationType.COURSE);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse course recommendation json object from json array.", e);
            }
        }

        private void getVideoRecommendation(EcTutorReport ecTutorReport, JSONObject report, String siteLanguage) throws EcException {
            try {
                JSONArray jsonArray = report.getJSONArray("videoRecommendations");
                for (int i = 0; i < jsonArray.length(); i++) {
                    parseVideoRecommendationFromJson(ecTutorReport, jsonArray.getJSONObject(i), siteLanguage);
                }
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse tutor recommendation json object from json array.", e);
            }
        }

        /**
         * Queues the dialog's metadata, then upserts a VIDEO recommendation keyed by report, type
         * and dialog id. A JSON failure here is swallowed, so that recommendation is skipped
         * without failing the report.
         */
        private void parseVideoRecommendationFromJson(EcTutorReport ecTutorReport, JSONObject videoRecommendationJO, String siteLanguage) throws EcException {
            try {
                JSONObject jsonObject = videoRecommendationJO;
                JSONObject dialogJO = jsonObject.getJSONObject("dialog");
                long dialogId = dialogJO.getLong("dialogID");
                executorService.submit(new PersistDialogMetaData(context, ecContentDb, dialogJO, siteLanguage));
                EcTutorDialogRecommendation ecTutorDialogRecommendation = ecProgressDb.loadTutorDialogRecommendation(ecTutorReport.getReportId(), EcConstants.RecommendationType.VIDEO.getValue(), dialogId);

                boolean isInsert = false;
                if (ecTutorDialogRecommendation == null) {
                    ecTutorDialogRecommendation = new EcTutorDialogRecommendation();
                    ecTutorDialogRecommendation.setReportId(ecTutorReport.getReportId());
                    ecTutorDialogRecommendation.setType(EcConstants.RecommendationType.VIDEO.getValue());
                    isInsert = true;
                }

                ecTutorDialogRecommendation.setDialogId(dialogId);
                ecTutorDialogRecommendation.setDifficulty(JsonUtil.optInt(dialogJO, "difficulty", 0));
                ecTutorDialogRecommendation.setDemographicValue(JsonUtil.optString(jsonObject, "demographicValue", ""));
                setDialogDetails(ecTutorDialogRecommendation, dialogJO);

                if (isInsert) {
                    ecProgressDb.insertTutorDialogRecommendation(ecTutorDialogRecommendation);
                } else {
                    ecProgressDb.updateTutorDialogRecommendation(ecTutorDialogRecommendation);
                }
            } catch (JSONException e) {
            }
        }

        private void getHobbiesRecommendation(EcTutorReport ecTutorReport, JSONObject report, String siteLanguage) throws EcException {
            try {
                JSONArray jsonArray = report.getJSONArray("hobbiesRecommendation");
                for (int i = 0; i < jsonArray.length(); i++) {
                    parseHobbiesRecommendationFromJson(ecTutorReport, jsonArray.getJSONObject(i), siteLanguage);
                }

            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse hobbies recommendation json object from json array.", e);
            }
        }

        /**
         * Same as the video path but with type HOBBY; a JSON failure skips only this entry.
         */
        private void parseHobbiesRecommendationFromJson(EcTutorReport ecTutorReport, JSONObject hobbyRecommendationJO, String siteLanguage) throws EcException {
            try {
                JSONObject jsonObject = hobbyRecommendationJO;
                JSONObject dialogJO = jsonObject.getJSONObject("dialog");
                long dialogId = dialogJO.getLong("dialogID");
                executorService.submit(new PersistDialogMetaData(context, ecContentDb, dialogJO, siteLanguage));
                EcTutorDialogRecommendation ecTutorDialogRecommendation = ecProgressDb.loadTutorDialogRecommendation(ecTutorReport.getReportId(), EcConstants.RecommendationType.HOBBY.getValue(), dialogId);

                boolean isInsert = false;
                if (ecTutorDialogRecommendation == null) {
                    ecTutorDialogRecommendation = new EcTutorDialogRecommendation();
                    ecTutorDialogRecommendation.setReportId(ecTutorReport.getReportId());
                    ecTutorDialogRecommendation.setType(EcConstants.RecommendationType.HOBBY.getValue());
                    isInsert = true;
                }

                ecTutorDialogRecommendation.setDialogId(dialogId);
                ecTutorDialogRecommendation.setDifficulty(JsonUtil.optInt(dialogJO, "difficulty", 0));
                ecTutorDialogRecommendation.setDemographicValue(JsonUtil.optString(jsonObject, "demographicValue", ""));
                setDialogDetails(ecTutorDialogRecommendation, dialogJO);

                if (isInsert) {
                    ecProgressDb.insertTutorDialogRecommendation(ecTutorDialogRecommendation);
                } else {
                    ecProgressDb.updateTutorDialogRecommendation(ecTutorDialogRecommendation);
                }

            } catch (JSONException e) {
            }
        }

        /**
         * Upserts the single PET recommendation. Difficulty, demographic value and demographic id
         * come from the pet object itself, not from its dialog, and a JSON failure skips it
         * silently.
         */
        private void getPetRecommendation(EcTutorReport ecTutorReport, JSONObject report, String siteLanguage) throws EcException {
            try {
                JSONObject jsonPetObject = report.getJSONObject("petRecommendation");
                JSONObject dialogJO = jsonPetObject.getJSONObject("dialog");
                long dialogId = dialogJO.getLong("dialogID");
                executorService.submit(new PersistDialogMetaData(context, ecContentDb, dialogJO, siteLanguage));
                EcTutorDialogRecommendation ecTutorDialogRecommendation = ecProgressDb.loadTutorDialogRecommendation(ecTutorReport.getReportId(), EcConstants.RecommendationType.PET.getValue(), dialogId);

                boolean isInsert = false;
                if (ecTutorDialogRecommendation == null) {
                    ecTutorDialogRecommendation = new EcTutorDialogRecommendation();
                    ecTutorDialogRecommendation.setDialogId(dialogId);
                    ecTutorDialogRecommendation.setReportId(ecTutorReport.getReportId());
                    ecTutorDialogRecommendation.setType(EcConstants.RecommendationType.PET.getValue());
                    isInsert = true;
                }

                ecTutorDialogRecommendation.setDifficulty(JsonUtil.optInt(jsonPetObject, "difficulty", 0));
                ecTutorDialogRecommendation.setDemographicValue(JsonUtil.optString(jsonPetObject, "demographicValue", ""));
                ecTutorDialogRecommendation.setDemographicId(JsonUtil.optLong(jsonPetObject, "demographicID", 0L));

                setDialogDetails(ecTutorDialogRecommendation, dialogJO);

                if (isInsert) {
                    ecProgressDb.insertTutorDialogRecommendation(ecTutorDialogRecommendation);
                } else {
                    ecProgressDb.updateTutorDialogRecommendation(ecTutorDialogRecommendation);
                }

            } catch (JSONException e) {
            }
        }

        /**
         * Copies dialog details onto the recommendation; absent strings become null, and a date
         * parse or JSON failure stops the remaining fields without failing the report.
         */
        private void setDialogDetails(EcTutorDialogRecommendation ecTutorDialogRecommendation, JSONObject dialogJO) {
            try {
                ecTutorDialogRecommendation.setTitle(JsonUtil.optString(dialogJO, "title", null));
                ecTutorDialogRecommendation.setDescription(JsonUtil.optString(dialogJO, "description", null));
                ecTutorDialogRecommendation.setDuration(JsonUtil.optString(dialogJO, "duration", null));
                ecTutorDialogRecommendation.setDateModified(JsonUtil.optDate(dialogJO, "dateModified", null));
                ecTutorDialogRecommendation.setDateFirstPublished(JsonUtil.optDate(dialogJO, "dateFirstPublished", null));
                ecTutorDialogRecommendation.setViewCountsMonthly(JsonUtil.optInt(dialogJO, "viewCountsMonthly", 0));
                ecTutorDialogRecommendation.setViewCountsTotal(JsonUtil.optInt(dialogJO, "viewCountsTotal", 0));
                ecTutorDialogRecommendation.setPopularityWeight(JsonUtil.optString(dialogJO, "popularityWeight", null));
                ecTutorDialogRecommendation.setSlowSpeakAudioURL(JsonUtil.optString(dialogJO, "slowSpeakURL", null));
                ecTutorDialogRecommendation.setDialogUrl(JsonUtil.optString(dialogJO, "dialogURL", null));
                ecTutorDialogRecommendation.setThumbnailUrl(JsonUtil.optString(dialogJO, "thumbnailURL", null));
                ecTutorDialogRecommendation.setFeaturePictureUrl(JsonUtil.optString(dialogJO, "featurePictureURL", null));
                ecTutorDialogRecommendation.setDemoPictureUrl(JsonUtil.optString(dialogJO, "demoPictureURL", null));
                ecTutorDialogRecommendation.setVideoDetailsUrl(JsonUtil.optString(dialogJO, "videoDetailsURL", null));
                ecTutorDialogRecommendation.setSeriesThumbnailUrl(JsonUtil.optString(dialogJO, "seriesThumbnailURL", null));
                ecTutorDialogRecommendation.setDialogM4aAudioUrl(JsonUtil.optString(dialogJO, "dialogM4aAudioURL", null));
                ecTutorDialogRecommendation.setSmallVideoURL(JsonUtil.optString(dialogJO, "smallVideoURL", null));
                ecTutorDialogRecommendation.setMediumVideoURL(JsonUtil.optString(dialogJO, "mediumVideoURL", null));
                ecTutorDialogRecommendation.setLargeVideoURL(JsonUtil.optString(dialogJO, "largeVideoURL", null));
                ecTutorDialogRecommendation.setIsPromotionalDialog(JsonUtil.optBoolean(dialogJO, "promotionalDialog", false));

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        /**
         * Upserts a course recommendation keyed by report, course id and recommendation type, so
         * the same course can be stored once as GOAL and once as COURSE.
         */
        private void cacheCourseMetaData(EcTutorReport ecTutorReport, JSONObject jsonObject, String siteLanguage, Integer goal,
                                         EcConstants.RecommendationType recommendationType) {
            try {
                long courseId = jsonObject.getLong("courseID");

                EcTutorCourseRecommendation ecTutorCourseRecommendation = ecProgressDb.loadTutorCourseRecommendation(ecTutorReport.getReportId(), courseId, recommendationType.getValue());

                if (ecTutorCourseRecommendation == null) {
                    ecTutorCourseRecommendation = new EcTutorCourseRecommendation();
                    ecTutorCourseRecommendation.setCourseId(courseId);
                    ecTutorCourseRecommendation.setReportId(ecTutorReport.getReportId());
                    setCourseDetails(ecTutorCourseRecommendation, jsonObject, siteLanguage, goal, recommendationType.getValue());

                    ecProgressDb.insertTutorRecommendedCourse(ecTutorCourseRecommendation);

                } else {
                    setCourseDetails(ecTutorCourseRecommendation, jsonObject, siteLanguage, goal, recommendationType.getValue());
                    ecProgressDb.updateTutorRecommendedCourse(ecTutorCourseRecommendation);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private void setCourseDetails(EcTutorCourseRecommendation ecCourse, JSONObject course, String siteLanguage, Integer goal, int recommendationType) {
            try {
                ecCourse.setGoalID(goal);
                ecCourse.setName(JsonUtil.optString(course, "name", null));
                ecCourse.setDescription(JsonUtil.optString(course, "description", null));
                // difficulty, dialogCount and unitCount are required; a missing one stops the
                // remaining setters, so language and type may stay unset on a new row.
                ecCourse.setDifficulty(course.getInt("difficulty"));
                ecCourse.setDifficultyLevelDescription(JsonUtil.optString(course, "difficultyLevelDescription", null));
                ecCourse.setBannerURL(JsonUtil.optString(course, "bannerURL", null));
                ecCourse.setKeyTopics(JsonUtil.optString(course, "keyTopics", null));
                ecCourse.setDialogCount(course.getInt("dialogCount"));
                ecCourse.setUnitCount(course.getInt("unitCount"));
                ecCourse.setCourseURL(JsonUtil.optString(course, "courseURL", null));
                ecCourse.setLanguage(siteLanguage);
                ecCourse.setType(recommendationType);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * A failure on any prompt stops the rest and fails the report with UNHANDLED.
         */
        private void getPrompts(EcTutorReport ecTutorReport, JSONObject report) throws EcException {
            try {
                JSONArray jsonArray = report.getJSONArray("prompts");

                for (int i = 0; i < jsonArray.length(); i++) {
                    parsePromptsFromJson(jsonArray.getJSONObject(i));
                }

            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse prompt json object from json array.", e);
            }
        }

        /**
         * Upserts a prompt keyed by the pair of report-sentence-prompt id and sentence-prompt id;
         * for an existing prompt, keys absent from the JSON keep the stored values.
         */
        private EcTutorPrompt parsePromptsFromJson(JSONObject promptJsonObject) throws EcException {
            EcTutorPrompt ecTutorPrompt;
            try {
                JSONObject jsonObject = promptJsonObject;
                boolean isInsert = false;
                long reportSentencePromptId = jsonObject.getLong("reportSentencePromptID");
                long sentencePromptId = jsonObject.getLong("sentencePromptID");

                ecTutorPrompt = ecProgressDb.loadEcTutorPrompt(reportSentencePromptId, sentencePromptId);
                if (ecTutorPrompt == null) {
                    ecTutorPrompt = new EcTutorPrompt();
                    ecTutorPrompt.setReportSentencePromptId(reportSentencePromptId);
                    ecTutorPrompt.setSentencePromptId(sentencePromptId);
                    isInsert = true;
                }

                ecTutorPrompt.setReportId(JsonUtil.optLong(jsonObject, "reportID", isInsert ? null : ecTutorPrompt.getReportId()));
                ecTutorPrompt.setAccountId(JsonUtil.optLong(jsonObject, "accountID", isInsert ? 0L : ecTutorPrompt.getAccountId().longValue()));
                ecTutorPrompt.setEvaluation(JsonUtil.optString(jsonObject, "evaluation", isInsert ? "" : ecTutorPrompt.getEvaluation()));
                // dateCreated here is a string of epoch milliseconds, not a date string as on
                // sessions. It is required, and a non-numeric value throws NumberFormatException,
                // which the JSONException handler does not catch.
                ecTutorPrompt.setDateCreated(new Date(Long.parseLong(jsonObject.getString("dateCreated"))));
                ecTutorPrompt.setLevel(JsonUtil.optInt(jsonObject, "level", 0));
                ecTutorPrompt.setSentencePrompt(JsonUtil.optString(jsonObject, "sentencePrompt", isInsert ? "" : ecTutorPrompt.getSentencePrompt()));

                if (isInsert) {
                    ecProgressDb.insertTutorPrompt(ecTutorPrompt);
                } else {
                    ecProgressDb.updateTutorPrompt(ecTutorPrompt);
                }

            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse problem sentence from json object.", e);
            }

            return ecTutorPrompt;

        }

        private void getProblemSentences(EcTutorReport ecTutorReport, JSONObject report) throws EcException {
            try {
                JSONArray jsonArray = report.getJSONArray("problemSentences");
                for (int i = 0; i < jsonArray.length(); i++) {
                    parseProblemSentencesFromJson(jsonArray.getJSONObject(i));
                }
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse problem sentences json object from json array.", e);
            }
        }

        /**
         * Upserts a problem sentence by its id; for an existing row, absent keys keep the stored
         * report id, sentences and sequence.
         */
        private EcTutorProblemSentence parseProblemSentencesFromJson(JSONObject problemSentenceJsonObject) throws EcException {
            EcTutorProblemSentence ecTutorProblemSentence;
            try {
                JSONObject jsonObject = problemSentenceJsonObject;
                long problemSentenceId = jsonObject.getLong("problemSentenceID");
                ecTutorProblemSentence = ecProgressDb.loadTutorProblemSentence(problemSentenceId);

                boolean isInsert = false;
                if (ecTutorProblemSentence == null) {
                    ecTutorProblemSentence = new EcTutorProblemSentence();
                    ecTutorProblemSentence.setProblemSentenceId(problemSentenceId);
                    isInsert = true;
                }

                ecTutorProblemSentence.setReportId(JsonUtil.optLong(jsonObject, "reportID", isInsert ? 0L : ecTutorProblemSentence.getReportId().longValue()));
                ecTutorProblemSentence.setProblemSentence(JsonUtil.optString(jsonObject, "problemSentence", isInsert ? "" : ecTutorProblemSentence.getProblemSentence()));
                ecTutorProblemSentence.setSuggestedSentence(JsonUtil.optString(jsonObject, "suggestedSentence", isInsert ? "" : ecTutorProblemSentence.getSuggestedSentence()));
                ecTutorProblemSentence.setSequence(JsonUtil.optInt(jsonObject, "sequence", isInsert ? 0 : ecTutorProblemSentence.getSequence().intValue()));

                if (isInsert) {
                    ecProgressDb.insertTutorProblemSentence(ecTutorProblemSentence);
                } else {
                    ecProgressDb.updateTutorProblemSentence(ecTutorProblemSentence);
                }

            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse problem sentence from json object.", e);
            }
            return ecTutorProblemSentence;
        }

        /**
         * Any failure propagates to call, which wraps JSON errors as UNHANDLED and so fails the
         * report.
         */
        private void getPronunciationWords(EcTutorReport ecTutorReport, JSONObject report) throws JSONException, EcException {
            JSONArray jsonArray = report.getJSONArray("studyWords");

            for (int i = 0; i < jsonArray.length(); i++) {
                parseStudyWordFromJson(jsonArray.getJSONObject(i));
            }
        }

        /**
         * Upserts a study word by its id, keeping stored values for absent keys on an existing
         * row.
         */
        private EcTutorStudyWord parseStudyWordFromJson(JSONObject studyWordJsonObject) throws EcException {
            EcTutorStudyWord ecTutorStudyWord;
            try {
                JSONObject jsonObject = studyWordJsonObject;

                long studyWordId = jsonObject.getLong("studyWordID");

                ecTutorStudyWord = ecProgressDb.loadTutorStudyWord(studyWordId);

                boolean isInsert = false;
                if (ecTutorStudyWord == null) {
                    ecTutorStudyWord = new EcTutorStudyWord();
                    ecTutorStudyWord.setStudyWordId(studyWordId);
                    isInsert = true;
                }

                ecTutorStudyWord.setReportId(JsonUtil.optLong(jsonObject, "reportID", isInsert ? 0L : ecTutorStudyWord.getReportId().longValue()));
                ecTutorStudyWord.setStudyWordLabel(JsonUtil.optString(jsonObject, "studyWordLabel", isInsert ? "" : ecTutorStudyWord.getStudyWordLabel()));
                ecTutorStudyWord.setSequence(JsonUtil.optInt(jsonObject, "sequence", isInsert ? 0 : ecTutorStudyWord.getSequence().intValue()));

                if (isInsert) {
                    ecProgressDb.inserTutorStudyWord(ecTutorStudyWord);
                } else {
                    ecProgressDb.updateTutorStudyWord(ecTutorStudyWord);
                }

            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Unable to parse study word from json", e);
            }

            return ecTutorStudyWord;
        }
    }
}
