/*
 * Routes reads and writes of learner progress for the current account through short-lived
 * processor objects, and builds the JSON progress events that are later queued and sent. Most
 * public methods follow one shape: run checkConditions, resolve an account id from
 * loadActiveLogin, construct a new processor with the context and this manager, and return that
 * processor's result. Account resolution comes in three strictness levels: some methods fall back
 * to account id 0 when no login exists, some reject a missing or id-0 login with NO_ACTIVE_LOGIN,
 * and some read the login's account id with no check at all. Network loaders fall back to the
 * cache only for specific EcException codes and rethrow the rest. Event factories return PENDING
 * EcEvent objects that the caller must pass to queueEvent, which stamps the account id, before
 * flushEvents or sendEvents can send them.
 */
package com.galteren.android.core.data;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcClassGoal;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialog.DifficultyLevel;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcActivitySummary;
import com.galteren.android.core.data.db.progress.EcClassLeaderBoard;
import com.galteren.android.core.data.db.progress.EcClassReport;
import com.galteren.android.core.data.db.progress.EcCompletedActivity;
import com.galteren.android.core.data.db.progress.EcCourseProgress;
import com.galteren.android.core.data.db.progress.EcDialogPaywallHit;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcEvent;
import com.galteren.android.core.data.db.progress.EcInfoExperiencePoints;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcLearnedWord;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.data.db.progress.EcTutorCourseRecommendation;
import com.galteren.android.core.data.db.progress.EcTutorDialogRecommendation;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.data.processor.AccessedContentProcessor;
import com.galteren.android.core.data.processor.EcActivityProgressProcessor;
import com.galteren.android.core.data.processor.EcActivitySummaryProcessor;
import com.galteren.android.core.data.processor.EcClassDialogsProgressProcessor;
import com.galteren.android.core.data.processor.EcClassLeaderBoardProcessor;
import com.galteren.android.core.data.processor.EcClassProcessor;
import com.galteren.android.core.data.processor.EcClassReportProcessor;
import com.galteren.android.core.data.processor.EcCourseProgressProcessor;
import com.galteren.android.core.data.processor.EcDialogActivityProgressProcessor;
import com.galteren.android.core.data.processor.EcDialogPaywallHitProcessor;
import com.galteren.android.core.data.processor.EcDialogProgressMacroProcessor;
import com.galteren.android.core.data.processor.EcDialogProgressProcessor;
import com.galteren.android.core.data.processor.EcEventProcessor;
import com.galteren.android.core.data.processor.EcInfoExperiencePointsProcessor;
import com.galteren.android.core.data.processor.EcLoadContentAccessProcessor;
import com.galteren.android.core.data.processor.EcRecommendedCourseProcessor;
import com.galteren.android.core.data.processor.EcRecommendedDialogProcessor;
import com.galteren.android.core.data.processor.EcSharedDialogProcessor;
import com.galteren.android.core.data.processor.EcTrendingDialogNotifProcessor;
import com.galteren.android.core.data.processor.EcTutorSessionProcessor;
import com.galteren.android.core.data.processor.EcXmlResultProcessor;
import com.galteren.android.core.newarchitecture.data.entity.ClassGoalEntity;
import com.galteren.android.core.newarchitecture.data.entity.ClassLeaderBoardEntity;
import com.galteren.android.core.newarchitecture.data.entity.ClassReportEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassGoal;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassLeaderBoard;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassReport;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newdesign.events.EcExperienceChangedEvent;
import com.galteren.android.core.speakresult.SpeakResult;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcConstants.ActivityType;
import com.galteren.android.core.util.EcConstants.EventStatus;
import com.galteren.android.core.util.EcConstants.ProgressStatus;
import com.galteren.android.core.util.EcLogger;

import de.greenrobot.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no progress state of its own: loadActiveLogin, checkConditions and init come from
 * EcBaseManager's hierarchy, and every processor here gets this manager as its second constructor
 * argument. As a result, all shared state lives either in that base class or behind the
 * processors.
 */
public class EcProgressManager extends EcBaseManager {
    /**
     * The single shared manager. getInstance creates it lazily, and nothing in this class ever
     * clears it.
     */
    private static EcProgressManager instance = null;

    /**
     * Private, so getInstance is the only way to obtain the manager. The constructor sets nothing;
     * any setup has to happen through init(Context).
     */
    private EcProgressManager() {

    }

    /**
     * Creates the manager on the first call and returns that same object on every later call.
     * Callers still need init(Context) for the base class's setup, because the constructor does
     * none.
     */
    public static EcProgressManager getInstance() {
        if (instance == null) {
            instance = new EcProgressManager();
        }

        return instance;
    }

    /**
     * Overrides init without adding anything. All initialisation is the base class's, and the
     * manager has no extra fields to set up besides the static instance.
     */
    @Override
    public void init(Context context) {
        super.init(context);
    }

    /**
     * Returns macro progress keyed by the same EcDialog objects passed in. With login disabled in
     * Config, the whole request goes to the cache loader, which skips the null and empty checks
     * made here. Otherwise, a null list or an empty list fails with ASSERT, and a missing login or
     * one with account id 0 fails with NO_ACTIVE_LOGIN, all before any network work starts.
     */
    public Map<EcDialog, EcDialogProgress> loadDialogProgressMacro(Context context, List<EcDialog> ecDialogs) throws EcException {
        Map<EcDialog, EcDialogProgress> ecDialogProgressMap = null;

        if (Config.getDisableLogin(context)) {
            ecDialogProgressMap = loadDialogProgressMacroFromCache(context, ecDialogs);
        } else {
            if (ecDialogs == null) {
                throw new EcException(EcException.Code.ASSERT, "ecDialogs is null");
            }

            if (ecDialogs.size() == 0) {
                throw new EcException(EcException.Code.ASSERT, "ecDialogs is an empty list.");
            }

            checkConditions(context, ecDialogs);

            EcLogin ecLogin = loadActiveLogin(context);

            // The second clause runs only for a non-null login, so a login whose account id is 0
            // is rejected exactly like having no login at all.
            if (ecLogin == null || ecLogin != null && ecLogin.getAccountId() == 0L) {
                throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Expecting for non-anonymous active login. Please re-authenticate.");
            }

            EcDialogProgressMacroProcessor ecDialogProgressMacroProcessor = new EcDialogProgressMacroProcessor(context, this);

            // The network is tried first. Every failure is logged as a warning, but only an
            // OFFLINE code switches to the cached map for the same dialogs and account; any other
            // code, such as an HTTP error, is rethrown unchanged after the warning.
            try {
                ecDialogProgressMap = ecDialogProgressMacroProcessor.loadDialogProgressMacro(ecDialogs, ecLogin.getAccountId());
            } catch (EcException e) {
                EcLogger.warn(getClass(), "Failed loading dialog progress macro from network.", e);

                if (e.getCode() == EcException.Code.OFFLINE) {
                    ecDialogProgressMap = ecDialogProgressMacroProcessor.loadDialogProgressMacroFromCache(ecDialogs, ecLogin.getAccountId());
                } else {
                    throw e;
                }
            }
        }

        return ecDialogProgressMap;
    }
    
    /**
     * Takes raw dialog ids instead of EcDialog objects and returns a list instead of a map. There
     * is no cache fallback and no check for account id 0, so it requires an active login, whose
     * account id is read directly.
     */
    public List<EcDialogProgress> loadDialogProgressMacroByIds(Context context, List<Long> dialogIds) throws EcException {
        
        checkConditions(context);
        long accountId = loadActiveLogin(context).getAccountId();
        
        EcDialogProgressMacroProcessor ecDialogProgressMacroProcessor = new EcDialogProgressMacroProcessor(context, this);
        
        return ecDialogProgressMacroProcessor.loadDialogProgressMacroByIds(dialogIds, accountId);
        
    }

    /**
     * Reads cached macro progress without any network call. It also serves as the disabled-login
     * path of loadDialogProgressMacro. With no login, it reads the cache under account id 0
     * instead of rejecting the call, so it runs with or without a user signed in.
     */
    public Map<EcDialog, EcDialogProgress> loadDialogProgressMacroFromCache(Context context, List<EcDialog> ecDialogs) throws EcException {
        checkConditions(context, ecDialogs);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogProgressMacroProcessor ecDialogProgressMacroProcessor = new EcDialogProgressMacroProcessor(context, this);

        Map<EcDialog, EcDialogProgress> ecDialogProgressMap = ecDialogProgressMacroProcessor.loadDialogProgressMacroFromCache(ecDialogs, accountId);

        return ecDialogProgressMap;
    }

    /**
     * Reads one page of cached dialog progress, anchored on the given entry and filtered by
     * progress status. pageSize, the filter and the anchor go to the processor unchanged; this
     * layer only resolves the account, using 0 when there is no login.
     */
    public List<EcDialogProgress> loadDialogProgressMacroRecentDownFromCache(Context context, EcDialogProgress ecDialogProgress, ProgressStatus filter, int pageSize) throws EcException {
        checkConditions(context);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogProgressMacroProcessor ecDialogProgressMacroRecentProcessor = new EcDialogProgressMacroProcessor(context, this);

        List<EcDialogProgress> ecDialogProgressList = ecDialogProgressMacroRecentProcessor.loadDialogProgressMacroRecentDownFromCache(ecDialogProgress, accountId, filter, pageSize);

        return ecDialogProgressList;
    }

    /**
     * Same page read as the status overload, but with a second entry, ecDialogProgressLast, handed
     * to the processor next to the anchor. It can bound the page at both ends.
     */
    public List<EcDialogProgress> loadDialogProgressMacroRecentDownFromCache(Context context, EcDialogProgress ecDialogProgress, EcDialogProgress ecDialogProgressLast, ProgressStatus filter, int pageSize) throws EcException {
        checkConditions(context);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogProgressMacroProcessor ecDialogProgressMacroRecentProcessor = new EcDialogProgressMacroProcessor(context, this);

        List<EcDialogProgress> ecDialogProgressList = ecDialogProgressMacroRecentProcessor.loadDialogProgressMacroRecentDownFromCache(ecDialogProgress, ecDialogProgressLast, accountId, filter, pageSize);

        return ecDialogProgressList;
    }

    /**
     * Same anchored page read, filtered by dialog difficulty level instead of by progress status.
     * Account resolution is unchanged: 0 without a login.
     */
    public List<EcDialogProgress> loadDialogProgressMacroRecentDownFromCache(Context context, EcDialogProgress ecDialogProgress, DifficultyLevel difficulty, int pageSize) throws EcException {
        checkConditions(context);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogProgressMacroProcessor ecDialogProgressMacroRecentProcessor = new EcDialogProgressMacroProcessor(context, this);

        List<EcDialogProgress> ecDialogProgressList = ecDialogProgressMacroRecentProcessor.loadDialogProgressMacroRecentDownFromCache(ecDialogProgress, accountId, difficulty, pageSize);

        return ecDialogProgressList;
    }

    /**
     * Shortcut for the difficulty overload that passes DifficultyLevel.ALL, so callers that want
     * no explicit difficulty restriction can skip the argument.
     */
    public List<EcDialogProgress> loadDialogProgressMacroRecentDownFromCache(Context context, EcDialogProgress ecDialogProgress, int pageSize) throws EcException {
        return (loadDialogProgressMacroRecentDownFromCache(context, ecDialogProgress, DifficultyLevel.ALL, pageSize));
    }

    /**
     * Counterpart of the status-filtered down read. It passes the same anchor, account, filter and
     * page size to the processor's Up method, so the two together page in opposite directions from
     * one entry.
     */
    public List<EcDialogProgress> loadDialogProgressMacroRecentUpFromCache(Context context, EcDialogProgress ecDialogProgress, ProgressStatus filter, int pageSize) throws EcException {
        checkConditions(context);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogProgressMacroProcessor ecDialogProgressMacroRecentProcessor = new EcDialogProgressMacroProcessor(context, this);

        List<EcDialogProgress> ecDialogProgressList = ecDialogProgressMacroRecentProcessor.loadDialogProgressMacroRecentUpFromCache(ecDialogProgress, accountId, filter, pageSize);

        return ecDialogProgressList;
    }

