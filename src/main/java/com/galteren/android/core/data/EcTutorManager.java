/*
 * Serves as the single entry point that UI code calls for tutoring data: lesson eligibility,
 * scheduling and cancelling tutor sessions, session reports, ratings, calendar and contact
 * bookkeeping, badge state, chat, and tutor lookups. Each public method builds a fresh processor
 * with the caller's Context and this manager, so the processors can reach back into the shared
 * base-manager state such as the active login and token. Most methods first run checkConditions,
 * then hand the work to one processor call; the "FromCache" variants route to the processor's
 * cache lookups instead of the network ones. A few methods wrap this in RxJava Observables, so the
 * checks and network work run only when the stream is subscribed. Callers obtain the object
 * through getInstance and go through init from the base manager.
 */
package com.galteren.android.core.data;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.db.content.EcTutorRatingReason;
import com.galteren.android.core.data.db.progress.EcAccountLessonEligibility;
import com.galteren.android.core.data.db.progress.EcAccountStatus;
import com.galteren.android.core.data.db.progress.EcLessonEligibility;
import com.galteren.android.core.data.db.progress.EcStaffStudentContactStatus;
import com.galteren.android.core.data.db.progress.EcTutorAccount;
import com.galteren.android.core.data.db.progress.EcTutorReport;
import com.galteren.android.core.data.db.progress.EcTutorSession;
import com.galteren.android.core.data.db.progress.EcTutorSessionCalendar;
import com.galteren.android.core.data.db.progress.EcTutorSessionContact;
import com.galteren.android.core.data.db.progress.EcTutorSessionCustomerRepAccount;
import com.galteren.android.core.data.processor.EcAccountLessonEligibilityProcessor;
import com.galteren.android.core.data.processor.EcAccountStatusProcessor;
import com.galteren.android.core.data.processor.EcStaffStudentContactStatusProcessor;
import com.galteren.android.core.data.processor.EcTimeSlotsProcessor;
import com.galteren.android.core.data.processor.EcTutorChatProcessor;
import com.galteren.android.core.data.processor.EcTutorChatStaffPresentProcessor;
import com.galteren.android.core.data.processor.EcTutorEventProcessor;
import com.galteren.android.core.data.processor.EcTutorProcessor;
import com.galteren.android.core.data.processor.EcTutorRatingReasonProcessor;
import com.galteren.android.core.data.processor.EcTutorSessionCalendarProcessor;
import com.galteren.android.core.data.processor.EcTutorSessionContactProcessor;
import com.galteren.android.core.data.processor.EcTutorSessionCustomerRepAccountProcessor;
import com.galteren.android.core.data.processor.EcTutorSessionProcessor;
import com.galteren.android.core.data.processor.EcTutorSessionRatingProcessor;
import com.galteren.android.core.data.processor.EcTutorSessionStateProcessor;
import com.galteren.android.core.data.processor.StudentRecentDialogProcessor;
import com.galteren.android.core.data.tutor.EcTimeSlot;
import com.galteren.android.core.newarchitecture.data.entity.TutorAccountEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatConfiguration;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatMessage;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatRoom;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ChatToken;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorAccount;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Observable;

import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * Stateless apart from what EcBaseManager holds; every method creates its processor per call, so
 * no processor outlives a single request.
 */
public class EcTutorManager extends EcBaseManager {

    /**
     * Lazily created by getInstance on first use and then reused for the whole process.
     */
    private static EcTutorManager instance = null;

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private EcTutorManager() {
        super();
    }