    /**
     * Never throws for a missing or anonymous login. The list simply stays empty and the processor
     * is not called. For a real account, the processor's results are copied into a new ArrayList,
     * so the caller owns and may modify the returned list. Unlike most processor calls here, this
     * one also receives the context as an argument.
     */
    public List<EcCourseProgress> loadRecentCourseProgressMacro(Context context, Date dateAccessed, int offset, int pageSize) throws EcException {
        checkConditions(context);

        List<EcCourseProgress> ecCourseProgressList = new ArrayList<EcCourseProgress>();
        long accountId = 0L;
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        if (accountId != 0L) {
            EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
            List<EcCourseProgress> retrievedList = ecCourseProgressProcessor.loadRecentCourseProgressMacro(context, dateAccessed, offset, pageSize, accountId);

            ecCourseProgressList.addAll(retrievedList);
        }

        return ecCourseProgressList;
    }

    /**
     * Returns progress for the given course ids, with the same empty-result rule for missing or
     * id-0 logins. The returned list is newly created here, not the processor's own list.
     */
    public List<EcCourseProgress> loadCoursesProgress(Context context, List<Long> courseIds) throws EcException {
        checkConditions(context);

        List<EcCourseProgress> ecCourseProgressList = new ArrayList<EcCourseProgress>();
        long accountId = 0L;
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        if (accountId != 0L) {
            EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
            List<EcCourseProgress> retrievedList = ecCourseProgressProcessor.loadCoursesProgress(courseIds, accountId);

            ecCourseProgressList.addAll(retrievedList);
        }

        return ecCourseProgressList;
    }

    /**
     * Map form of loadCoursesProgress, keyed by course id. A missing or anonymous login yields an
     * empty, modifiable HashMap rather than null, so callers can look up keys without null checks.
     */
    public Map<Long, EcCourseProgress> loadCoursesProgressMap(Context context, List<Long> courseIds) throws EcException {
        checkConditions(context);

        Map<Long, EcCourseProgress> ecCourseProgressMap = new HashMap<Long, EcCourseProgress>();
        long accountId = 0L;
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        if (accountId != 0L) {
            EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
            Map<Long, EcCourseProgress> retrievedMap = ecCourseProgressProcessor.loadCoursesProgressMap(courseIds, accountId);

            ecCourseProgressMap.putAll(retrievedMap);
        }

        return ecCourseProgressMap;
    }

    /**
     * Body of loadCoursesMacroProgress. It is a separate method so the Completable's callable can
     * throw the checked EcException. For a missing or id-0 login it returns without calling the
     * processor, so the Completable still completes normally.
     */
    private void lambdaLoadCoursesMacroProgress(Context context, List<Long> courseIds) throws EcException {
        checkConditions(context);

        long accountId = 0L;
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        if (accountId != 0L) {
            EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
            ecCourseProgressProcessor.loadCoursesMacroProgress(accountId, courseIds);
        }
    }

    /**
     * Nothing runs until subscription. The work then runs on the subscribing thread, or whatever
     * scheduler the caller applies, and any EcException becomes the Completable's error.
     * Model.IRRELEVANT_VALUE only satisfies the Callable signature and is discarded by
     * Completable.fromCallable.
     */
    public Completable loadCoursesMacroProgress(Context context, List<Long> courseIds) {
        return Completable.fromCallable(() -> {
            lambdaLoadCoursesMacroProgress(context, courseIds);
            return Model.IRRELEVANT_VALUE;
        });
    }

    /**
     * Cache-only counterpart of loadCoursesProgressMap. A missing or anonymous login gives the
     * same empty-map result, and only real accounts query the cache.
     */
    public Map<Long, EcCourseProgress> loadCoursesProgressMapFromCache(Context context, List<Long> courseIds) throws EcException {
        checkConditions(context);

        Map<Long, EcCourseProgress> ecCourseProgressMap = new HashMap<Long, EcCourseProgress>();
        long accountId = 0L;
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        if (accountId != 0L) {
            EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
            Map<Long, EcCourseProgress> retrievedMap = ecCourseProgressProcessor.loadCoursesProgressMapFromCache(courseIds, accountId);

            ecCourseProgressMap.putAll(retrievedMap);
        }

        return ecCourseProgressMap;
    }

    /**
     * Triggers the processor's macro load for a single course and returns nothing. Unlike the bulk
     * course loaders above, a missing or anonymous login is an error here, not an empty result.
     */
    public void loadCourseProgressMacro(Context context, long courseId) throws EcException {
        checkConditions(context);
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin == null || ecLogin != null && ecLogin.getAccountId() == 0L) {
            throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Expecting for non-anonymous active login. Please re-authenticate.");
        }

        long accountId = ecLogin.getAccountId();
        EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
        ecCourseProgressProcessor.loadCourseMacroProgress(accountId, courseId);
    }

    /**
     * Uses skipCacheCheck false, so a cache that the processor reports as up to date is returned
     * without any network call.
     */
    public EcCourseProgress loadCourseProgress(Context context, long courseId) throws EcException {
        return loadCourseProgress(context, courseId, false);
    }

    /**
     * Chooses between network and cache. If skipCacheCheck is false and the processor reports the
     * cache as updated, the cached value is returned directly. Otherwise the network is tried, and
     * on any EcException the cached copy is returned instead. The original exception is rethrown
     * only when the cache also yields null. A missing or anonymous login is rejected before either
     * path runs.
     */
    public EcCourseProgress loadCourseProgress(Context context, long courseId, boolean skipCacheCheck) throws EcException {
        checkConditions(context);
        EcCourseProgress ecCourseProgressRet = null;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin == null || ecLogin != null && ecLogin.getAccountId() == 0L) {
            throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Expecting for non-anonymous active login. Please re-authenticate.");
        }

        long accountId = ecLogin.getAccountId();

        if (skipCacheCheck || !hasUpdatedCacheForCourseProgress(context, courseId, accountId)) {
            try {
                EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
                ecCourseProgressRet = ecCourseProgressProcessor.loadCourseProgress(courseId, accountId);
            } catch (EcException e) {
                // Example: offline with a cached entry for the course returns that entry and hides
                // the failure. Offline with nothing cached surfaces the network exception, not a
                // cache error.
                ecCourseProgressRet = loadCourseProgressFromCache(context, courseId);

                if (ecCourseProgressRet == null) {
                    throw e;
                }
            }
        } else {
            ecCourseProgressRet = loadCourseProgressFromCache(context, courseId);
        }

        return ecCourseProgressRet;
    }

    /**
     * Requires an active login, because its account id is read without a check. Returns the
     * processor's value as is, which may be null; loadCourseProgress depends on that to decide
     * whether to rethrow.
     */
    public EcCourseProgress loadCourseProgressFromCache(Context context, long courseId) throws EcException {
        checkConditions(context);

        EcCourseProgress ecCourseProgressRet = null;

        EcLogin ecLogin = loadActiveLogin(context);
        long accountId = ecLogin.getAccountId();

        EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
        ecCourseProgressRet = ecCourseProgressProcessor.loadCourseProgressFromCache(courseId, accountId);

        return ecCourseProgressRet;
    }

    /**
     * Dispatches on isInClass between the class-course cache reader and the regular one, reaching
     * both through the singleton. offset and pageSize go through unchanged.
     */
    public List<EcCourse> loadCoursesFromCache(
            Context context, ProgressStatus status,
            boolean isInClass, int offset, int pageSize
    ) throws EcException{

        List<EcCourse> coursesList;

        if (isInClass) {
            coursesList = EcProgressManager.getInstance().loadClassCoursesFromCache(context, status, offset, pageSize);
        } else {
            coursesList = EcProgressManager.getInstance().loadCoursesFromCache(context, status, offset, pageSize);
        }

        return coursesList;
    }

    /**
     * Reads cached courses carrying progress for the active account, filtered by status and paged
     * by offset and pageSize. An active login is required because its account id is read directly.
     */
    public List<EcCourse> loadCoursesFromCache(Context context, ProgressStatus status, int offset, int pageSize) throws EcException {
        checkConditions(context);

        EcLogin ecLogin = loadActiveLogin(context);
        long accountId = ecLogin.getAccountId();

        EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
        List<EcCourse> ecCourses = ecCourseProgressProcessor.loadCoursesWithProgressFromCache(accountId, status, offset, pageSize);

        return ecCourses;
    }

    /**
     * Network counterpart of the cached course reader. It also passes the content language so the
     * processor can request metadata in that language.
     */
    public List<EcCourse> loadCoursesMetadata(Context context, ProgressStatus status, String language, int offset, int pageSize) throws EcException {
        checkConditions(context);
        EcLogin ecLogin = loadActiveLogin(context);
        long accountId = ecLogin.getAccountId();

        EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
        List<EcCourse> ecCourses = ecCourseProgressProcessor.loadCoursesWithProgress(accountId, status, language, offset, pageSize);

        return ecCourses;
    }

    /**
     * Chooses the class-course or regular-course network reader by isInClass. This mirrors the
     * cache dispatcher above, with the extra language argument.
     */
    public List<EcCourse> loadCoursesMetadata(
            Context context, ProgressStatus status,
            String language, boolean isInClass,
            int offset, int pageSize
    ) throws EcException {
        List<EcCourse> coursesList;

        if (isInClass) {
            coursesList = loadClassCoursesMetadata(context, status, language, offset, pageSize);
        } else {
            coursesList = loadCoursesMetadata(context, status, language, offset, pageSize);
        }

        return coursesList;
    }

    /**
     * Cached reader for courses assigned through a class, using the same status and paging
     * arguments as the regular cached reader. Requires an active login.
     */
    public List<EcCourse> loadClassCoursesFromCache(Context context, ProgressStatus status, int offset, int pageSize) throws EcException {
        checkConditions(context);

        EcLogin ecLogin = loadActiveLogin(context);
        long accountId = ecLogin.getAccountId();

        EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
        List<EcCourse> ecCourses = ecCourseProgressProcessor.loadClassCoursesWithProgressFromCache(accountId, status, offset, pageSize);

        return ecCourses;
    }

    /**
     * Network reader for class courses. Unlike the regular course reader, its processor call also
     * receives the context.
     */
    public List<EcCourse> loadClassCoursesMetadata(Context context, ProgressStatus status, String language, int offset, int pageSize) throws EcException {
        checkConditions(context);

        EcLogin ecLogin = loadActiveLogin(context);
        long accountId = ecLogin.getAccountId();

        EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
        List<EcCourse> ecCourses = ecCourseProgressProcessor.loadClassCoursesMetadataWithProgress(context, accountId, status, language, offset, pageSize);

        return ecCourses;
    }

    /**
     * Requests page index 0 with Integer.MAX_VALUE items per page, so a single call asks for every
     * cached class dialog matching the status.
     */
    public List<EcDialog> loadClassDialogsMetadataFromCache(Context context, ProgressStatus status) throws EcException {
        return loadClassDialogsMetadataFromCache(context, status, 0, Integer.MAX_VALUE);
    }

    /**
     * Reads cached class dialogs through the class-dialogs processor. startPageIndex and
     * numItemsPerPage are passed on as they are, and an active login is required.
     */
    public List<EcDialog> loadClassDialogsMetadataFromCache(Context context, ProgressStatus status, int startPageIndex, int numItemsPerPage) throws EcException {
        checkConditions(context);

        EcLogin ecLogin = loadActiveLogin(context);
        long accountId = ecLogin.getAccountId();

        EcClassDialogsProgressProcessor processor = new EcClassDialogsProgressProcessor(context, this);
        List<EcDialog> classDialogs = processor.loadClassDialogsFromCache(accountId, status, startPageIndex, numItemsPerPage);

        return classDialogs;
    }

    /**
     * Network reader for class dialogs. Paging here uses offset and pageSize, and the content
     * language is passed as well.
     */
    public List<EcDialog> loadClassDialogsMetadata(Context context, ProgressStatus status, String language, int offset, int pageSize) throws EcException {
        checkConditions(context);

        EcLogin ecLogin = loadActiveLogin(context);
        long accountId = ecLogin.getAccountId();

        EcClassDialogsProgressProcessor processor = new EcClassDialogsProgressProcessor(context, this);
        List<EcDialog> classDialogs = processor.loadClassDialogs(accountId, status, language, offset, pageSize);

        return classDialogs;
    }

    /**
     * Asks the processor whether cached progress for this course and account is current, and logs
     * either outcome under this class's simple name. Only loadCourseProgress uses this answer, to
     * decide whether a network call is needed.
     */
    private boolean hasUpdatedCacheForCourseProgress(Context context, long courseId, long accountId) throws EcException {
        boolean retValue = false;
        EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
        retValue = (ecCourseProgressProcessor.hasUpdatedCacheForCourseProgress(courseId, accountId));

        if (retValue) {
            Log.i(EcProgressManager.class.getSimpleName(), "Cache is updated for course : " + courseId);
        } else {
            Log.i(EcProgressManager.class.getSimpleName(), "Cache is not updated for course : " + courseId);
        }

        return retValue;
    }

    /**
     * Passes -1 as the course id for callers whose dialog progress is not tied to a course.
     */
    public EcDialogProgress computeDialogProgress(Context context, EcDialogProgress ecDialogProgressPrev, EcDialog ecDialog, boolean persistUpdate, boolean forceUpdate) throws EcException {
        return computeDialogProgress(context, ecDialogProgressPrev, ecDialog, persistUpdate, forceUpdate, -1);
    }

    /**
     * Recomputes dialog progress from the previous snapshot and the dialog. persistUpdate,
     * forceUpdate and courseId pass straight through. The trailing false is the only difference
     * from forceComputeDialogProgress, which passes true to the same processor method.
     */
    public EcDialogProgress computeDialogProgress(Context context, EcDialogProgress ecDialogProgressPrev, EcDialog ecDialog, boolean persistUpdate, boolean forceUpdate, long courseId) throws EcException {
        checkConditions(context, ecDialog);

        EcDialogProgressProcessor ecDialogProgressProcessor = new EcDialogProgressProcessor(context, this);
        EcDialogProgress ecDialogProgressRet = ecDialogProgressProcessor.computeDialogProgress(ecDialogProgressPrev, ecDialog, persistUpdate, forceUpdate, courseId, false);

        return ecDialogProgressRet;
    }

    /**
     * Same as computeDialogProgress, including the -1 course id default, but routed to the
     * overload that sets the processor's final flag to true.
     */
    public EcDialogProgress forceComputeDialogProgress(Context context, EcDialogProgress ecDialogProgressPrev, EcDialog ecDialog, boolean persistUpdate, boolean forceUpdate) throws EcException {
        return forceComputeDialogProgress(context, ecDialogProgressPrev, ecDialog, persistUpdate, forceUpdate, -1);
    }

    /**
     * Calls the same processor method as computeDialogProgress with true as the last argument.
     * Everything else, including the dialog check, is identical.
     */
    public EcDialogProgress forceComputeDialogProgress(Context context, EcDialogProgress ecDialogProgressPrev, EcDialog ecDialog, boolean persistUpdate, boolean forceUpdate, long courseId) throws EcException {
        checkConditions(context, ecDialog);

        EcDialogProgressProcessor ecDialogProgressProcessor = new EcDialogProgressProcessor(context, this);
        EcDialogProgress ecDialogProgressRet = ecDialogProgressProcessor.computeDialogProgress(ecDialogProgressPrev, ecDialog, persistUpdate, forceUpdate, courseId, true);

        return ecDialogProgressRet;
    }

    /**
     * Loads progress with no course unit, passing null as courseUnitId.
     */
    public EcDialogProgress loadDialogProgress(Context context, EcDialog ecDialog) throws EcException {
        return loadDialogProgress(context, ecDialog, null);
    }

    /**
     * With progress sync disabled, returns the cache only and needs no login. Otherwise a
     * non-anonymous login is required, and the network is asked. Four failure codes mean the
     * cached copy should be used: OFFLINE, HTTP 304 not modified, HTTP 404 and an empty HTTP 200.
     * Any other code is rethrown after the warning is logged.
     */
    public EcDialogProgress loadDialogProgress(Context context, EcDialog ecDialog, @Nullable Long courseUnitId) throws EcException {
        EcDialogProgress ecDialogProgress;

        if (Config.getDisableProgressSync(context)) {
            ecDialogProgress = loadDialogProgressFromCache(context, ecDialog);
        } else {
            checkConditions(context, ecDialog);

            EcLogin ecLogin = loadActiveLogin(context);

            if (ecLogin == null || ((ecLogin != null) && ecLogin.getAccountId() == 0L)) {
                throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Expecting for non-anonymous active login. Please re-authenticate.");
            }

            loadDialogProgressFromCache(context, ecDialog);

            EcDialogProgressProcessor ecDialogProgressProcessor = new EcDialogProgressProcessor(context, this);

            try {
                ecDialogProgress = ecDialogProgressProcessor.loadDialogProgress(ecDialog, ecLogin.getAccountId(), courseUnitId);
            } catch (EcException e) {
                EcLogger.warn(getClass(), "Failed loading dialog progress from network.", e);

                // Example: a 304 means the server reports nothing newer, so the cached progress
                // for the account is returned; a code outside these four propagates to the caller.
                if (e.getCode() == EcException.Code.OFFLINE || e.getCode() == EcException.Code.HTTP_304_NOT_MODIFIED || e.getCode() == EcException.Code.HTTP_404_NOT_FOUND || e.getCode() == EcException.Code.HTTP_200_BUT_EMPTY) {
                    ecDialogProgress = ecDialogProgressProcessor.loadDialogProgressFromCache(ecDialog, ecLogin.getAccountId().longValue());
                } else {
                    throw e;
                }
            }
        }

        return ecDialogProgress;
    }

    /**
     * Follows loadDialogProgress step for step, including the login rule and the four fallback
     * codes. The only difference is that the network step calls the processor's
     * loadCompleteDialogProgress; the fallback still reads the ordinary cached dialog progress.
     */
    public EcDialogProgress loadCompleteDialogProgress(Context context, EcDialog ecDialog, @Nullable Long courseUnitId) throws EcException {
        EcDialogProgress ecDialogProgress;

        if (Config.getDisableProgressSync(context)) {
            ecDialogProgress = loadDialogProgressFromCache(context, ecDialog);
        } else {
            checkConditions(context, ecDialog);

            EcLogin ecLogin = loadActiveLogin(context);

            if (ecLogin == null || ((ecLogin != null) && ecLogin.getAccountId() == 0L)) {
                throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Expecting for non-anonymous active login. Please re-authenticate.");
            }

            loadDialogProgressFromCache(context, ecDialog);

            EcDialogProgressProcessor ecDialogProgressProcessor = new EcDialogProgressProcessor(context, this);

            try {
                ecDialogProgress = ecDialogProgressProcessor.loadCompleteDialogProgress(ecDialog, ecLogin.getAccountId(), courseUnitId);
            } catch (EcException e) {
                EcLogger.warn(getClass(), "Failed loading dialog progress from network.", e);

                if (e.getCode() == EcException.Code.OFFLINE || e.getCode() == EcException.Code.HTTP_304_NOT_MODIFIED || e.getCode() == EcException.Code.HTTP_404_NOT_FOUND || e.getCode() == EcException.Code.HTTP_200_BUT_EMPTY) {
                    ecDialogProgress = ecDialogProgressProcessor.loadDialogProgressFromCache(ecDialog, ecLogin.getAccountId().longValue());
                } else {
                    throw e;
                }
            }
        }

        return ecDialogProgress;
    }

    /**
     * Cache read that tolerates a missing login by using account id 0. loadDialogProgress relies
     * on it for the sync-disabled path, where no login check is made.
     */
    public EcDialogProgress loadDialogProgressFromCache(Context context, EcDialog ecDialog) throws EcException {
        checkConditions(context, ecDialog);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogProgressProcessor ecDialogProgressProcessor = new EcDialogProgressProcessor(context, this);
        EcDialogProgress ecDialogProgress = ecDialogProgressProcessor.loadDialogProgressFromCache(ecDialog, accountId);

        return ecDialogProgress;
    }

    /**
     * Same cache read keyed by dialog id. checkConditions receives only the context here, because
     * there is no dialog object to check.
     */
    public EcDialogProgress loadDialogProgressFromCache(Context context, long dialogId) throws EcException {
        checkConditions(context);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogProgressProcessor ecDialogProgressProcessor = new EcDialogProgressProcessor(context, this);
        EcDialogProgress ecDialogProgress = ecDialogProgressProcessor.loadDialogProgressFromCache(dialogId, accountId);

        return ecDialogProgress;
    }

    /**
     * Hands the watched-line update, including the caller's cached watched line, to the
     * activity-progress processor and returns the line it produces. Without a login, account id 0
     * is used, so the update is not rejected at this layer.
     */
    public EcWatchedLine updateWatchedLine(Context context, EcDialog ecDialog, EcActivity ecActivity, EcWatchedLine ecWatchedLineCache) throws EcException {
        checkConditions(context, ecDialog);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogActivityProgressProcessor ecDialogActivityProgressProcessor = new EcDialogActivityProgressProcessor(context, this);
        EcWatchedLine ecWatchedLine = ecDialogActivityProgressProcessor.updateWatchedLine(context, ecDialog, accountId, ecActivity, ecWatchedLineCache);

        return ecWatchedLine;
    }

	/**
	 * Resolves the account the same way as updateWatchedLine, then passes the learned line and one
	 * learned word together to the processor, which returns the resulting line.
	 */
	public EcLearnedLine updateLearnedLine(Context context, EcDialog ecDialog, EcActivity ecActivity, EcLearnedLine ecLearnedLine, EcLearnedWord ecLearnedWord) throws EcException {
		checkConditions(context, ecDialog);

		long accountId = 0L;

		EcLogin ecLogin = loadActiveLogin(context);

		if (ecLogin != null) {
			accountId = ecLogin.getAccountId();
		}

		EcDialogActivityProgressProcessor ecDialogActivityProgressProcessor = new EcDialogActivityProgressProcessor(context, this);

        return ecDialogActivityProgressProcessor.updateLearnedLine(context, ecDialog, accountId, ecActivity, ecLearnedLine, ecLearnedWord);
	}

    /**
     * Passes the spoken line and its per-word list to the processor and returns the line it
     * returns. Account id 0 is used when no login exists.
     */
    public EcSpokenLine updateSpokenLine(Context context, EcDialog ecDialog, EcActivity ecActivity, EcSpokenLine ecSpokenLine, List<EcSpokenWord> ecSpokenWords) throws EcException {
        checkConditions(context, ecDialog);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogActivityProgressProcessor ecDialogActivityProgressProcessor = new EcDialogActivityProgressProcessor(context, this);
        EcSpokenLine ecSpokenLineRet = ecDialogActivityProgressProcessor.updateSpokenLine(context, ecDialog, accountId, ecActivity, ecSpokenLine, ecSpokenWords);

        return ecSpokenLineRet;
    }

    /**
     * Fixes the activity type to DIALOG_WATCH. The learn and speak getters below differ only in
     * the ActivityType they pass to getDialogActivityProgress.
     */
    public EcActivityProgress getDialogWatchActivityProgress(Context context, EcDialog ecDialog) throws EcException {
        return (getDialogActivityProgress(context, ecDialog, ActivityType.DIALOG_WATCH));
    }

    /**
     * Learn-activity progress for the dialog, read through the shared getDialogActivityProgress.
     */
    public EcActivityProgress getDialogLearnActivityProgress(Context context, EcDialog ecDialog) throws EcException {
        return (getDialogActivityProgress(context, ecDialog, ActivityType.DIALOG_LEARN));
    }

    /**
     * Speak-activity progress for the dialog, read through the shared getDialogActivityProgress.
     */
    public EcActivityProgress getDialogSpeakActivityProgress(Context context, EcDialog ecDialog) throws EcException {
        return getDialogActivityProgress(context, ecDialog, ActivityType.DIALOG_SPEAK);
    }

    /**
     * Looks up a spoken line by dialog line id and activity progress id. It runs no
     * checkConditions and no login lookup, so those two ids are the whole key.
     */
    public EcSpokenLine getSpokenLine(Context context, long dialogLineId, long activityProgressId) throws EcException {
        EcActivityProgressProcessor ecActivityProgressProcessor = new EcActivityProgressProcessor(context, this);
        return ecActivityProgressProcessor.getSpokenLine(dialogLineId, activityProgressId);
    }

    /**
     * Shared by the three typed getters. It checks the dialog, falls back to account id 0 without
     * a login, and returns the processor's progress for that activity type.
     */
    private EcActivityProgress getDialogActivityProgress(Context context, EcDialog ecDialog, ActivityType activityType) throws EcException {
        checkConditions(context, ecDialog);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcActivityProgressProcessor ecActivityProgressProcessor = new EcActivityProgressProcessor(context, this);
        EcActivityProgress ecActivityProgress = ecActivityProgressProcessor.getActivityProgress(ecDialog, accountId, activityType);

        return ecActivityProgress;
    }

    /**
     * Neither calls checkConditions nor declares EcException, so it is usable where checked
     * exceptions are inconvenient. Without a login it counts for account id 0.
     */
    public long countCompletedDialogs(Context context) {
        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogProgressProcessor ecDialogProgressProcessor = new EcDialogProgressProcessor(context, this);
        long count = ecDialogProgressProcessor.countCompletedDialogs(accountId);

        return count;
    }

    /**
     * Same unchecked shape as countCompletedDialogs, delegating to the processor's
     * started-and-completed activity count.
     */
    public long countStartedAndCompletedActivities(Context context) {
        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogProgressProcessor ecDialogProgressProcessor = new EcDialogProgressProcessor(context, this);
        long count = ecDialogProgressProcessor.getStarteAndCompletedActivityCount(accountId);

        return count;
    }

    /**
     * Records a paywall hit for the dialog and returns the list the processor returns after the
     * add. Account id 0 is used when nobody is logged in.
     */
    public List<EcDialogPaywallHit> addDialogPaywallHit(Context context, long dialogId) throws EcException {
        checkConditions(context);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogPaywallHitProcessor ecDialogPaywallHitProcessor = new EcDialogPaywallHitProcessor(context, this);
        List<EcDialogPaywallHit> dialogPaywalls = ecDialogPaywallHitProcessor.addDialogPaywallHits(dialogId, accountId);

        return dialogPaywalls;
    }

    /**
     * Overload keyed by a Date. Passing a long literal selects the dialog-id overload below
     * instead, so callers must pass a Date object to filter by the date added.
     */
    public List<EcDialogPaywallHit> getDialogPaywallHits(Context context, Date dateAdded) throws EcException {
        checkConditions(context);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogPaywallHitProcessor ecDialogPaywallHitProcessor = new EcDialogPaywallHitProcessor(context, this);
        List<EcDialogPaywallHit> dialogPaywalls = ecDialogPaywallHitProcessor.getDialogPaywallHits(accountId, dateAdded);

        return dialogPaywalls;
    }

    /**
     * Returns paywall hits for one dialog under the resolved account, falling back to account id 0
     * without a login.
     */
    public List<EcDialogPaywallHit> getDialogPaywallHits(Context context, long dialogId) throws EcException {
        checkConditions(context);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogPaywallHitProcessor ecDialogPaywallHitProcessor = new EcDialogPaywallHitProcessor(context, this);
        List<EcDialogPaywallHit> dialogPaywalls = ecDialogPaywallHitProcessor.getDialogPaywallHits(accountId, dialogId);

        return dialogPaywalls;
    }

    /**
     * Clears the account's paywall hits and returns whatever list the processor hands back
     * afterwards.
     */
    public List<EcDialogPaywallHit> clearDialogPaywallHits(Context context) throws EcException {
        checkConditions(context);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogPaywallHitProcessor ecDialogPaywallHitProcessor = new EcDialogPaywallHitProcessor(context, this);
        List<EcDialogPaywallHit> dialogPaywalls = ecDialogPaywallHitProcessor.clearDialogPaywallHits(accountId);

        return dialogPaywalls;
    }

    /**
     * Clears stored progress for one dialog under the resolved account and returns the processor's
     * resulting progress object.
     */
    public EcDialogProgress clearDialogProgress(Context context, EcDialog ecDialog) throws EcException {
        checkConditions(context, ecDialog);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogProgressProcessor ecDialogProgressProcessor = new EcDialogProgressProcessor(context, this);
        EcDialogProgress ecDialogProgress = ecDialogProgressProcessor.clearDialogProgress(ecDialog, accountId);

        return ecDialogProgress;
    }

    /**
     * Rejects missing or anonymous logins, then calls the processor's paged
     * loadLaterCourseProgressMacroFromCache with the date, offset and page size. The returned list
     * comes from that processor method.
     */
    public List<EcCourseProgress> loadRecentCourseProgressMacroFromCache(Context context, Date dateAccessed, int offset, int pageSize) throws EcException {
    	checkConditions(context);

    	EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin == null || ecLogin != null && ecLogin.getAccountId() == 0L) {
            throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Expecting for non-anonymous active login. Please re-authenticate.");
        }

        EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
        List<EcCourseProgress> ecCourseProgressList = ecCourseProgressProcessor.loadLaterCourseProgressMacroFromCache(context, dateAccessed, offset, pageSize, ecLogin.getAccountId().longValue());

        return ecCourseProgressList;
    }

    /**
     * Single-entry variant: returns one course progress placed relative to dateAccessed by the
     * processor's later-ordering query. A non-anonymous login is required.
     */
    public EcCourseProgress loadLaterCourseProgressMacroFromCache(Context context, Date dateAccessed) throws EcException {
        checkConditions(context);

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin == null || ecLogin != null && ecLogin.getAccountId() == 0L) {
            throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Expecting for non-anonymous active login. Please re-authenticate.");
        }

        EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
        EcCourseProgress ecCourseProgress = ecCourseProgressProcessor.loadLaterCourseProgressMacroFromCache(context, dateAccessed, ecLogin.getAccountId().longValue());

        return ecCourseProgress;
    }

    /**
     * Counterpart of the later-course query, returning the entry the processor finds in the
     * earlier direction from dateAccessed.
     */
    public EcCourseProgress loadEarlierCourseProgressMacroFromCache(Context context, Date dateAccessed) throws EcException {
        checkConditions(context);

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin == null || ecLogin != null && ecLogin.getAccountId() == 0L) {
            throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Expecting for non-anonymous active login. Please re-authenticate.");
        }

        EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
        EcCourseProgress ecCourseProgress = ecCourseProgressProcessor.loadEarlierCourseProgressMacroFromCache(context, dateAccessed, ecLogin.getAccountId());

        return ecCourseProgress;
    }

    /**
     * Earlier-direction single entry for dialog macro progress. It uses the same login rule as the
     * course variants.
     */
    public EcDialogProgress loadEarlierDialogProgressMacroFromCache(Context context, Date dateAccessed) throws EcException {
        checkConditions(context);

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin == null || ecLogin != null && ecLogin.getAccountId() == 0L) {
            throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Expecting for non-anonymous active login. Please re-authenticate.");
        }

        EcDialogProgressMacroProcessor ecDialogProgressMacroProcessor = new EcDialogProgressMacroProcessor(context, this);
        EcDialogProgress ecDialogProgress = ecDialogProgressMacroProcessor.loadEarlierDialogProgressMacroFromCache(context, dateAccessed, ecLogin.getAccountId());

        return ecDialogProgress;
    }

    /**
     * Network read of recent dialog macro progress, paged by offset and pageSize relative to
     * dateAccessed. There is no cache fallback here, so failures propagate.
     */
    public List<EcDialogProgress> loadDialogProgressMacroRecent(Context context, Date dateAccessed, int offset, int pageSize) throws EcException {
        checkConditions(context);

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin == null || ecLogin != null && ecLogin.getAccountId() == 0L) {
            throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Expecting for non-anonymous active login. Please re-authenticate.");
        }

        EcDialogProgressMacroProcessor ecDialogProgressMacroProcessor = new EcDialogProgressMacroProcessor(context, this);
        List<EcDialogProgress> ecDialogProgressList = ecDialogProgressMacroProcessor.loadDialogProgressMacroRecent(context, dateAccessed, ecLogin.getAccountId(), offset, pageSize);

        return ecDialogProgressList;
    }

    /**
     * Later-direction single entry for dialog macro progress from the cache. It pairs with
     * loadEarlierDialogProgressMacroFromCache.
     */
    public EcDialogProgress loadLaterDialogProgressMacroFromCache(Context context, Date dateAccessed) throws EcException {
    	checkConditions(context);

    	EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin == null || ecLogin != null && ecLogin.getAccountId() == 0L) {
            throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Expecting for non-anonymous active login. Please re-authenticate.");
        }

        EcDialogProgressMacroProcessor ecDialogProgressMacroProcessor = new EcDialogProgressMacroProcessor(context, this);
        EcDialogProgress ecDialogProgress = ecDialogProgressMacroProcessor.loadLaterDialogProgressMacroFromCache(context, dateAccessed, ecLogin.getAccountId());

        return ecDialogProgress;
    }

    /**
     * Stamps the event with the active account before queueing. The factories below set only
     * status and payload on the EcEvent, so this is where the account id gets attached. A missing
     * or anonymous login throws, and the event is then not queued.
     */
    public void queueEvent(Context context, EcEvent ecEvent) throws EcException {
        checkConditions(context);

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin == null || ecLogin.getAccountId() == 0L) {
            throw new EcException(EcException.Code.NO_ACTIVE_LOGIN, "Doesn't have active login or is anonymous.");
        }

        ecEvent.setAccountId(ecLogin.getAccountId());
        EcEventProcessor eventProcessor = new EcEventProcessor(context, this);
        eventProcessor.queueEvent(ecEvent);
    }

    /**
     * Synchronized on the singleton, so two flushes cannot overlap, although sendEvents below does
     * not take this lock. Returns false when progress sync is disabled. Otherwise any EcException
     * from sending is reported to Crashlytics, printed and swallowed, and false is returned.
     */
    synchronized public boolean flushEvents(Context context) throws EcException {
        boolean sentOk = false;

        if (Config.getDisableProgressSync(context)) {
            sentOk = false;
        } else {
            checkConditions(context);

            EcLogin ecLogin = loadActiveLogin(context);

            EcEventProcessor eventProcessor = new EcEventProcessor(context, this);
            try {
                // The extra true argument is the only difference from the processor call in
                // sendEvents.
                sentOk = eventProcessor.sendEvents(ecLogin.getAccountId().longValue(), true);
            } catch (EcException e) {
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }

        return sentOk;
    }

    /**
     * Sends the queued events of the active account. Only a 401 failure is rethrown.
     */
    public boolean sendEvents(Context context) throws EcException {
        checkConditions(context);

        boolean sentOk = false;

        EcLogin ecLogin = loadActiveLogin(context);

        EcEventProcessor eventProcessor = new EcEventProcessor(context, this);
        try {
            sentOk = eventProcessor.sendEvents(ecLogin.getAccountId().longValue());
        } catch (EcException e) {
            // Every failure, including a 401, is reported to Crashlytics and printed before the
            // rethrow decision.
            Crashlytics.logException(e);
            e.printStackTrace();

            if (e.getRawCode() == 401) {
                throw e;
            }
        }

        return sentOk;
    }

    /**
     * Builds a ViewedWord event but does not queue it. The payload holds the word ids, a
     * millisecond eventTime, the activity id, the watch activity type and a session id. Login must
     * not be disabled, because the session id reads the active login's account id.
     */
    public static EcEvent createViewedWordEvent(Context context, EcWord ecWord, long activityId) throws JSONException, EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "ViewedWordEvent is dependent on active login. Current app settings is set to disabled login.");
        }

        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();

        String timeKey = createEventTimeKey(currentDate);

        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put("type", "ViewedWord");
        jsonEvent.put("word", getWordJSON(ecWord));
        jsonEvent.put("eventTime", timeKey);
        jsonEvent.put("activityID", activityId);
        jsonEvent.put("activityTypeID", ActivityType.DIALOG_WATCH.getValue());
        // Activity id, account id and the current time in millis, concatenated.
        jsonEvent.put("activitySessionID", "" + activityId + (EcAccountManager.getInstance().getActiveLogin(context)).getAccountId() + currentDate.getTime());

        ecEvent.setPayload(jsonEvent.toString());

        return (ecEvent);
    }

    /**
     * Learn-type word event. courseId is optional: null leaves out the courseID key, a positive id
     * is sent as a decimal string, for example 42 becomes "42", and zero or a negative value
     * throws ASSERT after the rest of the payload has been built.
     */
    public static EcEvent createLearnedWordEvent(Context context, EcWord ecWord, long activityId, Long courseId) throws JSONException, EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "LearnedWordEvent is dependent on active login. Current app settings is set to disabled login.");
        }

        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();

        String timeKey = createEventTimeKey(currentDate);
        
        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put("type", "LearnedWord");
        jsonEvent.put("word", getWordJSON(ecWord));
        jsonEvent.put("eventTime", timeKey);
        jsonEvent.put("activityID", activityId);
        jsonEvent.put("activityTypeID", ActivityType.DIALOG_LEARN.getValue());

        if (courseId != null) {
            if (courseId <= 0) {
                 throw new EcException(EcException.Code.ASSERT, "Invalid course id for progress event : " + courseId);
            }
                
            jsonEvent.put("courseID", Long.toString(courseId));
        }
            
        // Plain concatenation of activity id, account id and the current epoch millis with no
        // separator. For example, activity 12, account 345 and time 1000 give "123451000". The
        // account comes from EcAccountManager's active login, not from loadActiveLogin.
        jsonEvent.put("activitySessionID", "" + activityId + (EcAccountManager.getInstance().getActiveLogin(context)).getAccountId() + currentDate.getTime());

        ecEvent.setPayload(jsonEvent.toString());

        return (ecEvent);
    }

    /**
     * Recorded-word event for speaking. It adds the caller's correct flag as a JSON boolean and
     * uses the speak activity type. The courseId rules are the same as for LearnedWord.
     */
    public static EcEvent createRecordedWordEvent(Context context, boolean correct, EcWord ecWord, long activityId, Long courseId) throws JSONException, EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "RecordedWordEvent is dependent on active login. Current app settings is set to disabled login.");
        }

        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();

        String timeKey = createEventTimeKey(currentDate);
        
        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put("type", "RecordedWord");
        jsonEvent.put("correct", correct);
        jsonEvent.put("word", getWordJSON(ecWord));
        jsonEvent.put("eventTime", timeKey);
        jsonEvent.put("activityID", activityId);
        jsonEvent.put("activityTypeID", ActivityType.DIALOG_SPEAK.getValue());

        if (courseId != null) {
            if (courseId <= 0) {
                throw new EcException(EcException.Code.ASSERT, "Invalid course id for progress event : " + courseId);
            } 
            jsonEvent.put("courseID", Long.toString(courseId));
        }

        jsonEvent.put("activitySessionID", "" + activityId + (EcAccountManager.getInstance().getActiveLogin(context)).getAccountId() + currentDate.getTime());

        ecEvent.setPayload(jsonEvent.toString());

        return (ecEvent);
    }

    /**
     * Unlike the other word events, the activity type is the caller's activityTypeId, not a fixed
     * ActivityType. Any integer is written unchecked.
     */
    public static EcEvent createStudiedWordEvent(Context context, EcWord ecWord, long activityId, int activityTypeId, Long courseId) throws JSONException, EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "StudiedWordEvent is dependent on active login. Current app settings is set to disabled login.");
        }

        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();

        String timeKey = createEventTimeKey(currentDate);
        
        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put("type", "StudiedWord");
        jsonEvent.put("word", getWordJSON(ecWord));
        jsonEvent.put("eventTime", timeKey);
        jsonEvent.put("activityID", activityId);
        jsonEvent.put("activityTypeID", activityTypeId);

        if (courseId != null) {
            if (courseId <= 0) {
                throw new EcException(EcException.Code.ASSERT, "Invalid course id for progress event : " + courseId);
            } 
            jsonEvent.put("courseID", Long.toString(courseId));
        }
        jsonEvent.put("activitySessionID", "" + activityId + (EcAccountManager.getInstance().getActiveLogin(context)).getAccountId() + currentDate.getTime());

        ecEvent.setPayload(jsonEvent.toString());

        return (ecEvent);
    }

    /**
     * A null typedWord is sent as an empty string, so the typedWord key is always present. The
     * correct flag and the learn activity type go with it.
     */
    public static EcEvent createTypedWordEvent(Context context, EcWord ecWord, String typedWord, boolean correct, long activityId, Long courseId) throws JSONException, EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "TypedWordEvent is dependent on active login. Current app settings is set to disabled login.");
        }

        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();
        String timeKey = createEventTimeKey(currentDate);
        
        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put("type", "TypedWord");
        // Example: null becomes "" and "casa" stays "casa".
        jsonEvent.put("typedWord", (typedWord != null ? typedWord : ""));
        jsonEvent.put("correct", correct);
        jsonEvent.put("word", getWordJSON(ecWord));
        jsonEvent.put("eventTime", timeKey);
        jsonEvent.put("activityID", activityId);
        jsonEvent.put("activityTypeID", ActivityType.DIALOG_LEARN.getValue());
        
        if (courseId != null) {
            if (courseId <= 0) {
                throw new EcException(EcException.Code.ASSERT, "Invalid course id for progress event : " + courseId);
            } 
            jsonEvent.put("courseID", Long.toString(courseId));
        }
        jsonEvent.put("activitySessionID", "" + activityId + (EcAccountManager.getInstance().getActiveLogin(context)).getAccountId() + currentDate.getTime());

        ecEvent.setPayload(jsonEvent.toString());

        return (ecEvent);
    }

    /**
     * The type starts as "StartActivity" and gets a Watch, Learn or Speak suffix by matching the
     * activity's type id. Any other type id leaves the bare "StartActivity"; for example,
     * DIALOG_LEARN gives "StartActivityLearn". Only speak activities also get sessionTypeID 1 and
     * a sessionTimeKey.
     */
    public static EcEvent createStartActivityEvent(Context context, EcActivity ecActivity, Long courseId) throws JSONException, EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "StartActivityEvent is dependent on active login. Current app settings is set to disabled login.");
        }

        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();

        String timeKey = createEventTimeKey(currentDate);
        String sessionTimeKey = createSessionTimeKey(currentDate);

        String type = "StartActivity";

        if (ecActivity.getTypeId() == ActivityType.DIALOG_WATCH.getValue()) {
            type += "Watch";
        } else if (ecActivity.getTypeId() == ActivityType.DIALOG_LEARN.getValue()) {
            type += "Learn";
        } else if (ecActivity.getTypeId() == ActivityType.DIALOG_SPEAK.getValue()) {
            type += "Speak";
        }
        
        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put("type", type);
        jsonEvent.put("eventTime", timeKey);
        jsonEvent.put("activityID", ecActivity.getActivityId());

        if (courseId != null) {
            if (courseId <= 0) {
                throw new EcException(EcException.Code.ASSERT, "Invalid course id for progress event : " + courseId);
            } 
            jsonEvent.put("courseID", Long.toString(courseId));
        }

        jsonEvent.put("activityTypeID", ecActivity.getTypeId());
        jsonEvent.put("activitySessionID", "" + ecActivity.getActivityId() + (EcAccountManager.getInstance().getActiveLogin(context)).getAccountId() + currentDate.getTime());

        // The session key is the digits-only form of the same instant used for eventTime, so the
        // two describe one moment in different formats.
        if (ecActivity.getTypeId() == ActivityType.DIALOG_SPEAK.getValue()) {
            jsonEvent.put("sessionTypeID", 1);
            jsonEvent.put("sessionTimeKey", sessionTimeKey);
        }

        ecEvent.setPayload(jsonEvent.toString());

        return (ecEvent);
    }

    /**
     * Formats epoch millis through ECStringUtils with a fixed pattern: four-digit year, month and
     * day separated by hyphens, then a literal T, hours, minutes and seconds with colons, a dot,
     * three millisecond digits and a literal Z that the pattern adds as text. Activity-summary
     * ranges use the same format.
     */
    private static String createEventTimeKey(Date currentDate) {
        return(ECStringUtils.formatLongToDate(currentDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
    }
    
    /**
     * Formats the same instant as 17 digits with no separators: four for the year, two each for
     * month, day, hour, minute and second, and three for milliseconds.
     */
    private static String createSessionTimeKey(Date currentDate) {
        return(ECStringUtils.formatLongToDate(currentDate.getTime(), "yyyyMMddHHmmssSSS"));
    }

    /**
     * Per-line watch event carrying the line id, the caller's progress value as a double, the
     * session type and the line count. The sessionLineTimeKey and eventTime are both derived from
     * the current instant. courseId follows the shared optional-and-positive rule.
     */
    public static EcEvent createDialogLineWatchEvent(Context context,
                                                     long ecLineId,
                                                     double progress,
                                                     int sessionTypeId,
                                                     int lineCount,
                                                     long activityId,
                                                     Long courseId) throws JSONException, EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "DialogLineWatchEvent is dependent on active login. Current app settings is set to disabled login.");
        }

        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();

        String timeKey = createEventTimeKey(currentDate);
        String sessionTimeKey = createSessionTimeKey(currentDate);

        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put("type", "DialogLineWatch");
        jsonEvent.put("dialogLineID", ecLineId);
        jsonEvent.put("progress", progress);

        jsonEvent.put("sessionTypeID", sessionTypeId);
        jsonEvent.put("sessionLineTimeKey", sessionTimeKey);
        jsonEvent.put("eventTime", timeKey);
        jsonEvent.put("lineCount", lineCount);
        
        jsonEvent.put("activityID", activityId);

        if (courseId != null) {
            if (courseId <= 0) {
                throw new EcException(EcException.Code.ASSERT, "Invalid course id for progress event : " + courseId);
            } 
            jsonEvent.put("courseID", Long.toString(courseId));
        }

        jsonEvent.put("activityTypeID", ActivityType.DIALOG_WATCH.getValue());
        jsonEvent.put("activitySessionID", "" + activityId + (EcAccountManager.getInstance().getActiveLogin(context)).getAccountId() + currentDate.getTime());

        ecEvent.setPayload(jsonEvent.toString());

        return (ecEvent);
    }

    /**
     * Speak event for one line. All scoring fields (points, max, delta, total, score, grade, error
     * and rejection codes, XML URL) are written exactly as given. Two time keys are sent:
     * sessionTimeKey from now, and sessionLineTimeKey from the caller's long converted by
     * Long.toString, so 123 goes out as the string "123".
     */
    public static EcEvent createDialogLineSpeakEvent(Context context,
                                                      int points,
                                                      int pointsMax,
                                                      int pointsDelta,
                                                      int pointsTotal,
                                                      double score,
                                                      String grade,
                                                      int errorCode,
                                                      int rejectionCode,
                                                      String xmlURL,
                                                      long dialogLineId,
                                                      double progress,
                                                      int sessionTypeId,
                                                      int lineCount,
                                                      long activityId,
                                                      long sessionLineTimeKey,
                                                      Long courseId) throws JSONException, EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "DialogLineSpeakEvent is dependent on active login. Current app settings is set to disabled login.");
        }

        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();

        String timeKey = createEventTimeKey(currentDate);
        String sessionTimeKey = createSessionTimeKey(currentDate);

        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put("type", "DialogLineSpeak");

        jsonEvent.put("pointsLine", points);
        jsonEvent.put("pointsMax", pointsMax);
        jsonEvent.put("pointsLineDelta", pointsDelta);
        jsonEvent.put("pointsTotal", pointsTotal);
        jsonEvent.put("score", score);
        jsonEvent.put("grade", grade);
        jsonEvent.put("rejectionCode", rejectionCode);
        jsonEvent.put("errorCode", errorCode);
        jsonEvent.put("xmlURL", xmlURL);
        jsonEvent.put("sessionTimeKey", sessionTimeKey);
        jsonEvent.put("sessionLineTimeKey", Long.toString(sessionLineTimeKey));

        jsonEvent.put("dialogLineID", dialogLineId);
        jsonEvent.put("progress", progress);

        jsonEvent.put("sessionTypeID", sessionTypeId);
        jsonEvent.put("lineCount", lineCount);
        jsonEvent.put("eventTime", timeKey);
        
        jsonEvent.put("activityID", activityId);
        jsonEvent.put("activityTypeID", ActivityType.DIALOG_SPEAK.getValue());

        if (courseId != null) {
            if (courseId <= 0) {
                throw new EcException(EcException.Code.ASSERT, "Invalid course id for progress event : " + courseId);
            } 
            jsonEvent.put("courseID", Long.toString(courseId));
        }
        
        jsonEvent.put("activitySessionID", "" + activityId + (EcAccountManager.getInstance().getActiveLogin(context)).getAccountId() + currentDate.getTime());

        ecEvent.setPayload(jsonEvent.toString());

        return (ecEvent);
    }

    /**
     * Watch completions send fixed correct and total counts of 0; only timeOnTask varies. The
     * event carries the watch activity type and the usual session id.
     */
    public static EcEvent createCompleteActivityWatchEvent(Context context, long timeOnTask, long activityId, Long courseId) throws JSONException, EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "CompleteActivityWatchEvent is dependent on active login. Current app settings is set to disabled login.");
        }

        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();

        String timeKey = createEventTimeKey(currentDate);

        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put("type", "CompleteActivityWatch");
        jsonEvent.put("correct", 0);
        jsonEvent.put("total", 0);
        jsonEvent.put("timeOnTask", timeOnTask);

        jsonEvent.put("eventTime", timeKey);
        jsonEvent.put("activityID", activityId);

        if (courseId != null) {
            if (courseId <= 0) {
                throw new EcException(EcException.Code.ASSERT, "Invalid course id for progress event : " + courseId);
            } 
            jsonEvent.put("courseID", Long.toString(courseId));
        }
        
        jsonEvent.put("activityTypeID", ActivityType.DIALOG_WATCH.getValue());
        jsonEvent.put("activitySessionID", "" + activityId + (EcAccountManager.getInstance().getActiveLogin(context)).getAccountId() + currentDate.getTime());

        ecEvent.setPayload(jsonEvent.toString());

        return (ecEvent);
    }

    /**
     * Learn completion carrying timeOnTask and the caller's correct and total counts, for example
     * 7 of 10, with the learn activity type.
     */
    public static EcEvent createCompleteActivityLearnEvent(Context context, long timeOnTask, long correct, long total, long activityId, Long courseId) throws JSONException, EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "CompleteActivityLearnEvent is dependent on active login. Current app settings is set to disabled login.");
        }

        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();

        String timeKey = createEventTimeKey(currentDate);
        
        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put("type", "CompleteActivityLearn");
        jsonEvent.put("timeOnTask", timeOnTask);
        jsonEvent.put("correct", correct);
        jsonEvent.put("total", total);

        jsonEvent.put("eventTime", timeKey);
        jsonEvent.put("activityID", activityId);

        if (courseId != null) {
            if (courseId <= 0) {
                throw new EcException(EcException.Code.ASSERT, "Invalid course id for progress event : " + courseId);
            } 
            jsonEvent.put("courseID", Long.toString(courseId));
        }

        jsonEvent.put("activityTypeID", ActivityType.DIALOG_LEARN.getValue());
        jsonEvent.put("activitySessionID", "" + activityId + (EcAccountManager.getInstance().getActiveLogin(context)).getAccountId() + currentDate.getTime());

        ecEvent.setPayload(jsonEvent.toString());

        return (ecEvent);
    }

    /**
     * Speak completion adding grade and score to the learn-style counts, with the speak activity
     * type. courseId is checked as in the other factories.
     */
    public static EcEvent createCompleteActivitySpeakEvent(Context context,
                                                            String grade,
                                                            double score,
                                                            long timeOnTask,
                                                            long correct,
                                                            long total,
                                                            long activityId,
                                                            Long courseId) throws JSONException, EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "CompleteActivitySpeakEvent is dependent on active login. Current app settings is set to disabled login.");
        }

        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();

        String timeKey = createEventTimeKey(currentDate);
        
        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put("type", "CompleteActivitySpeak");
        jsonEvent.put("grade", grade);
        jsonEvent.put("score", score);
        jsonEvent.put("timeOnTask", timeOnTask);
        jsonEvent.put("correct", correct);
        jsonEvent.put("total", total);

        jsonEvent.put("eventTime", timeKey);
        jsonEvent.put("activityID", activityId);
        jsonEvent.put("activityTypeID", ActivityType.DIALOG_SPEAK.getValue());

        if (courseId != null) {
            if (courseId <= 0) {
                throw new EcException(EcException.Code.ASSERT, "Invalid course id for progress event : " + courseId);
            } 
            jsonEvent.put("courseID", Long.toString(courseId));
        }

        jsonEvent.put("activitySessionID", "" + activityId + (EcAccountManager.getInstance().getActiveLogin(context)).getAccountId() + currentDate.getTime());

        ecEvent.setPayload(jsonEvent.toString());

        return (ecEvent);
    }

    /**
     * An instance method, unlike the static activity factories. The payload holds only type,
     * classID and eventTime, with no activity or session fields, so the active login is never
     * read.
     */
    public EcEvent createMyClassCounterEvent(Context context, long classID) throws JSONException, EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "MyClassCounterEvent is dependent on active login. Current app settings is set to disabled login.");
        }


        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();

        String timeKey = createEventTimeKey(currentDate);

        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put("type", "MyClassCounter");
        jsonEvent.put("classID", classID);
        jsonEvent.put("eventTime", timeKey);

        ecEvent.setPayload(jsonEvent.toString());

        return (ecEvent);
    }

    /**
     * Wraps any JSONException into an EcException with code UNHANDLED, keeping the cause, so
     * callers handle a single exception type. dialogId and the social application name are written
     * as given.
     */
    public EcEvent createShareEvent(Context context, long dialogId, String socialApplication) throws EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "ShareEvent is dependent on active login. Current app settings is set to disabled login.");
        }


        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();

        String timeKey = createEventTimeKey(currentDate);

        JSONObject jsonEvent = new JSONObject();

        try {
            jsonEvent.put("type", "Share");
            jsonEvent.put("eventTime", timeKey);
            jsonEvent.put("dialogID", dialogId);
            jsonEvent.put("socialApplication", socialApplication);
        }catch (JSONException e){
            throw new EcException(EcException.Code.UNHANDLED, "Error while creating json data for ShareEvent.", e);
        }

        ecEvent.setPayload(jsonEvent.toString());

        return ecEvent;
    }

    /**
     * Uses the caller's payload string verbatim. There is no login check and no JSON is built
     * here, so the caller owns the payload's format.
     */
    public EcEvent createQuizEvent(String payload) {
        EcEvent ecEvent = createEcEvent();
        ecEvent.setPayload(payload);

        return ecEvent;
    }

    /**
     * The account id goes into the payload from the caller's argument rather than from the login.
     * The word object contains only wordHeadID and bypasses getWordJSON, so the -1 and 0 checks
     * made there do not apply.
     */
    public EcEvent createMyWordFavoriteEvent(Context context, long accountId, boolean markAs, long wordhead) throws JSONException, EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "MyWordFavoriteEvent is dependent on active login. Current app settings is set to disabled login.");
        }
        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();

        String timeKey = createEventTimeKey(currentDate);

        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put("type", "FavoriteWord");
        jsonEvent.put("markAs", markAs);
        jsonEvent.put("accountID", accountId);
        jsonEvent.put("eventTime", timeKey);

        JSONObject word = new JSONObject();
        word.put("wordHeadID", wordhead);

        jsonEvent.put("word", word);

        ecEvent.setPayload(jsonEvent.toString());

        return (ecEvent);
    }

    /**
     * Same payload shape as the favorite event, but with type KnownWord. markAs is sent as a JSON
     * boolean, so true and false map directly to marking and unmarking.
     */
    public EcEvent createKnownMyWordEvent(Context context, long accountId, boolean markAs, long wordhead) throws JSONException, EcException {
        if (Config.getDisableLogin(context)) {
            throw new EcException(EcException.Code.ASSERT, "MyWordFavoriteEvent is dependent on active login. Current app settings is set to disabled login.");
        }
        EcEvent ecEvent = createEcEvent();

        Date currentDate = new Date();

        String timeKey = createEventTimeKey(currentDate);

        JSONObject jsonEvent = new JSONObject();
        jsonEvent.put("type", "KnownWord");
        jsonEvent.put("markAs", markAs);
        jsonEvent.put("accountID", accountId);
        jsonEvent.put("eventTime", timeKey);

        JSONObject word = new JSONObject();
        word.put("wordHeadID", wordhead);

        jsonEvent.put("word", word);

        ecEvent.setPayload(jsonEvent.toString());

        return (ecEvent);
    }
    
    /**
     * Converts the given class ids into a JSON array.
     * @param mayWordClassIdsArray class ids. Can't be null.
     * @return JSONArray of the class ids
     */
    protected static JSONArray getClassIdsJsonArray(int[] mayWordClassIdsArray) {
        // Boxes each int into a list that JSONArray then wraps. For example, {3, 7} becomes [3,7],
        // and an empty array gives [].
        List<Integer> listOfClass = new ArrayList<Integer>();
        
        if (mayWordClassIdsArray.length > 0) {
            for (int i = 0; i < mayWordClassIdsArray.length; i++) {
                listOfClass.add(mayWordClassIdsArray[i]);
            }
        } 
        
        return new JSONArray(listOfClass);
    }


    /**
     * Converts the given class group ids into a JSON array.
     * @param mayWordGroupClassIdsArray class group ids. Can't be null.
     * @return JSONArray of the class group ids
     */
    protected static JSONArray getClassGroupJsonArray(int[] mayWordGroupClassIdsArray) {
        // Same conversion for group ids. For example, {5} becomes [5], and an empty array gives an
        // empty JSONArray rather than null.
        List<Integer> listOfGroupClass = new ArrayList<Integer>();
        
        if (mayWordGroupClassIdsArray.length > 0) {
            for (int i = 0; i < mayWordGroupClassIdsArray.length; i++) {
                listOfGroupClass.add(mayWordGroupClassIdsArray[i]);
            }
        } 
        
        return new JSONArray(listOfGroupClass);
    }

    
    /**
     * Sets only the PENDING status. Each factory then sets the payload, and queueEvent later sets
     * the account id.
     */
    private static EcEvent createEcEvent() {
        EcEvent ecEvent = new EcEvent();
        ecEvent.setStatus(EventStatus.PENDING.getValue());

        return (ecEvent);
    }

    /**
     * All four ids must be non-null, otherwise UNHANDLED is thrown before anything is written. Ids
     * of -1 are then skipped one by one, so the JSON can contain anywhere from zero to four keys.
     */
    private static JSONObject getWordJSON(EcWord ecWord) throws JSONException, EcException {
        JSONObject jsonObject = new JSONObject();

        if (ecWord.getWordHeadId() == null || ecWord.getWordRootId() == null || ecWord.getWordInstanceId() == null || ecWord.getWordRootDefinitionId() == null) {
            throw new EcException(EcException.Code.UNHANDLED, "Incomplete word information.");
        }

        // -1 marks an id that is not available; such ids are left out.
        if (ecWord.getWordHeadId() != -1L) {
            // A head id of 0 is rejected with the word's orthography in the message, while -1
            // merely omits the key.
            if (ecWord.getWordHeadId() == 0) {
                throw  new EcException(EcException.Code.UNHANDLED, "Received a 0 wordHeadID for " + ecWord.getOrthography());
            }

            jsonObject.put("wordHeadID", ecWord.getWordHeadId());
        }

        // Example: head 5, root -1, instance 8 and definition 11 produce wordHeadID 5,
        // wordInstanceID 8 and wordRootDefinitionID 11, with no wordRootID key.
        if (ecWord.getWordRootId() != -1L) {
            jsonObject.put("wordRootID", ecWord.getWordRootId());
        }

        if (ecWord.getWordInstanceId() != -1L) {
            jsonObject.put("wordInstanceID", ecWord.getWordInstanceId());
        }

        if (ecWord.getWordRootDefinitionId() != -1L) {
            jsonObject.put("wordRootDefinitionID", ecWord.getWordRootDefinitionId());
        }

        return (jsonObject);
    }

    /**
     * Makes no checkConditions call. It forwards context, account, pageSize and then
     * startPageIndex to the dialog-progress processor, and uses account id 0 without a login.
     */
    public List<EcDialogProgress> loadDialogProgressMacroRecentFromCache(Context context, int pageSize, int startPageIndex) throws EcException {
        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogProgressProcessor ecDialogProgressProcessor = new EcDialogProgressProcessor(context, this);
        List<EcDialogProgress> ecDialogProgressList = ecDialogProgressProcessor.loadDialogProgressMacroRecentFromCache(context, accountId, pageSize, startPageIndex);

        return ecDialogProgressList;
    }

    /**
     * Loads one activity's progress by activity id for the resolved account, or for account id 0
     * without a login.
     */
    public EcActivityProgress loadActivityProgress(Context context, long activityId) throws EcException {
        checkConditions(context);

        long accountId = 0L;

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcActivityProgressProcessor ecActivityProgressProcessor = new EcActivityProgressProcessor(context, this);
        EcActivityProgress activityProgress = ecActivityProgressProcessor.loadActivityProgress(activityId, accountId);

        return activityProgress;
    }

    /**
     * Writes quiz progress through the processor with no checkConditions and no login lookup, so
     * whatever account the object already holds is what gets written.
     */
    public void updateQuizActivityProgress(Context context, EcActivityProgress activityProgress) {
        EcActivityProgressProcessor ecActivityProgressProcessor = new EcActivityProgressProcessor(context, this);
        ecActivityProgressProcessor.updateQuizActivityProgress(activityProgress);
    }

    /**
     * Same unchecked write path as the quiz variant, but through the processor's general
     * updateActivityProgress.
     */
    public void updateActivityProgress(Context context, EcActivityProgress activityProgress) {
        EcActivityProgressProcessor ecActivityProgressProcessor = new EcActivityProgressProcessor(context, this);
        ecActivityProgressProcessor.updateActivityProgress(activityProgress);
    }

    /**
     * Requires an active login, because its account id is read inline. The course id and that
     * account are passed to the processor's touch method.
     */
    public void touchCourseProgress(Context context, long courseId) throws EcException {
        checkConditions(context);

        EcCourseProgressProcessor ecCourseProgressProcessor = new EcCourseProgressProcessor(context, this);
        ecCourseProgressProcessor.touchCourseProgress(courseId, loadActiveLogin(context).getAccountId());
    }

    /**
     * Returns the spoken line that the XML processor builds from the speech result. The parameter
     * is reassigned to that result, so callers should use the return value rather than their own
     * reference.
     */
    public EcSpokenLine processSpeakResultXml(Context context, EcDialog ecDialog, EcSpokenLine ecSpokenLine, SpeakResult speakResult) throws EcException {
        checkConditions(context);

        EcXmlResultProcessor ecXmlResultProcessor = new EcXmlResultProcessor(context, this);
        ecSpokenLine = ecXmlResultProcessor.processXml(ecDialog, ecSpokenLine, speakResult);

        return ecSpokenLine;
    }

    /**
     * Synchronized on the singleton together with getActivitySummaryWithRange and flushEvents, so
     * these cannot run at the same time. Passes null for both range bounds.
     */
    public synchronized EcActivitySummary getActivitySummary(Context context) throws EcException {
        checkConditions(context);

        long accountId = 0L;
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcActivitySummaryProcessor ecActivitySummaryProcessor = new EcActivitySummaryProcessor(context, this);
        EcActivitySummary activitySummary = ecActivitySummaryProcessor.getActivitySummary(accountId, null, null);

        return (activitySummary);
    }

    /**
     * Formats the range bounds with createEventTimeKey, the same text form events use for
     * eventTime, before handing them to the processor.
     */
    public synchronized EcActivitySummary getActivitySummaryWithRange(Context context, Date startDate, Date endDate) throws EcException {
        checkConditions(context);

        long accountId = 0L;
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcActivitySummaryProcessor ecActivitySummaryProcessor = new EcActivitySummaryProcessor(context, this);
        EcActivitySummary activitySummary = ecActivitySummaryProcessor.getActivitySummary(accountId, createEventTimeKey(startDate), createEventTimeKey(endDate));

        return (activitySummary);
    }

    public EcCompletedActivity getCompletedActivityByActivityTypeId(Context context, long activityTypeId) throws EcException, JSONException {
        checkConditions(context);

        long accountId = 0L;
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        // Requires a login with an attached account: both are dereferenced here to take the
        // account's dateAdded as memberSince for the processor.
        Date memberSince = ecLogin.getEcAccount().getDateAdded();

        EcActivitySummaryProcessor ecActivitySummaryProcessor = new EcActivitySummaryProcessor(context, this);
        EcCompletedActivity completedActivity = ecActivitySummaryProcessor.getCompletedActivityByActivityTypeId(accountId, activityTypeId, memberSince);

        return (completedActivity);
    }

    /**
     * Multi-type version that returns an int count. Like the single-type version, it reads
     * memberSince from the login's account.
     */
    public int getCompletedActivityByActivityTypeIds(Context context, List<Long> activityTypeIds) throws EcException, JSONException {
        checkConditions(context);

        long accountId = 0L;
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        Date memberSince = ecLogin.getEcAccount().getDateAdded();

        EcActivitySummaryProcessor ecActivitySummaryProcessor = new EcActivitySummaryProcessor(context, this);
        int count = ecActivitySummaryProcessor.getCompletedActivityByActivityTypeIds(accountId, activityTypeIds, memberSince);

        return (count);
    }

    /**
     * Cache-only lookup of completed activities for one type. Unlike the network version it passes
     * no memberSince, so no account object is needed.
     */
    public EcCompletedActivity getCompletedActivityByActivityTypeIdFromCache(Context context, long activityTypeId) throws EcException {
        checkConditions(context);

        long accountId = 0L;
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcActivitySummaryProcessor ecActivitySummaryProcessor = new EcActivitySummaryProcessor(context, this);
        EcCompletedActivity completedActivity = ecActivitySummaryProcessor.getCompletedActivityByActivityTypeIdFromCache(accountId, activityTypeId);

        return (completedActivity);
    }

    /**
     * Reads the cached summary for the resolved account, using 0 when nobody is logged in.
     */
    public EcActivitySummary getActivitySummaryFromCache(Context context) throws EcException {
        checkConditions(context);

        long accountId = 0L;
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcActivitySummaryProcessor ecActivitySummaryProcessor = new EcActivitySummaryProcessor(context, this);
        EcActivitySummary activitySummary = ecActivitySummaryProcessor.getActivitySummaryFromCache(accountId);

        return (activitySummary);
    }

    /**
     * Adds points to the cached summary only. If no summary is cached, nothing is stored, but the
     * change event is still posted.
     */
    public void addExperiencePoints(Context context, int points) throws EcException {
        checkConditions(context);

        long accountId = 0L;
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcActivitySummaryProcessor ecActivitySummaryProcessor = new EcActivitySummaryProcessor(context, this);
        EcActivitySummary activitySummary = ecActivitySummaryProcessor.getActivitySummaryFromCache(accountId);

        if (activitySummary != null) {
            // Both the current total and the all-time total rise by the same amount. For example,
            // 10 points on totals 90 and 400 store 100 and 410; a negative value lowers both.
            activitySummary.setTotalActivityPoints(activitySummary.getTotalActivityPoints() + points);
            activitySummary.setAllTimeActivityPoints(activitySummary.getAllTimeActivityPoints() + points);
            ecActivitySummaryProcessor.updateActivitySummary(activitySummary);
        }

        // Posted unconditionally on the default EventBus, so subscribers refresh whether or not a
        // cached summary was updated.
        EventBus.getDefault().post(new EcExperienceChangedEvent());
    }

    /**
     * Throws ASSERT for a missing login or for a login without an account. Account id 0 is not
     * rejected, so the processor may be queried with it.
     */
    public int getExperiencePoints(Context context) throws EcException {
        checkConditions(context);

        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin == null) {
            throw new EcException(EcException.Code.ASSERT, "getExperiencePoints() needs an active logged in account");
        }

        EcAccount ecAccount = ecLogin.getEcAccount();

        if (ecAccount == null) {
            throw new EcException(EcException.Code.ASSERT, "getExperiencePoints() needs an active account.");
        }

        EcActivitySummaryProcessor ecActivitySummaryProcessor = new EcActivitySummaryProcessor(context, this);
        int totalPoints = ecActivitySummaryProcessor.getTotalActivityPoints(ecLogin.getAccountId());

        return totalPoints;
    }

    /**
     * Reads the active login through EcAccountManager instead of loadActiveLogin, and requires one
     * to exist. The dialog is reduced to its id before the lookup.
     */
    public boolean wasShared(Context context, EcDialog ecDialog) throws EcException {
        checkConditions(context);

        long accountId = EcAccountManager.getInstance().getActiveLogin(context).getAccountId();

        EcSharedDialogProcessor ecSharedDialogProcessor = new EcSharedDialogProcessor(context, this);
        boolean shared = ecSharedDialogProcessor.wasShared(ecDialog.getDialogId(), accountId);

        return (shared);
    }

    /**
     * Id-based overload with the same login requirement, for callers that have no EcDialog object.
     */
    public boolean wasShared(Context context, long ecDialogId) throws EcException {
        checkConditions(context);

        long accountId = EcAccountManager.getInstance().getActiveLogin(context).getAccountId();

        EcSharedDialogProcessor ecSharedDialogProcessor = new EcSharedDialogProcessor(context, this);
        boolean shared = ecSharedDialogProcessor.wasShared(ecDialogId, accountId);

        return (shared);
    }

    /**
     * Calls the processor's plain setDialogAsShared. The AndSendEvent variants below instead pass
     * a social application to a separate processor method.
     */
    public void setDialogAsShared(Context context, EcDialog ecDialog) throws EcException {
        checkConditions(context);

        long accountId = EcAccountManager.getInstance().getActiveLogin(context).getAccountId();

        EcSharedDialogProcessor ecSharedDialogProcessor = new EcSharedDialogProcessor(context, this);
        ecSharedDialogProcessor.setDialogAsShared(ecDialog.getDialogId(), accountId);
    }

    /**
     * Marks the dialog shared through the processor method that also takes the social application
     * name. Requires an active login.
     */
    public void setDialogAsSharedAndSendEvent(Context context, EcDialog ecDialog, String socialApplication) throws EcException {
        checkConditions(context);

        long accountId = EcAccountManager.getInstance().getActiveLogin(context).getAccountId();

        EcSharedDialogProcessor ecSharedDialogProcessor = new EcSharedDialogProcessor(context, this);
        ecSharedDialogProcessor.setDialogAsSharedAndSendEvent(ecDialog.getDialogId(), accountId, socialApplication);
    }

    /**
     * Id-based overload of the mark-and-send call, for callers that have no EcDialog object.
     */
    public void setDialogAsSharedAndSendEvent(Context context, long ecDialogId, String socialApplication) throws EcException {
        checkConditions(context);

        long accountId = EcAccountManager.getInstance().getActiveLogin(context).getAccountId();

        EcSharedDialogProcessor ecSharedDialogProcessor = new EcSharedDialogProcessor(context, this);
        ecSharedDialogProcessor.setDialogAsSharedAndSendEvent(ecDialogId, accountId, socialApplication);
    }

    /**
     * If the target dialog has not been shared, it goes first in the list, with its loaded
     * progress or, when none exists, a NOT_STARTED entry at progress 0 stamped with the current
     * time. The processor's page follows it. A dialog that was already shared is not prepended
     * here.
     */
    public List<EcDialogProgress> loadShareableDialogProgressMacroRecentDownFromCache(Context context, EcDialogProgress ecDialogProgress, long dialogId, int pageSize) throws EcException {
        checkConditions(context);

        Preferences preferences = new Preferences(context);
        long accountId = EcAccountManager.getInstance().getActiveLogin(context).getAccountId();

        EcSharedDialogProcessor ecSharedDialogProcessor = new EcSharedDialogProcessor(context, this);
        List<EcDialogProgress> ecDialogProgressList = new ArrayList<EcDialogProgress>();

        boolean wasShared = wasShared(context, dialogId);

        if (!wasShared) {
            // Metadata is fetched in the site language from Preferences. loadDialogProgress may
            // then call the network, subject to its own fallback codes.
            EcDialog ecDialog = EcContentManager.getInstance().loadDialogMetadata(context, dialogId, preferences.getSiteLanguage());
            EcDialogProgress dialogProgress = loadDialogProgress(context, ecDialog);

            if (dialogProgress == null) {
                // This entry is only built in memory and is not persisted here. It carries the
                // account, dialog id, zero progress and current session time.
                dialogProgress = new EcDialogProgress();
                dialogProgress.setAccountId(accountId);
                dialogProgress.setDialogId(dialogId);
                dialogProgress.setProgress(0.0);
                dialogProgress.setSessionTimeKey(new Date());
                dialogProgress.setProgressStatus(EcConstants.ProgressStatus.NOT_STARTED.getValue());
            }

            ecDialogProgressList.add(dialogProgress);
        }

        List<EcDialogProgress> ecDialogProgressList2 = ecSharedDialogProcessor.loadShareableDialogProgressMacroRecentDownFromCache(accountId, ecDialogProgress, dialogId, pageSize);

        ecDialogProgressList.addAll(ecDialogProgressList2);

        return ecDialogProgressList;
    }

    /**
     * Returns only the processor's shareable page, without the prepended target dialog of the
     * overload above.
     */
    public List<EcDialogProgress> loadShareableDialogProgressMacroRecentDownFromCache(Context context, EcDialogProgress ecDialogProgress, int pageSize) throws EcException {
        checkConditions(context);

        long accountId = EcAccountManager.getInstance().getActiveLogin(context).getAccountId();

        EcSharedDialogProcessor ecSharedDialogProcessor = new EcSharedDialogProcessor(context, this);
        List<EcDialogProgress> ecDialogProgressList = ecSharedDialogProcessor.loadShareableDialogProgressMacroRecentDownFromCache(accountId, ecDialogProgress, pageSize);

        return ecDialogProgressList;
    }

    /**
     * Decrements the active account's dialog credit through the shared-dialog processor. A login
     * is required.
     */
    public void decrementDialogCredit(Context context) throws EcException {
        checkConditions(context);

        long accountId = EcAccountManager.getInstance().getActiveLogin(context).getAccountId();

        EcSharedDialogProcessor ecSharedDialogProcessor = new EcSharedDialogProcessor(context, this);
        ecSharedDialogProcessor.decrementDialogCredit(accountId);
    }

    /**
     * Returns the active account's dialog credit from the shared-dialog processor.
     */
    public int getDialogCredit(Context context) throws EcException {
        checkConditions(context);

        long accountId = EcAccountManager.getInstance().getActiveLogin(context).getAccountId();

        EcSharedDialogProcessor ecSharedDialogProcessor = new EcSharedDialogProcessor(context, this);
        int credit = ecSharedDialogProcessor.getDialogCredit(accountId);

        return credit;
    }

    /**
     * Uses the last active account rather than the current login, with account id 0 when none is
     * known, so no current login is required.
     */
    public boolean isDialogLockForTrendingNotif(Context context, long dialogId) throws EcException {
        checkConditions(context);

        EcAccount ecAccount = EcAccountManager.getInstance().getLastActiveAccount(context);
        long accountId = (ecAccount != null) ? ecAccount.getAccountId() : 0;

        EcTrendingDialogNotifProcessor ecTrendingDialogNotifProcessor = new EcTrendingDialogNotifProcessor(context, this);

        return ecTrendingDialogNotifProcessor.isLockForTrendingNotif(dialogId, accountId);
    }

    /**
     * Records that the trending dialog was shown, resolving the account the same way as the lock
     * check above. The two work together.
     */
    public void createShownTrendingDialogRecord(Context context, long dialogId) throws EcException {
        checkConditions(context);

        EcAccount ecAccount = EcAccountManager.getInstance().getLastActiveAccount(context);
        long accountId = (ecAccount != null) ? ecAccount.getAccountId() : 0;

        EcTrendingDialogNotifProcessor ecTrendingDialogNotifProcessor = new EcTrendingDialogNotifProcessor(context, this);
        ecTrendingDialogNotifProcessor.createShownRecord(dialogId, accountId);
    }

    /**
     * Returns cached progress for the dialog, or whatever the processor creates when none exists,
     * under the resolved account or account id 0.
     */
    public EcDialogProgress loadOrCreateDialogProgressFromCache(Context context, EcDialog ecDialog) throws EcException {
        checkConditions(context, ecDialog);

        long accountId = 0L;
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogProgressProcessor ecDialogProgressProcessor = new EcDialogProgressProcessor(context, this);
        EcDialogProgress ecDialogProgress = ecDialogProgressProcessor.loadOrCreateDialogProgressFromCache(ecDialog, accountId);

        return ecDialogProgress;
    }

    /**
     * Updates the dialog's cached session time key for the resolved account. Nothing is returned.
     */
    public void updateDialogSessionTimeKeyInCache(Context context, EcDialog ecDialog) throws EcException {
        checkConditions(context, ecDialog);
        long accountId = 0L;
        EcLogin ecLogin = loadActiveLogin(context);

        if (ecLogin != null) {
            accountId = ecLogin.getAccountId();
        }

        EcDialogProgressProcessor ecDialogProgressProcessor = new EcDialogProgressProcessor(context, this);
        ecDialogProgressProcessor.updateDialogSessionTimeKeyInCache(ecDialog, accountId);
    }

    /**
     * Starts at offset 0 for callers that only need the first page.
     */
    public List<EcDialog> loadRecommendedDialogsMetadata(Context context, ProgressStatus status, String siteLanguage, int pageSize) throws EcException {
        return loadRecommendedDialogsMetadata(context, status, siteLanguage, 0, pageSize);
    }

    /**
     * Requires an active login, because its account id is read directly. Status, site language and
     * paging pass unchanged to the recommended-dialog processor.
     */
    public List<EcDialog> loadRecommendedDialogsMetadata(Context context, ProgressStatus status, String siteLanguage, int offset, int pageSize) throws EcException {
        checkConditions(context);

        EcLogin login = loadActiveLogin(context);
        long accountId = login.getAccountId();

        EcRecommendedDialogProcessor recommendedProcessor = new EcRecommendedDialogProcessor(context, this);
        List<EcDialog> recommendedDialogs = recommendedProcessor.loadRecommendedDialogsMetadata(accountId, status, siteLanguage, offset, pageSize);

        return recommendedDialogs;
    }

    /**
     * Starts at offset 0, mirroring the dialog recommendations shortcut.
     */
    public List<EcCourse> loadRecommendedCoursesMetadata(Context context, ProgressStatus status, String siteLanguage, int pageSize) throws EcException {
        return loadRecommendedCoursesMetadata(context, status, siteLanguage, 0, pageSize);
    }

    /**
     * Course counterpart of the recommended-dialog reader, with the same login requirement and
     * argument order.
     */
    public List<EcCourse> loadRecommendedCoursesMetadata(Context context, ProgressStatus status, String siteLanguage, int offset, int pageSize) throws EcException {
        checkConditions(context);

        EcLogin login = loadActiveLogin(context);
        long accountId = login.getAccountId();

        EcRecommendedCourseProcessor recommendedProcessor = new EcRecommendedCourseProcessor(context, this);
        List<EcCourse> recommendedCourses = recommendedProcessor.loadRecommendedCoursesMetadata(accountId, status, siteLanguage, offset, pageSize);

        return recommendedCourses;
    }

    /**
     * Makes no condition or login check. Note the argument order: reportId, courseId, then
     * recommendationType, while the dialog variant below takes the type before the course id.
     */
    public EcTutorCourseRecommendation loadTutorCourseRecommendationFromCache(Context context, long reportId, long courseId, int recommendationType) {
        EcTutorSessionProcessor ecTutorSessionProcessor = new EcTutorSessionProcessor(context, this);
        EcTutorCourseRecommendation ecTutorCourseRecommendation = ecTutorSessionProcessor.loadTutorCourseRecommendation(reportId, courseId, recommendationType);
        return (ecTutorCourseRecommendation);
    }

    /**
     * Reads the dialog recommendation for a tutor report. The recommendation type is passed before
     * courseId, opposite to the course variant.
     */
    public EcTutorDialogRecommendation loadTutorDialogRecommendationFromCache(Context context, long reportId, int recommendationType, long courseId) {
        EcTutorSessionProcessor ecTutorSessionProcessor = new EcTutorSessionProcessor(context, this);
        EcTutorDialogRecommendation ecTutorDialogRecommendation = ecTutorSessionProcessor.loadTutorDialogRecommendation(reportId, recommendationType, courseId);
        return (ecTutorDialogRecommendation);
    }

    /**
     * Fetches experience-point info through the processor after checkConditions. There is no
     * login-disabled branch here.
     */
    public EcInfoExperiencePoints loadInfoExperiencePoints(Context context) throws EcException {
        checkConditions(context);
        EcInfoExperiencePointsProcessor ecInfoExperiencePointsProcessor = new EcInfoExperiencePointsProcessor(context, this);
        return(ecInfoExperiencePointsProcessor.getInfoExperiencePoints());
    }

    /**
     * With login disabled, returns fixed values of 10 for each of learn, speak and watch without
     * touching the processor. Otherwise it reads the cached values.
     */
    public EcInfoExperiencePoints loadInfoExperiencePointsFromCache(Context context) throws EcException {
        EcInfoExperiencePoints ecInfoExperiencePoints;

        if (Config.getDisableLogin(context)) {
            ecInfoExperiencePoints = new EcInfoExperiencePoints();
            ecInfoExperiencePoints.setLearn(10);
            ecInfoExperiencePoints.setSpeak(10);
            ecInfoExperiencePoints.setWatch(10);
        } else {
            EcInfoExperiencePointsProcessor ecInfoExperiencePointsProcessor = new EcInfoExperiencePointsProcessor(context, this);
            ecInfoExperiencePoints = ecInfoExperiencePointsProcessor.getInfoExperiencePointsFromCache();
        }

        return (ecInfoExperiencePoints);
    }

    /**
     * Passes no account id; the processor gets only the filters and paging. progress is a String,
     * not a ProgressStatus, and goalId may be null.
     */
    public List<Long> searchUserDialogAccess(Context context, DifficultyLevel levelFilter, Long goalId, String progress, int page, int pageSize) throws EcException {
        checkConditions(context);

        AccessedContentProcessor accessedContentProcessor = new AccessedContentProcessor(context, this);

        return (accessedContentProcessor.searchUserDialogAccess(levelFilter, goalId, progress, page, pageSize));
    }

    /**
     * Course counterpart of the dialog access search, without a goal filter.
     */
    public List<Long> searchUserCourseAccess(Context context, DifficultyLevel levelFilter, String progress, int page, int pageSize) throws EcException {
        checkConditions(context);

        AccessedContentProcessor accessedContentProcessor = new AccessedContentProcessor(context, this);

       return (accessedContentProcessor.searchUserCourseAccess(levelFilter, progress, page, pageSize));
    }

    /**
     * Lazy: checkConditions and the report fetch run only on subscription, inside the callable,
     * and any exception becomes onError. Unlike most methods here, the account id is a parameter
     * rather than taken from the login. The result is mapped to ClassReportEntity.
     */
    public Observable<ClassReport> getClassReport(Context context,
                                                  long accountId,
                                                  long classId,
                                                  @Nullable Long groupId,
                                                  Date startDate,
                                                  Date endDate
    ) {
        return Observable
                .fromCallable(() -> {
                    checkConditions(context);
                    return new EcClassReportProcessor(context, this).getReport(accountId, classId, groupId, startDate, endDate);
                })
                .filter(it -> it != null)
                .map(ClassReportEntity::new);
    }

    /**
     * fromCallable runs checkConditions and emits a value only to start the chain. flatMap then
     * subscribes to the processor's observable of entries. Entries with zero or negative points
     * are dropped, so an entry with 0 points never reaches ClassLeaderBoardEntity.
     */
    public Observable<ClassLeaderBoard> getLeaderBoard(Context context,
                                                       long classId,
                                                       @Nullable Long groupId,
                                                       int type,
                                                       Date startDate,
                                                       Date endDate,
                                                       int offset,
                                                       int limit
    ) {
        return Observable
                .fromCallable(() -> {
                    checkConditions(context);
                    return Model.IRRELEVANT_VALUE;
                })
                .flatMap(irrelevant ->
                        new EcClassLeaderBoardProcessor(context, this).getLeaderBoard(
                                                classId, groupId,
                                                type, startDate, endDate,
                                                offset, limit))
                .filter(it -> it != null && it.getPoints() > 0)
                .map(ClassLeaderBoardEntity::new);
    }

    /**
     * Follows the same check-then-flatMap shape as getLeaderBoard, without the points filter. Each
     * non-null goal from the processor is wrapped in ClassGoalEntity.
     */
    public Observable<ClassGoal> getClassGoal(Context context,
                                              long classId,
                                              @Nullable Long groupId,
                                              Date startDate,
                                              Date endDate
    ) {
        return Observable
                .fromCallable(() -> {
                    checkConditions(context);
                    return Model.IRRELEVANT_VALUE;
                })
                .flatMap(irrelevant ->
                        new EcClassProcessor(context, this).getClassGoal(classId, groupId, startDate, endDate))
                .filter(it -> it != null)
                .map(ClassGoalEntity::new);
    }

    /**
     * Requires an active account from EcAccountManager, otherwise throws ASSERT. Then the
     * content-access processor updates paywall hits for that account id.
     */
    public void updatePaywallHitsWithDialogContentAccess(Context context) throws EcException {
        checkConditions(context);

        EcAccount ecAccount = EcAccountManager.getInstance().getActiveAccount(context);
        if (ecAccount != null) {
            EcLoadContentAccessProcessor ecLoadContentAccessProcessor = new EcLoadContentAccessProcessor(context, this);
            ecLoadContentAccessProcessor.updatePaywallHitsWithDialogContentAccess(context, ecAccount.getAccountId());
        } else {
            throw new EcException(EcException.Code.ASSERT, "No active account.");
        }
    }
}