    /**
     * Adds nothing to the base initialisation; it only forwards the Context to EcBaseManager.
     */
    @Override
    public void init(Context context) {
        super.init(context);
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards. The null
     * check and assignment are not synchronized.
     */
    public static EcTutorManager getInstance() {
        if (instance == null) {
            instance = new EcTutorManager();
        }
        return instance;
    }

    /**
     * Single-type variant; runs no checkConditions and passes a null tutorAccountId through
     * unchanged to the processor.
     */
    public List<EcTimeSlot> searchTimeSlots(Context context, EcConstants.SessionType sessionType, Date fromDate, Long tutorAccountId) throws EcException {
        return new EcTimeSlotsProcessor(context, this).searchTimeSlots(sessionType, fromDate, tutorAccountId);
    }

    /**
     * List variant of the time-slot search; the processor receives the list of types as given.
     */
    public List<EcTimeSlot> searchTimeSlots(Context context, List<EcConstants.SessionType> sessionTypes, Date fromDate, Long tutorAccountId) throws EcException {
        return new EcTimeSlotsProcessor(context, this).searchTimeSlots(sessionTypes, fromDate, tutorAccountId);
    }

    /**
     * Reads the status of the active login's account; loadActiveLogin must return a login here, as
     * its result is dereferenced directly.
     */
    @Deprecated
    public EcAccountStatus getAccountStatus(Context context) throws EcException {
        checkConditions(context);
        return new EcAccountStatusProcessor(context, this).getAccountStatus(loadActiveLogin(context).getEcAccount());
    }

    /**
     * Same as getAccountStatus but asks the processor for its cached status instead of a fresh
     * one.
     */
    @Deprecated
    public EcAccountStatus getAccountStatusFromCache(Context context) throws EcException {
        checkConditions(context);
        return new EcAccountStatusProcessor(context, this).getAccountStatusFromCache(loadActiveLogin(context).getEcAccount());
    }

    /**
     * Eligibility for every lesson type of the active account, fetched through the processor's
     * non-cache path.
     */
    public EcAccountLessonEligibility getAccountLessonEligibility(Context context) throws EcException {
        checkConditions(context);
        return new EcAccountLessonEligibilityProcessor(
                context, this
        ).getAccountLessonEligibility(loadActiveLogin(context).getEcAccount());
    }

    /**
     * Cache counterpart of getAccountLessonEligibility, same account resolution.
     */
    public EcAccountLessonEligibility getAccountLessonEligibilityFromCache(Context context) throws EcException {
        checkConditions(context);
        return new EcAccountLessonEligibilityProcessor(
                context, this
        ).getAccountLessonEligibilityFromCache(loadActiveLogin(context).getEcAccount());
    }

    /**
     * Falls back to account id 0 when there is no active login, so the cache is still queried
     * rather than failing here. The same pattern is repeated for GL, LUT and OT below, each
     * delegating to its own cache getter.
     */
    public EcLessonEligibility getLtEligibility(Context context) throws EcException {
        checkConditions(context);
        long accountId = 0;
        EcLogin activeEcLogin = loadActiveLogin(context);
        if (activeEcLogin != null) {
            accountId = activeEcLogin.getAccountId();
        }
        return new EcAccountLessonEligibilityProcessor(context, this).getLtEligibilityFromCache(accountId);
    }

    public EcLessonEligibility getGlEligibility(Context context) throws EcException {
        checkConditions(context);
        long accountId = 0;
        EcLogin activeEcLogin = loadActiveLogin(context);
        if (activeEcLogin != null) {
            accountId = activeEcLogin.getAccountId();
        }
        return new EcAccountLessonEligibilityProcessor(context, this).getGlEligibilityFromCache(accountId);
    }

    public EcLessonEligibility getLutEligibility(Context context) throws EcException {
        checkConditions(context);
        long accountId = 0;
        EcLogin activeEcLogin = loadActiveLogin(context);
        if (activeEcLogin != null) {
            accountId = activeEcLogin.getAccountId();
        }
        return new EcAccountLessonEligibilityProcessor(context, this).getLutEligibilityFromCache(accountId);
    }

    public EcLessonEligibility getOTEligibility(Context context) throws EcException {
        checkConditions(context);
        long accountId = 0;
        EcLogin activeEcLogin = loadActiveLogin(context);
        if (activeEcLogin != null) {
            accountId = activeEcLogin.getAccountId();
        }
        return new EcAccountLessonEligibilityProcessor(context, this).getOTEligibilityFromCache(accountId);
    }

    /**
     * Applies earned experience points to the GL eligibility and persists it. Example: required
     * 50, earned 70 gives net -20, so credits go up by one and the new requirement is threshold
     * minus 20, say 100 - 20 = 80. Earned 30 instead gives net 20, which becomes the new
     * requirement with no credit. Only one credit is granted per call. Nothing is written when
     * there is no GL eligibility.
     */
    public void updateExperiencePoints(Context context, int experiencePoints) throws EcException {
        checkConditions(context);
        EcAccountLessonEligibilityProcessor ecAccountLessonEligibilityProcessor =
                new EcAccountLessonEligibilityProcessor(context, this);

        // Goes through getGlEligibility, which runs checkConditions again and uses account 0 when
        // nobody is logged in.
        EcLessonEligibility ecGlEligibility = getGlEligibility(context);
        if (ecGlEligibility != null) {
            int requiredExperiencePoints = ecGlEligibility.getRequiredExperiencePoints();

            // Zero counts as reaching the threshold: required 40, earned 40 gives net 0 and grants
            // a credit with the full threshold as the next requirement.
            int netRequiredExperiencePointsHolder = requiredExperiencePoints - experiencePoints;
            if (netRequiredExperiencePointsHolder <= 0) {
                // Threshold reached: grant a credit and carry the surplus into the next threshold
                int credits = ecGlEligibility.getCredits();
                ecGlEligibility.setCredits(credits + 1);
                requiredExperiencePoints = ecGlEligibility.getThresholdExperiencePoints() - Math.abs(netRequiredExperiencePointsHolder);
            }else{
                requiredExperiencePoints = netRequiredExperiencePointsHolder;
            }

            ecGlEligibility.setRequiredExperiencePoints(requiredExperiencePoints);
            // Writes the changed credits and requirement back; without this the change would stay
            // on the in-memory object only.
            ecAccountLessonEligibilityProcessor.updateLessonEligibility(ecGlEligibility);
        }

    }

    /**
     * The parameter object carries all search criteria; this method only adds the condition check.
     */
    public List<EcTutorSession> searchSession(Context context, EcTutorSessionProcessor.SearchSessionParameter parameter) throws EcException {
        checkConditions(context);
        return new EcTutorSessionProcessor(context, this).searchSession(parameter);
    }

    /**
     * Fetches the account's completed LT session; the report methods below depend on it.
     */
    public EcTutorSession getCompletedLtSession(Context context) throws EcException {
        checkConditions(context);
        return new EcTutorSessionProcessor(context, this).getCompletedLtSession();
    }

    /**
     * All booking details are passed through untouched; isReschedule and sessionId let the same
     * call move an existing session instead of creating a new one, as the processor decides.
     */
    public EcTutorSession scheduleTutorSession(Context context, EcConstants.SessionType sessionType, Date schedule, String phoneNumber, String skypeId, Long dialogId, boolean changeDialog, Long teacherId, boolean isReschedule, Long sessionId) throws EcException {
        checkConditions(context);
        return new EcTutorSessionProcessor(context, this).postSession(sessionType, schedule, phoneNumber, skypeId, dialogId, changeDialog,  teacherId, isReschedule, sessionId);
    }

    /**
     * Goes straight to the processor without a checkConditions call, unlike most methods here.
     */
    public Boolean cancelTutorSession(Context context, long sessionId, int transitionReasonId) throws EcException {
        return new EcTutorSessionProcessor(context, this).cancelSession(sessionId, transitionReasonId);
    }

    public EcTutorSession getTutorSession(Context context, long sessionId) throws EcException {
        checkConditions(context);
        return new EcTutorSessionProcessor(context, this).getSession(sessionId);
    }

    /**
     * The token from the base manager is read here and handed to the processor alongside the new
     * contact details.
     */
    public EcTutorSession putTutorSessionContact(Context context, long sessionId, EcConstants.SessionType sessionType, String phone, String skypeId) throws EcException {
        checkConditions(context);
        return new EcTutorSessionProcessor(context, this).putContact(sessionId, sessionType, phone, skypeId, getToken(context));
    }

    /**
     * Defaults to GL, LT and LUT starting now; OT is not included in this default, unlike
     * getLatestSessions below.
     */
    public EcTutorSession getNextTutorSession(Context context) throws EcException {
        return getNextTutorSession(context, EnumSet.of(
                EcConstants.SessionType.GL,
                EcConstants.SessionType.LT,
                EcConstants.SessionType.LUT
        ), new Date());
    }

    /**
     * Runs checkConditions, then again inside the three-argument overload it delegates to.
     */
    public EcTutorSession getNextTutorSession(Context context, EnumSet<EcConstants.SessionType> sessionTypes) throws EcException {
        checkConditions(context);
        return getNextTutorSession(context, sessionTypes, new Date());
    }

    public EcTutorSession getNextTutorSession(Context context, EnumSet<EcConstants.SessionType> sessionTypes, Date fromDate) throws EcException {
        checkConditions(context);
        return new EcTutorSessionProcessor(context, this).getNextSession(sessionTypes, fromDate);
    }

    public boolean hasScheduledLtFromCache(Context context) throws EcException {
        checkConditions(context);
        return new EcTutorSessionProcessor(context, this).hasScheduledLtFromCache();
    }

    /**
     * Looks up the completed LT session first; getReport throws UNHANDLED when none is found or it
     * is not completed.
     */
    public EcTutorReport getLtReport(Context context) throws EcException {
        EcTutorSession lTSession = getCompletedLtSession(context);
        return getReport(context, lTSession);
    }

    /**
     * The session still comes from getCompletedLtSession, the same lookup getLtReport uses; only
     * the report read itself goes to the cache.
     */
    public EcTutorReport getLtReportFromCache(Context context) throws EcException {
        EcTutorSession lTSession = getCompletedLtSession(context);
        return getReportFromCache(context, lTSession);
    }

    /**
     * A session is accepted only if its status equals COMPLETED's value; null or any other status
     * raises UNHANDLED before the processor is reached.
     */
    public EcTutorReport getReportFromCache(Context context, EcTutorSession session) throws EcException {
        checkConditions(context);
        if (session == null || session.getStatus() != EcConstants.SessionStatus.COMPLETED.getValue()) {
            throw new EcException(EcException.Code.UNHANDLED, "No completed LT session.");
        }
        return new EcTutorSessionProcessor(context, this).getReportFromCache(session);
    }

    /**
     * Same guard as getReportFromCache, followed by the processor's non-cache report fetch.
     */
    public EcTutorReport getReport(Context context, EcTutorSession session) throws EcException {
        checkConditions(context);
        if (session == null || session.getStatus() != EcConstants.SessionStatus.COMPLETED.getValue()) {
            throw new EcException(EcException.Code.UNHANDLED, "No completed LT session.");
        }
        return new EcTutorSessionProcessor(context, this).getReport(session);
    }

    /**
     * A report id of 0 is treated as no report and rejected with UNHANDLED.
     */
    public EcTutorReport getReport(Context context, long reportId) throws EcException {
        checkConditions(context);
        if (reportId == 0) {
            throw new EcException(EcException.Code.UNHANDLED, "No Report available.");
        }
        return new EcTutorSessionProcessor(context, this).getReport(reportId);
    }

    /**
     * Dereferences the active login directly, so it needs a logged-in account.
     */
    public EcTutorSession getLatestLtSessionFromCache(Context context) throws EcException {
        checkConditions(context);
        long accountId = loadActiveLogin(context).getAccountId();
        return new EcTutorSessionProcessor(context, this).getLatestLtSessionFromCache(accountId);
    }

    /**
     * Reports false instead of throwing: any EcException from the checks or the lookup is printed
     * and swallowed. True needs both an active login and a cached latest LT session.
     */
    public boolean hasLtFromCache(Context context) {
        boolean result = false;
        try {
            checkConditions(context);
            if(loadActiveLogin(context)!=null && getLatestLtSessionFromCache(context)!=null)
                result = true;
        } catch (EcException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Defaults checkStaleness to true.
     */
    public EcTutorSession getLatestLtSession(Context context) throws EcException {
        return getLatestLtSession(context, true);
    }

    /**
     * Returns null when no login is active; otherwise the processor decides, using checkStaleness,
     * how to get the latest session for that account.
     */
    public EcTutorSession getLatestLtSession(Context context, boolean checkStaleness) throws EcException {
        checkConditions(context);

        EcTutorSession ecTutorSession = null;
        EcLogin ecLogin =loadActiveLogin(context);
        if(ecLogin!=null){
            long accountId = ecLogin.getAccountId();
            ecTutorSession = new EcTutorSessionProcessor(context, this).getLatestSession(accountId, checkStaleness);
        }

        return ecTutorSession;
    }

    /**
     * Requires an active login, whose account id selects the latest LT session that the processor
     * treats as cancelled.
     */
    public EcTutorSession getLatestLtSessionWhenCancelled(Context context) throws EcException {
        checkConditions(context);
        long accountId = loadActiveLogin(context).getAccountId();
        return new EcTutorSessionProcessor(context, this).getLatestLtSessionWhenCancelled(accountId);
    }

    /**
     * True while three days have not yet passed since the first LT schedule, as judged by the
     * processor. Uses EcAccountManager's active account rather than loadActiveLogin, plus the
     * current token.
     */
    public boolean isPremiumFor3Days(Context context) throws EcException {
        checkConditions(context);
        EcAccount ecAccount = EcAccountManager.getInstance().getActiveAccount(context);
        long accountId = ecAccount.getAccountId();
        return !new EcTutorSessionProcessor(context, this).has3DaysElapsedAfterFirstLtSchedule(accountId, getToken(context));
    }

    /**
     * A null sessionType widens the search to GL, LT, LUT and OT. No status filter and no dialog
     * filter are applied.
     */
    public List<EcTutorSession> getLatestSessions(Context context, EcConstants.SessionType sessionType, int page, int pageSize) throws EcException {

        EnumSet<EcConstants.SessionType> sessionTypes;
        if(sessionType!=null)
            sessionTypes = EnumSet.of(sessionType);
        else
            sessionTypes = EnumSet.of(EcConstants.SessionType.GL, EcConstants.SessionType.LT, EcConstants.SessionType.LUT, EcConstants.SessionType.OT);

        return getLatestSessions(context,sessionTypes, null, page, pageSize);
    }

    /**
     * Same type resolution as getLatestSessions, but routed to the cache.
     */
    public List<EcTutorSession> getLatestSessionsFromCache(Context context, EcConstants.SessionType sessionType, int page, int pageSize) throws EcException {
        EnumSet<EcConstants.SessionType> sessionTypes;
        if(sessionType!=null)
            sessionTypes = EnumSet.of(sessionType);
        else
            sessionTypes = EnumSet.of(EcConstants.SessionType.GL, EcConstants.SessionType.LT, EcConstants.SessionType.LUT, EcConstants.SessionType.OT);
        return getLatestSessionsFromCache(context, sessionTypes, null, page, pageSize);
    }

    /**
     * Adds a null goLiveDialogId and forwards; the next overloads turn the single status into a
     * set.
     */
    public List<EcTutorSession> getLatestSessions(Context context, EnumSet<EcConstants.SessionType> sessionTypes, EcConstants.SessionStatus sessionStatus, int page, int pageSize) throws EcException {
        return getLatestSessions(context, sessionTypes, sessionStatus, null, page, pageSize);
    }

    public List<EcTutorSession> getLatestSessionsFromCache(Context context, EnumSet<EcConstants.SessionType> sessionTypes, EcConstants.SessionStatus sessionStatus, int page, int pageSize) throws EcException {
        return getLatestSessionsFromCache(context, sessionTypes, sessionStatus, null, page, pageSize);
    }

    /**
     * Earliest-first counterpart of the cached latest search; forwards with a null dialog id.
     */
    public List<EcTutorSession> getEarliestSessionsFromCache(Context context, EnumSet<EcConstants.SessionType> sessionTypes, EcConstants.SessionStatus sessionStatus, int page, int pageSize) throws EcException {
        return getEarliestSessionsFromCache(context, sessionTypes, sessionStatus, null, page, pageSize);
    }

    /**
     * A null status becomes an empty EnumSet rather than null, so the processor always receives a
     * set.
     */
    public List<EcTutorSession> getLatestSessions(Context context, EnumSet<EcConstants.SessionType> sessionTypes, EcConstants.SessionStatus sessionStatus, Long goLiveDialogId, int page, int pageSize) throws EcException {
        return getLatestSessions(context, sessionTypes, sessionStatus == null ? EnumSet.noneOf(EcConstants.SessionStatus.class) : EnumSet.of(sessionStatus), goLiveDialogId, page, pageSize);
    }

    /**
     * Final network overload that every getLatestSessions variant reaches; only this one runs
     * checkConditions.
     */
    public List<EcTutorSession> getLatestSessions(Context context, EnumSet<EcConstants.SessionType> sessionTypes, EnumSet<EcConstants.SessionStatus> sessionStatuses, Long goLiveDialogId, int page, int pageSize) throws EcException {
        checkConditions(context);
        return new EcTutorSessionProcessor(context, this).getLatestSession(sessionTypes, sessionStatuses, goLiveDialogId, page, pageSize);
    }

    /**
     * Same null-status-to-empty-set conversion as the network variant.
     */
    public List<EcTutorSession> getLatestSessionsFromCache(Context context, EnumSet<EcConstants.SessionType> sessionTypes, EcConstants.SessionStatus sessionStatus, Long goLiveDialogId, int page, int pageSize) throws EcException {
        return getLatestSessionsFromCache(context, sessionTypes, sessionStatus == null ? EnumSet.noneOf(EcConstants.SessionStatus.class) : EnumSet.of(sessionStatus), goLiveDialogId, page, pageSize);
    }

    /**
     * Final cached overload that the other getLatestSessionsFromCache variants reach.
     */
    public List<EcTutorSession> getLatestSessionsFromCache(Context context, EnumSet<EcConstants.SessionType> sessionTypes, EnumSet<EcConstants.SessionStatus> sessionStatuses, Long goLiveDialogId, int page, int pageSize) throws EcException {
        checkConditions(context);
        return new EcTutorSessionProcessor(context, this).getLatestSessionsFromCache(sessionTypes, sessionStatuses, goLiveDialogId, page, pageSize);
    }

    /**
     * Calls the processor's getLatestSessionsFromCache with the single status and a trailing
     * false; that flag is what separates it from the latest-first cached search here.
     */
    public List<EcTutorSession> getEarliestSessionsFromCache(Context context, EnumSet<EcConstants.SessionType> sessionTypes, EcConstants.SessionStatus sessionStatus, Long goLiveDialogId, int page, int pageSize) throws EcException {
        checkConditions(context);
        return new EcTutorSessionProcessor(context, this).getLatestSessionsFromCache(sessionTypes, sessionStatus, goLiveDialogId, page, pageSize, false);
    }

    public EcTutorSession getSessionById(Context context, long sessionId) throws EcException {
        checkConditions(context);
        return new EcTutorSessionProcessor(context, this).getSessionById(sessionId);
    }

    public EcTutorSession getSessionByIdFromCache(Context context, long sessionId) throws EcException {
        checkConditions(context);
        return new EcTutorSessionProcessor(context, this).getSessionByIdFromCache(sessionId);
    }

    /**
     * Asks whether a GL session is already scheduled for this dialog, using the processor's
     * non-cache path.
     */
    public boolean hasScheduledGL(Context context, long dialogId) throws EcException {
        checkConditions(context);
        return new EcTutorSessionProcessor(context, this).hasScheduledGL(dialogId);
    }

    public boolean hasScheduledGLFromCache(Context context, long dialogId) throws EcException {
        checkConditions(context);
        return new EcTutorSessionProcessor(context, this).hasScheduledGLFromCache(dialogId);
    }

    /**
     * ratingReasons holds the ids of the selected reasons and is passed through with the rating
     * and remarks.
     */
    public void rateSession(Context context, long sessionId, int rating, String remarks, List<Long> ratingReasons) throws EcException {
        checkConditions(context);
        new EcTutorSessionRatingProcessor(context, this).rateSession(sessionId, rating, remarks, ratingReasons);
    }

    /**
     * Uses the site language stored in Preferences when the caller gives none.
     */
    public List<EcTutorRatingReason> getRatingReasons(Context context) throws EcException {
        return getRatingReasons(context, new Preferences(context).getSiteLanguage());
    }

    public List<EcTutorRatingReason> getRatingReasons(Context context, String siteLanguage) throws EcException {
        checkConditions(context);
        return new EcTutorRatingReasonProcessor(context, this).getRatingReasons(siteLanguage);
    }

    /**
     * Cache counterpart; also defaults to the stored site language.
     */
    public List<EcTutorRatingReason> getRatingReasonsFromCache(Context context) throws EcException {
        return getRatingReasonsFromCache(context, new Preferences(context).getSiteLanguage());
    }

    public List<EcTutorRatingReason> getRatingReasonsFromCache(Context context, String siteLanguage) throws EcException {
        checkConditions(context);
        return new EcTutorRatingReasonProcessor(context, this).getRatingReasonsFromCache(siteLanguage);
    }

    /**
     * staffType is passed through as given; it is not validated here.
     */
    public void sendAddTutorToContactEvent(Context context, long tutorAccountId, String staffType) throws EcException {
        checkConditions(context);
        new EcTutorEventProcessor(context, this).sendAddTutorToContactEvent(tutorAccountId, staffType);
    }

    /**
     * The calendar and contact bookkeeping methods below call their processors without
     * checkConditions.
     */
    public boolean isTutorSessionAddedToCalendar(Context context, long sessionId, Date schedule) throws EcException {
        return new EcTutorSessionCalendarProcessor(context, this).isTutorSessionAddedToCalender(sessionId, schedule);
    }

    public void addTutorSessionToCalendar(Context context, EcTutorSessionCalendar ecTutorSessionCalendar) throws EcException {
        new EcTutorSessionCalendarProcessor(context, this).addTutorSessionToCalendar(ecTutorSessionCalendar);
    }

    public boolean isTutorAddedToContact(Context context,long sessionId,long tutorAccountId) throws EcException{
        return new EcTutorSessionContactProcessor(context, this).isTutorAddedToContact(sessionId,tutorAccountId);
    }

    public void addTutorToContact(Context context,EcTutorSessionContact ecTutorSessionContact) throws EcException{
        new EcTutorSessionContactProcessor(context, this).addTutorToContact(ecTutorSessionContact);
    }

    /**
     * Removes the stored session contact record through the same processor that adds it.
     */
    public void deleteTutorToContact(Context context,EcTutorSessionContact ecTutorSessionContact) throws EcException{
        new EcTutorSessionContactProcessor(context, this).deleteTutorToContact(ecTutorSessionContact);
    }

    /**
     * Returns the contact record for this session and tutor pair as the processor finds it.
     */
    public EcTutorSessionContact getTutorSessionContact(Context context,long sessionId,long tutorAccountId) throws EcException {
        EcTutorSessionContactProcessor ecTutorSessionContactProcessor =  new EcTutorSessionContactProcessor(context, this);
        return ecTutorSessionContactProcessor.getTutorSessionContact(sessionId, tutorAccountId);
    }

    /**
     * Loads the customer-service account linked to a session by its id.
     */
    public EcTutorSessionCustomerRepAccount loadCsrAccount(Context context, long csrAccountId) throws EcException {
        checkConditions(context);
        return new EcTutorSessionCustomerRepAccountProcessor(context, this).loadCsrAccount(csrAccountId);
    }

    /**
     * Cache read that skips checkConditions; the network variant below runs it.
     */
    public EcStaffStudentContactStatus getStaffStudentContactStatusFromCache(Context context,long staffId,String contactType) throws EcException{
        return new EcStaffStudentContactStatusProcessor(context, this).getStaffStudentContactStatusFromCache(staffId,contactType);
    }

    public EcStaffStudentContactStatus getStaffStudentContactStatusFromNetwork(Context context,long staffId,String contactType,String staffType) throws EcException{
        checkConditions(context);
        return new EcStaffStudentContactStatusProcessor(context, this).getStaffStudentContactStatusFromNetwork(staffId,contactType,staffType);
    }

    /**
     * Picks whose contact status to ask for: by default the session's tutor with the TUTOR staff
     * type, but when Config selects the CSR contact type, the session's CSR account id with the
     * CSR type. Always uses the network lookup. Returns null for a null session or when the lookup
     * throws, after printing the stack trace.
     */
    public EcStaffStudentContactStatus getStaffStudentContactStatus(Context context, EcTutorSession ecTutorSession, String contactType) {

        EcStaffStudentContactStatus ecStaffStudentContactStatus = null;
        if(ecTutorSession!=null) {
            EcTutorAccount ecTutorAccount = ecTutorSession.getEcTutorAccount();
            // Read before the CSR check, so the tutor account must be present even when the CSR id
            // ends up being used.
            long staffId = ecTutorAccount.getTutorAccountId();
            String staffType = EcConstants.SkypeStaffType.TUTOR.getValue();
            if (Config.isSkypeContactTypeCsr(context)) {
                staffId = ecTutorSession.getCsrAccountId();
                staffType = EcConstants.SkypeStaffType.CSR.getValue();
            }
            try {
                ecStaffStudentContactStatus = getStaffStudentContactStatusFromNetwork(context, staffId, contactType, staffType);
            } catch (EcException e) {
                e.printStackTrace();
            }
        }
        return ecStaffStudentContactStatus;
    }

    /**
     * Unlike isUserCanScheduleGL, also counts spare credits: not eligible but with 2 credits still
     * gives true. Failures are reported to Crashlytics and yield false.
     */
    public boolean hasEnoughExperienceForGL(Context context){
        boolean result = false;
        try {
            EcLessonEligibility ecGlEligibility = getGlEligibility(context);
            if (ecGlEligibility != null) {
                if(ecGlEligibility.getIsEligible() || ecGlEligibility.getCredits()>0)
                    result = true;
            }
        } catch (EcException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Uses only the eligible flag, ignoring credits. Goes through getInstance, which returns this
     * same singleton. Errors are printed and treated as not allowed.
     */
    public boolean isUserCanScheduleGL(Context context) {
        boolean result = false;
        try {
            EcLessonEligibility lessonEligibility = EcTutorManager.getInstance().getGlEligibility(context);
            if (lessonEligibility != null) {
                result = lessonEligibility.getIsEligible();
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same pattern as the GL check, using the OT eligibility.
     */
    public boolean isUserCanScheduleOT(Context context) {
        boolean result = false;
        try {
            EcLessonEligibility lessonEligibility = EcTutorManager.getInstance().getOTEligibility(context);
            if (lessonEligibility != null) {
                result = lessonEligibility.getIsEligible();
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same pattern, using the LT eligibility.
     */
    public boolean isUserCanScheduleLT(Context context) {
        boolean result = false;
        try {
            EcLessonEligibility lessonEligibility = EcTutorManager.getInstance().getLtEligibility(context);
            if (lessonEligibility != null) {
                result = lessonEligibility.getIsEligible();
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same pattern, using the LUT eligibility.
     */
    public boolean isUserCanScheduleLUT(Context context) {
        boolean result = false;
        try {
            EcLessonEligibility lessonEligibility = EcTutorManager.getInstance().getLutEligibility(context);
            if (lessonEligibility != null) {
                result = lessonEligibility.getIsEligible();
            }
        } catch (EcException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A null session raises UNHANDLED rather than being ignored. The processor gets the badgeSeen
     * flag plus a fixed false for its third argument.
     */
    public void upsertSessionState(Context context, EcTutorSession ecTutorSession, boolean badgeSeen) throws EcException{
        checkConditions(context);
        if(ecTutorSession!=null)
            new EcTutorSessionProcessor(context, this).upsertSessionState(ecTutorSession, badgeSeen, false);
        else
            throw new EcException(EcException.Code.UNHANDLED, "EcTutorSession is null");
    }

    /**
     * Changes only the stored session state's status through the session-state processor; null is
     * rejected like in upsertSessionState.
     */
    public void updateSessionStateStatus(Context context, EcTutorSession ecTutorSession, int status) throws EcException{
        checkConditions(context);
        if(ecTutorSession!=null)
            new EcTutorSessionStateProcessor(context, this).updateStatus(ecTutorSession, status);
        else
            throw new EcException(EcException.Code.UNHANDLED, "EcTutorSession is null");
    }

    /**
     * Account id 0 is used when no login is active, mirroring the eligibility getters.
     */
    public boolean allBadgesSeen(Context context) throws EcException{
        checkConditions(context);
        long accountId = 0;
        EcLogin activeEcLogin = loadActiveLogin(context);
        if (activeEcLogin != null) {
            accountId = activeEcLogin.getAccountId();
        }
        return new EcTutorSessionStateProcessor(context, this).allBadgesSeen(accountId);
    }

    /**
     * Marks every session-state badge of the account as seen, with the same account-0 fallback.
     */
    public void updateAllSessionStateBadgeSeen(Context context) throws EcException{
        checkConditions(context);
        long accountId = 0;
        EcLogin activeEcLogin = loadActiveLogin(context);
        if (activeEcLogin != null) {
            accountId = activeEcLogin.getAccountId();
        }
        new EcTutorSessionStateProcessor(context, this).updateAllSessionStateBadgeSeen(accountId);
    }

    /**
     * Marks the badge of one session as seen; null sessions raise UNHANDLED.
     */
    public void badgeSeen(Context context, EcTutorSession ecTutorSession) throws EcException{
        checkConditions(context);
        if(ecTutorSession!=null)
            new EcTutorSessionStateProcessor(context, this).badgeSeen(ecTutorSession);
        else
            throw new EcException(EcException.Code.UNHANDLED, "EcTutorSession is null");
    }

    /**
     * Network-only read of present chat staff; it returns an Integer, so callers should allow for
     * null.
     */
    public Integer getChatStaffPresent(Context context) throws EcException {
        checkConditions(context);
        return new EcTutorChatStaffPresentProcessor(context, this).getChatPresentStaffFromNetwork();
    }

    public ChatAccount getChatAccount(Context context) throws EcException {
        checkConditions(context);
        return new EcTutorChatProcessor(context, this).getChatAccount();
    }

    /**
     * Synchronized on this singleton, together with postChatRoom, so two create calls through this
     * manager never run at the same time, even a room post and an account post.
     */
    public synchronized ChatAccount postChatAccount(Context context) throws EcException {
        checkConditions(context);
        return new EcTutorChatProcessor(context, this).postChatAccount();
    }

    public ChatRoom getChatRoom(Context context) throws EcException {
        checkConditions(context);
        return new EcTutorChatProcessor(context, this).getChatRoom();
    }

    /**
     * script, sessionType and dialogId are forwarded as given to create the room.
     */
    public synchronized ChatRoom postChatRoom(Context context, int script, EcConstants.SessionType sessionType, Long dialogId)  throws EcException {
        checkConditions(context);
        return new EcTutorChatProcessor(context, this).postChatRoom(script, sessionType, dialogId);
    }

    public ChatToken getChatToken(Context context) throws EcException {
        checkConditions(context);
        return new EcTutorChatProcessor(context, this).getChatToken();
    }

    public ChatConfiguration getChatConfiguration(Context context) throws EcException {
        checkConditions(context);
        return new EcTutorChatProcessor(context, this).getChatConfiguration();
    }

    /**
     * Returns the message as the processor gives it back after persisting.
     */
    public ChatMessage persistChatMessage(Context context, ChatMessage chatMessage) throws EcException {
        checkConditions(context);
        return new EcTutorChatProcessor(context, this).persistChat(chatMessage);
    }

    /**
     * count and offset page through stored messages; no bounds are checked here.
     */
    public List<ChatMessage> getChatMessages(Context context, int count, int offset) throws EcException {
        checkConditions(context);
        return new EcTutorChatProcessor(context, this).getChatMessages(count, offset);
    }

    public ChatMessage getChatMessage(Context context, long messageId) throws EcException {
        checkConditions(context);
        return new EcTutorChatProcessor(context, this).getMessage(messageId);
    }

    /**
     * Signals the start of the chat in the given room; nothing is returned.
     */
    public void putStartChat(Context context, long chatRoomId) throws EcException {
        checkConditions(context);
        new EcTutorChatProcessor(context, this).putStartChat(chatRoomId);
    }

    public int getChatStaffPresentCount(Context context) throws EcException {
        checkConditions(context);
        return new EcTutorChatProcessor(context, this).getChatStaffPresentCount();
    }

    /**
     * Cache counterpart of getChatStaffPresentCount.
     */
    public int getChatStaffPresentCountFromCache(Context context) throws EcException {
        checkConditions(context);
        return new EcTutorChatProcessor(context, this).getChatStaffPresentCountFromCache();
    }

    /**
     * The checks run inside fromCallable, so nothing happens until subscription and a failing
     * check arrives as onError instead of a thrown exception. The emitted value only triggers the
     * flatMap into the processor's network stream, and each tutor account is wrapped in a
     * TutorAccountEntity and exposed as the TutorAccount contract.
     */
    public Observable<TutorAccount> getRecommendedTutors(Context context, Date startDate, Date endDate, String siteLanguage, List<EcConstants.SessionType> offerType, EcConstants.SessionType offerToBook, String excludeTutorAccountIds, int page, int pageSize) {
        return
            Observable
                .fromCallable(() -> {
                    // Placeholder value; the callable only runs the condition checks
                    checkConditions(context);
                    return Model.IRRELEVANT_VALUE;
                })
                .flatMap(ignored -> new EcTutorProcessor(context, this).getRecommendedTutorsFromNetwork(startDate, endDate, siteLanguage, offerType, offerToBook, excludeTutorAccountIds, page, pageSize))
                .map(ecTutorAccount -> (TutorAccount) new TutorAccountEntity(ecTutorAccount));
    }

    /**
     * Same deferred-check pattern as getRecommendedTutors, for a single tutor's details.
     */
    public Observable<TutorAccount> getTutorDetails(final Context context, Long tutorId, String siteLanguage) {
        return
            Observable
                .fromCallable(() -> {
                    // Runs on subscription; an EcException here ends the stream with an error
                    // before the processor is built.
                    checkConditions(context);
                    return Model.IRRELEVANT_VALUE;
                })
                .flatMap(ignored -> new EcTutorProcessor(context, this).getTutorDetailsFromNetwork(tutorId, siteLanguage))
                .map(ecTutorAccount -> (TutorAccount) new TutorAccountEntity(ecTutorAccount));
    }

    /**
     * Runs no checkConditions; paging and session type pass straight through to the dialog
     * processor.
     */
    public List<EcDialog> getRecentDialogWOutGoLive(Context context, EcConstants.SessionType sessionType, int page, int pageSize) throws EcException {
        return new StudentRecentDialogProcessor(context, this).getStudentRecentDialogs(sessionType, page, pageSize);
    }

    /**
     * Unlike searchTimeSlots, also passes dateRange to bound how far from fromDate the processor
     * searches.
     */
    public List<EcTimeSlot> getTutorAvailableTimeSlot(Context context, Date fromDate, List<EcConstants.SessionType> sessionTypes, Long tutorAccountId, int dateRange) throws EcException {
        return new EcTimeSlotsProcessor(context, this).searchTimeSlots(sessionTypes, fromDate, dateRange, tutorAccountId);
    }

    /**
     * Deferred until subscription like the other Observable methods, but without a checkConditions
     * call; the loaded account is wrapped through the TutorAccountEntity constructor.
     */
    public Observable<TutorAccount> getTutorAccountById(Context context, Long tutorAccountId) {
        return Observable.fromCallable(() -> new EcTutorProcessor(context, this).loadTutorAccount(tutorAccountId))
                .map(TutorAccountEntity::new);
    }
}
