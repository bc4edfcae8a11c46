/*
 * Serves as the shared base for data processors: it holds the application context, the content and
 * progress stores and the service objects taken from an EcBaseManager, and offers helpers that
 * build request parameter maps, resolve the current account and obtain or refresh an anonymous
 * login. Nested abstract transaction helpers turn server JSON or speech results into stored
 * entities. A typical create method looks up the stored record by an id it reads from the JSON or
 * is given, then passes it to the entity class's static create along with the new data; the paired
 * persist method writes the result to EcContentDb or EcProgressDb. OneToManyPersistTx reconciles a
 * parent's existing link rows with a new child collection by reusing links in order and deleting
 * leftovers, and two concrete subclasses apply it to activity tests with questions and to
 * questions with answers. The anonymous-login lock and the request time recorder are static, so
 * every processor instance shares them.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.R;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.EcSessionManager;
import com.galteren.android.core.data.EcTokenStateManager;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountClassMatch;
import com.galteren.android.core.data.db.content.EcAccountCourseMatch;
import com.galteren.android.core.data.db.content.EcAccountPartnerMatch;
import com.galteren.android.core.data.db.content.EcAccountRoleTypeMatch;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcActivityTest;
import com.galteren.android.core.data.db.content.EcActivityTestQuestionMatch;
import com.galteren.android.core.data.db.content.EcAnswer;
import com.galteren.android.core.data.db.content.EcClass;
import com.galteren.android.core.data.db.content.EcClassCourseMatch;
import com.galteren.android.core.data.db.content.EcClassDialogMatch;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.data.db.content.EcDialogSearchDialogMatch;
import com.galteren.android.core.data.db.content.EcInAppPurchase;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcLineFeaturedWordMatch;
import com.galteren.android.core.data.db.content.EcLineWordMatch;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.db.content.EcPartner;
import com.galteren.android.core.data.db.content.EcQuestion;
import com.galteren.android.core.data.db.content.EcQuestionAnswerMatch;
import com.galteren.android.core.data.db.content.EcRoleType;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.db.progress.EcActivityProgress;
import com.galteren.android.core.data.db.progress.EcDialogActivityProgressMatch;
import com.galteren.android.core.data.db.progress.EcDialogPaywallHit;
import com.galteren.android.core.data.db.progress.EcDialogProgress;
import com.galteren.android.core.data.db.progress.EcLearnedLine;
import com.galteren.android.core.data.db.progress.EcLearnedWord;
import com.galteren.android.core.data.db.progress.EcSpokenLine;
import com.galteren.android.core.data.db.progress.EcSpokenWord;
import com.galteren.android.core.data.db.progress.EcWatchedLine;
import com.galteren.android.core.ga.util.EcGaManager;
import com.galteren.android.core.payment.PaymentReceipt;
import com.galteren.android.core.speakresult.SpeakResult;
import com.galteren.android.core.speakresult.SpeakResultWord;
import com.galteren.android.core.util.CipherUtil;
import com.galteren.android.core.util.Config;
import com.galteren.android.core.util.DialogUrlDomainCorrector;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.JsonUtil;
import com.galteren.android.core.util.LibUtils;
import com.galteren.android.core.util.ServiceDateTimeUtil;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.scribe.model.Token;

public class EcBaseProcessor {
    /**
     * Static, so one recorder is shared by every processor instance and subclass in the process;
     * this class only creates it and never replaces it.
     */
    protected static EcNetworkRequestTimeRecorder networkRequestTimeRecorder = new EcNetworkRequestTimeRecorder();
    /**
     * Static monitor for getAnonymousLogin; because it is shared across all instances, callers on
     * different processor objects still run the expiry check and anonymous login one at a time.
     */
    protected static Object getAnonymousLoginLock = new Object();

    /**
     * Application context, as set by the constructor; used for resources, Preferences and Config
     * lookups throughout.
     */
    protected Context context;
    protected EcBaseManager ecBaseManager;
    /**
     * These stores and services are copied from ecBaseManager once in the constructor and this
     * class does not refresh them, so a later change in the manager is not seen here.
     */
    protected EcContentDb ecContentDb;
    protected EcProgressDb ecProgressDb;
    protected EcBridgeService ecBridgeService;
    protected EcReportCardService ecReportCardService;
    protected EcPostOfficeService ecPostOfficeService;

    protected EcTutorService ecTutorService;

    protected final EcTokenStateManager tokenStateManager;

    public EcBaseProcessor(Context context, EcBaseManager ecBaseManager) {
        // Keeps the application context instead of the one passed in, so a processor that is held
        // for a long time does not keep an Activity alive.
        this.context = context.getApplicationContext();
        this.ecBaseManager = ecBaseManager;
        this.ecContentDb = ecBaseManager.getContentDb();
        this.ecProgressDb = ecBaseManager.getProgressDb();
        this.ecBridgeService = ecBaseManager.getBridgeService();
        this.ecReportCardService = ecBaseManager.getReportCardService();
        this.ecPostOfficeService = ecBaseManager.getPostOfficeService();
        this.ecTutorService = ecBaseManager.getTutorService();
        this.tokenStateManager = EcTokenStateManager.getInstance();
    }

    protected void startNewGaSession(EcLogin ecLogin) {
        EcGaManager.getInstance().startNewGaSession(ecLogin);
    }

    /**
     * Builds a new scribe OAuth Token on each call from the login's stored access token and
     * secret; the login's fields are not checked here.
     */
    protected Token getToken(EcLogin ecLogin) {
        Token token = new Token(ecLogin.getAccessToken(), ecLogin.getAccessSecret());
        return token;
    }

    /**
     * Shorthand that leaves PARTNER_ID out; see the two-argument form.
     */
    protected Map<EcConstants.QueryParamKey, String> addRequiredLoginParameters(Map<EcConstants.QueryParamKey, String> parameters) {
        return addRequiredLoginParameters(parameters, false);
    }

    /**
     * Adds the common login-request parameters to the caller's map in place and returns that same
     * map, so any existing entries under these keys are overwritten. Example: with addPartnerId
     * false, a map holding only PAGE comes back with PAGE plus site language, application name,
     * build date, China flag, mobile flag "true" and user agent.
     */
    protected Map<EcConstants.QueryParamKey, String> addRequiredLoginParameters(Map<EcConstants.QueryParamKey, String> parameters, boolean addPartnerId) {
        if (addPartnerId) {
            parameters.put(EcConstants.QueryParamKey.PARTNER_ID, Config.getPartnerID(context).toString());
        }

        // Site language defaults to the stored preference; it is replaced by the session's
        // language code only when that code appears in the native_language_values resource and is
        // not "row".
        String siteLang = new Preferences(context).getSiteLanguage();
        if (isGeoLangSupported()) {
            siteLang = EcSessionManager.getInstance().getUserLangCode();
        }
        parameters.put(EcConstants.QueryParamKey.SITE_LANGUAGE, siteLang);
        parameters.put(EcConstants.QueryParamKey.APPLICATION_NAME, Config.getApplicationName(context, "-Android"));
        parameters.put(EcConstants.QueryParamKey.APPLICATION_BUILD_DATE, Config.getApplicationBuildDate(context));
        // The China and mobile flags are sent as the strings "true" or "false", and mobile is
        // always "true".
        parameters.put(EcConstants.QueryParamKey.CHINA, String.valueOf(Config.isRegionCDNChina(context)));
        parameters.put(EcConstants.QueryParamKey.MOBILE, String.valueOf(true));
        parameters.put(EcConstants.QueryParamKey.USER_AGENT, EcSessionManager.getInstance().getUserAgent());
        return parameters;
    }

    /**
     * Case-insensitive membership test of the session language code against the
     * native_language_values string array. Returns false when the code is null, when the array is
     * empty, or when the code equals "row" in any case, even if "row" is listed. Example: code
     * "EN" with "en" in the array gives true.
     */
    private boolean isGeoLangSupported() {
        String geoLang = EcSessionManager.getInstance().getUserLangCode();
        String[] languages = context.getResources().getStringArray(R.array.native_language_values);
        boolean supported = false;
        for (String language : languages) {
            if (geoLang != null && geoLang.equalsIgnoreCase(language) && !geoLang.equalsIgnoreCase("row")) {
                supported = true;
                break;
            }
        }
        return supported;
    }

    /**
     * Guard for calls that need a real account. getCurrentUserAccountId already throws ASSERT when
     * no account is active and login is enabled; this adds ANONYMOUS_ACCOUNT for the id-0 case,
     * which occurs when no account is active and login is disabled, or when the active account's
     * id is 0.
     */
    protected void checkNonAnonymousAccountRequired() throws EcException {
        if (getCurrentUserAccountId() == 0) {
            throw new EcException(EcException.Code.ANONYMOUS_ACCOUNT, "Needs a non anonymous account.");
        }
    }

    /**
     * Parameter set for endpoints called without login: partner id, China and mobile flags are
     * always overwritten, while a site language already in the map is kept and only a missing one
     * is filled from Config. Unlike addRequiredLoginParameters, no application name, build date or
     * user agent is added. The map is changed in place and returned.
     */
    protected Map<EcConstants.QueryParamKey, String> addOpenEndpointRequiredParameters(Map<EcConstants.QueryParamKey, String> parameters) {
        parameters.put(EcConstants.QueryParamKey.PARTNER_ID, Integer.toString(Config.getPartnerID(context)));
        if (!parameters.containsKey(EcConstants.QueryParamKey.SITE_LANGUAGE))
            parameters.put(EcConstants.QueryParamKey.SITE_LANGUAGE, Config.getSiteLanguage(context));
        parameters.put(EcConstants.QueryParamKey.CHINA, Boolean.toString(Config.isRegionCDNChina(context)));
        parameters.put(EcConstants.QueryParamKey.MOBILE, String.valueOf(true));
        return parameters;
    }

    /**
     * Any exception from CipherUtil, checked or unchecked, is rewrapped as an ASSERT EcException
     * with the original as cause, so callers only need to handle EcException.
     */
    protected String encryptPassword(String password) throws EcException {
        try {
            return CipherUtil.encrypt(context, password);
        } catch (Exception e) {
            throw new EcException(EcException.Code.ASSERT, "Failed encrypting password.", e);
        }
    }

    /**
     * Rounds to two decimal places by scaling to hundredths and using Math.round, which rounds
     * halves up. Example: 0.125 becomes 12.5, rounds to 13, result 0.13; 0.12345 gives 0.12.
     * Negative halves round toward positive infinity: -0.125 gives -0.12.
     */
    protected double roundOffProgress(double progress) {
        return Math.round(progress * 100.0) / 100.0;
    }

    /**
     * Collects ids of dialogs whose language is null or differs from siteLanguage, ignoring case,
     * and asks EcContentManager to load their metadata in that language in one call. The same list
     * object it received is returned, and this method itself does not replace entries in it. When
     * every dialog is already in the language, the content manager is still called, with an empty
     * id list.
     */
    public List<EcDialog> checkAndLoadDialogsByLanguage(List<EcDialog> dialogs, String siteLanguage) throws EcException {
        List<Long> dialogIds = new ArrayList<Long>();
        for (EcDialog dialog : dialogs) {
            if (dialog.getLanguage() != null && dialog.getLanguage().equalsIgnoreCase(siteLanguage)) {
                continue;
            }
            long dialogId = dialog.getDialogId();
            dialogIds.add(dialogId);
        }
        EcContentManager.getInstance().loadDialogMetadata(context, dialogIds, siteLanguage);
        return dialogs;
    }

    /**
     * Same pattern as checkAndLoadDialogsByLanguage, but a course is also reloaded when it has
     * never been fetched (null fetch timestamp) or reports itself stale, even if its language
     * already matches. Example: a course in "en" with a fetch timestamp but isStale() true is
     * added to the reload list for siteLanguage "en".
     */
    public List<EcCourse> checkAndLoadCoursesByLanguage(List<EcCourse> courses, String siteLanguage) throws EcException {
        List<Long> courseIds = new ArrayList<Long>();
        for (EcCourse course : courses) {
            if (course.getLanguage() != null && course.getLanguage().equalsIgnoreCase(siteLanguage)
                    && course.getTimeFetchTimestamp() != null && !course.isStale()) {
                continue;
            }
            long courseId = course.getCourseId();
            courseIds.add(courseId);
        }
        EcContentManager.getInstance().loadCoursesMetadata(context, courseIds, siteLanguage);
        return courses;
    }

    /**
     * Builds a fresh parameter map for a dialog search; optional filters are left out rather than
     * sent with a default. Example: goalId 7, sortBy ALL, difficulty ALL, siteLanguage null, page
     * 2, pageSize 20 and excludeCompleted false yield only SERVICE_API, TOPIC_ID "7", PAGE "2",
     * PAGE_SIZE "20", FIELDS and COMPLETE "false".
     */
    protected Map<EcConstants.QueryParamKey, String> createDialogSearchParameters (
            Long accountId, Long goalId, EcConstants.SortBy sortBy, EcDialog.DifficultyLevel difficultyLevel, String siteLanguage,
            int page, int pageSize, boolean excludeCompleted) throws EcException {
        Map<EcConstants.QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();
        parameters.put(EcConstants.QueryParamKey.SERVICE_API, context.getString(R.string.dialog_api));
        // Both null and -1 mean no topic filter; the Long is unboxed for the -1 comparison only
        // after the null check, so a null goalId does not throw.
        if (goalId != null && goalId != -1) {
            parameters.put(EcConstants.QueryParamKey.TOPIC_ID, String.valueOf(goalId));
        }
        if (sortBy != EcConstants.SortBy.ALL) {
            parameters.put(EcConstants.QueryParamKey.SORT_BY, String.valueOf(sortBy.getValue()));
        }
        // When a level is chosen, the same CSV range from it goes under both DIFFICULTY and
        // DIFFICULTY_LEVEL.
        if(difficultyLevel != EcDialog.DifficultyLevel.ALL) {
            parameters.put(EcConstants.QueryParamKey.DIFFICULTY, difficultyLevel.getRangeCSV());
            parameters.put(EcConstants.QueryParamKey.DIFFICULTY_LEVEL, difficultyLevel.getRangeCSV());
        }
        if (siteLanguage != null) {
            parameters.put(EcConstants.QueryParamKey.SITE_LANGUAGE, siteLanguage);
        }
        parameters.put(EcConstants.QueryParamKey.PAGE, String.valueOf(page));
        parameters.put(EcConstants.QueryParamKey.PAGE_SIZE, String.valueOf(pageSize));
        parameters.put(EcConstants.QueryParamKey.FIELDS, EcConstants.getDialogMetadataFieldValues(context));
        // COMPLETE is always "false", whatever excludeCompleted is.
        parameters.put(EcConstants.QueryParamKey.COMPLETE,"false");
        // Excluding completed dialogs adds the in-progress activity-type CSV even when accountId
        // is null; only the ACCOUNT_ID entry depends on accountId.
        if (excludeCompleted) {
            if(accountId != null) {
                parameters
                        .put(EcConstants.QueryParamKey.ACCOUNT_ID, String.valueOf(accountId));
            }
            parameters.put(EcConstants.QueryParamKey.EXCLUDE_IN_PROGRESS_ACTIVITY, EcConstants.ActivityType.getDialogActivityTypesValueCsv());
        }
        return parameters;
    }

    /**
     * Treats the anonymous login as expired once one calendar day has passed since the stored last
     * anonymous login time. Example: last login Monday 10:00 checked Tuesday 10:01 gives true;
     * Tuesday 09:59 gives false; exactly Tuesday 10:00 gives false because before() is strict.
     */
    protected boolean isAnonymousLoginPossiblyExpired() {
        Date currentDate = new Date();
        Preferences preferences = new Preferences(context);
        Date lastLogin = new Date(preferences.getLastLoginAnonymous());
        Calendar c = Calendar.getInstance();
        c.setTime(lastLogin);
        // Adds a calendar day in the default time zone rather than a fixed 24 hours, so across a
        // daylight saving change the window is 23 or 25 hours.
        c.add(Calendar.DATE, 1);
        Date expiresIn = c.getTime();
        return expiresIn.before(currentDate);
    }

    /**
     * Returns the active account's id. Without an active account it returns 0 when login is
     * disabled in Config and otherwise throws ASSERT, so callers never get 0 for a missing account
     * while login is enabled.
     */
    protected long getCurrentUserAccountId() throws EcException {
        long accountId;
        EcAccount account = getCurrentUserAccount();
        if (account != null) {
            accountId = account.getAccountId();
        } else {
            if (Config.getDisableLogin(context)) {
                accountId = 0;
            } else {
                throw new EcException(EcException.Code.ASSERT, "No logged in user.");
            }
        }
        return accountId;
    }

    protected EcAccount getCurrentUserAccount() throws EcException {
        EcAccount account = EcAccountManager.getInstance().getActiveAccount(context);
        return account;
    }

    protected java.util.Date parseBsonDate(String string) throws EcException {
        return ServiceDateTimeUtil.parseBsonDate(string);
    }

    /**
     * Holds the static lock for the whole check, so at most one thread across all processors runs
     * the anonymous login or the stored-login read at a time. forceLogin or an expired window
     * triggers a fresh anonymous login through EcAccountManager; otherwise the stored anonymous
     * login is returned as loaded, with no check that one exists.
     */
    public EcLogin getAnonymousLogin(boolean forceLogin) throws EcException {
        synchronized (getAnonymousLoginLock) {
            if (forceLogin || isAnonymousLoginPossiblyExpired()) {
                EcAccountManager accountManager = EcAccountManager.getInstance();
                EcLogin login = accountManager.loginAnonymous(context);
                return login;
            } else {
                EcLogin loginAnonymousFromDb = ecContentDb.loadLoginTypeAnonymous();
                return loginAnonymousFromDb;
            }
        }
    }

    public EcSpokenLine getSpokenLine(long lineId, long activityProgressId) throws EcException {
        return ecProgressDb.loadSpokenLine(lineId, activityProgressId);
    }

    /**
     * Template for turning a JSON array into entities: subclasses say where the array is, how to
     * build and save one element, and whether repeats appear in the result. As an inner class,
     * each instance is tied to a processor instance.
     */
    protected abstract class ManyPersistTx<Entity> {
        /**
         * Passes null, so a subclass used this way must produce its array from getElementsFromJson
         * without any JSON argument.
         */
        protected List<Entity> createAndPersistEntityFromJson() throws JSONException, EcException {
            return createAndPersistEntityFromJson(null);
        }

        /**
         * Creates and persists elements in array order. Every element is persisted, duplicates
         * included; the duplicate check only decides whether the persisted entity goes into the
         * returned list. Example: three elements where isListed finds the third equal to the
         * first, with allowDuplicates false, give three persist calls but a list of two. An empty
         * array returns an empty list; an exception on one element stops the loop, and this method
         * does not undo elements already persisted.
         */
        protected List<Entity> createAndPersistEntityFromJson(JSONObject json) throws JSONException, EcException {
            List<Entity> entities = new ArrayList<Entity>();
            JSONArray entitiesJson = getElementsFromJson(json);
            for (int counter = 0; counter < entitiesJson.length(); counter++) {
                JSONObject entityJson = entitiesJson.getJSONObject(counter);
                Entity entity = create(entityJson);
                entity = persist(entity);
                // persist may return a different instance from the one create built, so both the
                // check and the list use the persisted entity.
                if(allowDuplicates() || !isListed(entities, entity)) {
                    entities.add(entity);
                }
            }
            return entities;
        }

        // =====
        // These must be implemented by classes that call through to this class.

        protected abstract boolean allowDuplicates();

        /**
         * Receives the object given to createAndPersistEntityFromJson, which is null in the
         * no-argument form.
         */
        protected abstract JSONArray getElementsFromJson(JSONObject json) throws JSONException;

        protected abstract Entity create(JSONObject json) throws EcException;

        /**
         * Returns the entity to keep; the loop works with this result, not the one from create.
         */
        protected abstract Entity persist(Entity entity);

        /**
         * Consulted only when allowDuplicates is false, and only against the entities kept so far
         * in this call.
         */
        protected abstract boolean isListed(List<Entity> entities, Entity entity);
        // =====
    }

    /**
     * Reconciles the link rows of one parent with a new ordered collection of children, reusing
     * existing links by position instead of deleting and recreating all of them.
     */
    protected abstract class OneToManyPersistTx<One, Many, Match> {
        /**
         * Map form: pairing follows the map's entry iteration order, and createMatches receives
         * each Map.Entry itself, not its value.
         */
        protected List<Match> createAndPersistMatches(One one, Map<Integer, Many> manyMap) {
            Iterator<Map.Entry<Integer, Many>> manyIterator = manyMap.entrySet().iterator();
            Iterable<Match> matchesIterable = getMatches(one);
            return createAndPersistMatches(one, manyIterator, matchesIterable);
        }

        /**
         * List form: children are paired in list order, and createMatches receives each element.
         */
        protected List<Match> createAndPersistMatches(One one, List<Many> many) {
            Iterator<Many> manyIterator = many.iterator();
            Iterable<Match> matchesIterable = getMatches(one);
            return createAndPersistMatches(one, manyIterator, matchesIterable);
        }

        /**
         * Walks existing links and new children side by side. While both remain, the existing link
         * is passed to createMatches to be refilled for the next child; surplus existing links are
         * deleted at once; surplus children get createMatches with a null link. Example: 3 links
         * and 2 children reuse links 1 and 2 and delete link 3; 1 link and 3 children reuse link 1
         * and build two new ones. Every match built is then saved together by persistMatchesInTx.
         */
        private List<Match> createAndPersistMatches(One one, Iterator<?> manyIterator, Iterable<Match> matchesIterable) {
            List<Match> matches = new ArrayList<Match>();
            // A null from getMatches is treated as no existing links, so every child gets a new
            // match.
            if (matchesIterable != null) {
                Iterator<Match> matchesIterator = matchesIterable.iterator();
                while (matchesIterator.hasNext()) {
                    Match match = matchesIterator.next();
                    if (manyIterator.hasNext()) {
                        matches.addAll(createMatches(match, one, manyIterator.next()));
                    } else {
                        // Deletion happens here, before persistMatchesInTx runs, so it is not part
                        // of that batch write.
                        deleteMatch(match);
                    }
                }
            }
            while (manyIterator.hasNext()) {
                matches.addAll(createMatches(null, one, manyIterator.next()));
            }
            // Called even with an empty list, which is the case when there are no children; every
            // existing link has then been deleted above.
            return persistMatchesInTx(matches);
        }

        // =====
        // These must be implemented by classes that call through to this class.

        protected abstract List<Match> getMatches(One one);

        /**
         * May return more than one match per child; all of them are appended in order. match is
         * null when no existing link was left to reuse.
         */
        protected abstract List<Match> createMatches(Match match, One one, Object oneOfMany);

        protected abstract void deleteMatch(Match match);

        protected abstract List<Match> persistMatchesInTx(List<Match> matches);
        // =====
    }

    /**
     * Callable base for progress reads: subclasses implement call() and page through dialog
     * progress with these two queries against ecProgressDb.
     */
    protected abstract class ProgressQueryTx<T> implements Callable<T> {
        /**
         * Pages dialog progress for an account and status relative to the last row of the previous
         * page, passing null as the store method's second argument.
         */
        protected List<EcDialogProgress> queryDialogProgressesMacroRecentDown(EcDialogProgress ecDialogProgressLast,
                long accountId, EcConstants.ProgressStatus progressStatus, int pageSize) {
            List<EcDialogProgress> ecDialogProgresses = ecProgressDb.loadDialogProgressMacroRecentDown(ecDialogProgressLast, null, accountId, progressStatus, pageSize);
            return ecDialogProgresses;
        }

        /**
         * Counterpart that pages in the other direction from ecDialogProgressLast; this store
         * method takes no second filter argument.
         */
        protected List<EcDialogProgress> queryDialogProgressesMacroRecentUp(EcDialogProgress ecDialogProgressLast,
                long accountId, EcConstants.ProgressStatus progressStatus, int pageSize) {
            List<EcDialogProgress> ecDialogProgresses = ecProgressDb.loadDialogProgressMacroRecentUp(ecDialogProgressLast, accountId, progressStatus, pageSize);
            return ecDialogProgresses;
        }
    }

    /**
     * Callable base for progress writes: create methods merge JSON or speech results into a given
     * or looked-up row, and persist methods write the result to ecProgressDb. Line records are
     * keyed by an activityProgressId and learned words by a learnedLineId, so those parents must
     * be available before their children are built.
     */
    protected abstract class ProgressPersistTx<T> implements Callable<T> {
        protected EcDialogProgress persistDialogProgress(EcDialogProgress ecDialogProgress) {
            return ecProgressDb.updateDialogProgress(ecDialogProgress);
        }

        protected EcActivityProgress persistActivityProgress(EcActivityProgress ecActivityProgress) {
            return ecProgressDb.upsertActivityProgress(ecActivityProgress);
        }

        /**
         * If no progress is passed, the stored one is loaded by the JSON's activityID and
         * activityTypeID for the account. If one is passed, its ids must equal those in the JSON,
         * otherwise ASSERT is thrown. Example: a passed progress with activity 5, type 2 and JSON
         * with activityID 5, activityTypeID 3 throws. Missing or non-numeric keys surface as
         * UNHANDLED with the JSONException as cause.
         */
        protected EcActivityProgress createActivityProgress(EcActivityProgress ecActivityProgress,
                JSONObject activityProgressJson, long accountId) throws EcException {
            try {
                if (ecActivityProgress == null) {
                    long activityId = activityProgressJson.getLong("activityID");
                    int activityTypeId = activityProgressJson.getInt("activityTypeID");
                    ecActivityProgress = ecProgressDb.loadActivityProgress(activityId, activityTypeId, accountId);
                } else if (ecActivityProgress.getActivityId() != activityProgressJson.getLong("activityID")
                        || ecActivityProgress.getTypeId() != activityProgressJson.getInt("activityTypeID")) {
                    // This EcException is not a JSONException, so the catch below leaves it alone
                    // and it reaches the caller as ASSERT.
                    throw new EcException(EcException.Code.ASSERT,
                            "EcActivityProgress activityId or typeId does not match" +
                                    " activityId or typeId from activityProgressJson");
                }
                return EcActivityProgress.create(ecActivityProgress, activityProgressJson, accountId);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing activityProgressJson.", e);
            }
        }

        protected EcWatchedLine persistWatchedLine(EcWatchedLine ecWatchedLine) {
            return ecProgressDb.upsertWatchedLine(ecWatchedLine);
        }

        /**
         * When none is given, the watched line is looked up by the JSON's dialogLineID within the
         * given activity progress; unlike createActivityProgress, a passed-in line is not compared
         * against the JSON.
         */
        protected EcWatchedLine createWatchedLine(EcWatchedLine ecWatchedLine,
                JSONObject watchedLineJson, long activityProgressId) throws EcException {
            try {
                if (ecWatchedLine == null) {
                    long lineId = watchedLineJson.getLong("dialogLineID");
                    ecWatchedLine = ecProgressDb.loadWatchedLine(lineId, activityProgressId);
                }
                return EcWatchedLine.create(ecWatchedLine, watchedLineJson, activityProgressId);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Failed parsing watchedLineJson.", e);
            }
        }

        protected EcLearnedLine persistLearnedLine(EcLearnedLine ecLearnedLine) {
            return ecProgressDb.upsertLearnedLine(ecLearnedLine);
        }

        /**
         * Same lookup rule as createWatchedLine, keyed by dialogLineID and activityProgressId.
         */
        protected EcLearnedLine createLearnedLine(EcLearnedLine ecLearnedLine,
                JSONObject learnedLineJson, long activityProgressId) throws EcException {
            try {
                if (ecLearnedLine == null) {
                    long lineId = learnedLineJson.getLong("dialogLineID");
                    ecLearnedLine = ecProgressDb.loadLearnedLine(lineId, activityProgressId);
                }
                return EcLearnedLine.create(ecLearnedLine, learnedLineJson, activityProgressId);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing learnedLineJson.", e);
            }
        }

        protected EcSpokenLine persistSpokenLine(EcSpokenLine ecSpokenLine) {
            return ecProgressDb.upsertSpokenLine(ecSpokenLine);
        }

        /**
         * Looks up the spoken line like the other line creators, then derives the recording's
         * stream name and URL from the speech result. With no speech result, both are passed to
         * EcSpokenLine.create as null.
         */
        protected EcSpokenLine createSpokenLine(EcSpokenLine ecSpokenLine,
                JSONObject spokenLineJson, SpeakResult speakResult, long activityProgressId) throws EcException {
            try {
                if (ecSpokenLine == null) {
                    long lineId = spokenLineJson.getLong("dialogLineID");
                    ecSpokenLine = ecProgressDb.loadSpokenLine(lineId, activityProgressId);
                }

                String audioUrl = null;
                String streamName = null;
                if (speakResult != null) {
                    streamName = speakResult.getSpeakResultAudio().getStreamName();
                    // The stream name from the audio part wins; the request's stream name is used
                    // only when the audio part has none.
                    if (streamName == null) {
                        streamName = speakResult.getSpeakResultRequest().getStreamName();
                    }
                    // Example: a recording base URL B and stream name s1 give B/s1.mp3, since
                    // File.separator is "/" on Android.
                    audioUrl = Config.getAudioRecordingUrl(context) + File.separator + streamName + ".mp3";
                }
                return EcSpokenLine.create(
                        ecSpokenLine, spokenLineJson, speakResult, activityProgressId, streamName, audioUrl);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED, "Failed parsing spokenLineJson.", e);
            }
        }

        protected EcLearnedWord persistLearnedWord(EcLearnedWord ecLearnedWord) {
            return ecProgressDb.upsertLearnedWord(ecLearnedWord);
        }

        /**
         * The learned word is looked up under its learned line by root, head and instance ids read
         * from the JSON; the instance id is passed as a nullable Long, while root and head are
         * passed as long.
         */
        protected EcLearnedWord createLearnedWord(EcLearnedWord ecLearnedWord,
                JSONObject learnedWordJson, String incorrectAnswer, long learnedLineId) throws EcException {
            try {
                if (ecLearnedWord == null) {
                    long wordRootId = JsonUtil.optLong(learnedWordJson, "wordRootID", null);
                    long wordHeadId = JsonUtil.optLong(learnedWordJson, "wordHeadID", null);
                    Long instanceID = JsonUtil.optLong(learnedWordJson, "wordInstanceID", null);
                    ecLearnedWord = ecProgressDb.loadLearnedWord(learnedLineId, wordRootId, wordHeadId, instanceID);
                }
                return EcLearnedWord.create(ecLearnedWord, learnedWordJson, incorrectAnswer, learnedLineId);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing learnedWordJson.", e);
            }
        }

        protected EcSpokenWord persistSpokenWord(EcSpokenWord ecSpokenWord) {
            return ecProgressDb.upsertSpokenWord(ecSpokenWord);
        }

        /**
         * Built from a speech-recognition word instead of JSON, so there is no JSONException
         * handling. The lookup key is instance id, root id, spoken line and the word's sequence
         * position within the line.
         */
        protected EcSpokenWord createSpokenWord(EcSpokenWord ecSpokenWord,
                SpeakResultWord speakResultWord, long spokenLineId, int sequence) throws EcException {
            if (ecSpokenWord == null) {
                long wordInstanceId = speakResultWord.getWordInstanceId().intValue();
                long wordRootId = speakResultWord.getWordRootId().intValue();
                ecSpokenWord = ecProgressDb.loadSpokenWord(wordInstanceId, wordRootId, spokenLineId, sequence);
            }
            return EcSpokenWord.create(ecSpokenWord, speakResultWord, spokenLineId, sequence);
        }

        protected EcDialogActivityProgressMatch persistDialogActivityProgressMatch(
                EcDialogActivityProgressMatch ecDialogActivityProgressMatch) {
            return ecProgressDb.upsertDialogActivityProgressMatch(ecDialogActivityProgressMatch);
        }

        protected List<EcDialogActivityProgressMatch> persistDialogActivityProgressMatchesInTx(
                List<EcDialogActivityProgressMatch> ecDialogActivityProgressMatches) {
            return ecProgressDb.upsertDialogActivityProgressMatchesInTx(ecDialogActivityProgressMatches);
        }

        /**
         * No lookup here; the caller supplies any existing match to refill.
         */
        protected EcDialogActivityProgressMatch createDialogActivityProgressMatch(
                EcDialogActivityProgressMatch ecDialogActivityProgressMatch, EcDialogProgress ecDialogProgress,
                EcActivityProgress ecActivityProgress) {
            return EcDialogActivityProgressMatch.create(
                    ecDialogActivityProgressMatch, ecDialogProgress, ecActivityProgress);
        }

        protected EcDialogPaywallHit persistDialogPaywallHit(EcDialogPaywallHit ecDialogPaywallHit) {
            return ecProgressDb.upsertDialogPaywallHit(ecDialogPaywallHit);
        }

        /**
         * Refills the given hit, or the one stored for the dialog and account when none is given,
         * passing the current time and true to create on every call.
         */
        protected EcDialogPaywallHit createDialogPaywallHit(EcDialogPaywallHit ecDialogPaywallHit, long dialogId, long accountId) throws EcException {
            return EcDialogPaywallHit.create(ecDialogPaywallHit == null ? ecProgressDb.loadDialogPaywallHit(dialogId, accountId) : ecDialogPaywallHit, dialogId, accountId, new Date(), true);
        }

        protected List<EcDialogPaywallHit> persistDialogPaywallHitsInTx(List<EcDialogPaywallHit> ecDialogPaywallHits) {
            return ecProgressDb.upsertDialogPaywallHitsInTx(ecDialogPaywallHits);
        }

    }

    /**
     * Callable base for content writes, with the same create-then-persist pairing as
     * ProgressPersistTx but against ecContentDb; some persist calls here declare EcException.
     */
    protected abstract class ContentPersistTx<T> implements Callable<T> {
        protected EcInAppPurchase insertInAppPurchase(EcInAppPurchase ecInAppPurchase) throws EcException {
            return ecContentDb.insertInAppPurchase(ecInAppPurchase);
        }

        protected EcInAppPurchase updateInAppPurchase(EcInAppPurchase ecInAppPurchase) throws EcException {
            return ecContentDb.updateInAppPurchase(ecInAppPurchase);
        }

        /**
         * Looks up any stored purchase by account, receipt invoice number and payment method enum
         * name, then hands it with the receipt, purchase type, validation JSON and status to
         * EcInAppPurchase.create. JSON and date-parse failures both become UNHANDLED with the same
         * message; the cause tells them apart.
         */
        protected EcInAppPurchase createInAppPurchase(long accountId, PaymentReceipt paymentReceipt,
                EcConstants.PurchaseType purchaseType, JSONObject validateInAppPurchaseJson, EcConstants.ValidationStatus validationStatus) throws EcException {
            try {
                EcInAppPurchase ecInAppPurchase = ecContentDb.loadInAppPurchase(accountId,
                        paymentReceipt.getInvoiceNumber(), paymentReceipt.getPaymentMethodName().name());
                return EcInAppPurchase.create(ecInAppPurchase,
                        accountId, paymentReceipt, purchaseType, validateInAppPurchaseJson, validationStatus);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing json.", e);
            } catch (ParseException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing json.", e);
            }
        }

        protected EcLogin persistLogin(EcLogin ecLogin) throws EcException {
            return ecContentDb.upsertLogin(ecLogin);
        }

        /**
         * Does no lookup; the caller passes the existing login to refill, if any, and JSON errors
         * become UNHANDLED.
         */
        protected EcLogin createLogin(EcLogin ecLogin, JSONObject loginJson, Token accessToken,
                EcConstants.LoginType loginType, boolean isActive) throws EcException {
            try {
                return EcLogin.create(ecLogin, loginJson, accessToken, loginType, isActive);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing loginJson.", e);
            }
        }

        protected EcAccount persistAccount(EcAccount ecAccount) throws EcException {
            return ecContentDb.upsertAccount(ecAccount);
        }

        /**
         * The stored account is found by the JSON's accountID and passed to EcAccount.create
         * together with passwordHash and loginId. Both JSON and date-parse errors become
         * UNHANDLED.
         */
        protected EcAccount createAccount(JSONObject accountJson, String passwordHash,
                long loginId) throws EcException {
            try {
                long accountId = accountJson.getLong("accountID");
                return EcAccount.create(
                        ecContentDb.loadAccount(accountId), accountJson, passwordHash, loginId);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing accountJson.", e);
            } catch (ParseException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing accountJson.", e);
            }
        }

        protected EcRoleType persistRoleType(EcRoleType ecRoleType) throws EcException {
            return ecContentDb.upsertRoleType(ecRoleType);
        }

        /**
         * The role type, partner and class creators take only an id: the stored row is looked up
         * and passed to create along with that id.
         */
        protected EcRoleType createRoleType(long roleTypeId) throws EcException {
            EcRoleType ecRoleType =  ecContentDb.loadRoleType(roleTypeId);
            return EcRoleType.create(ecRoleType, roleTypeId);
        }

        protected List<EcAccountRoleTypeMatch> persistAccountRoleTypeMatchesInTx(
                List<EcAccountRoleTypeMatch> ecAccountRoleTypeMatches) {
            return ecContentDb.upsertAccountRoleTypeMatchesInTx(ecAccountRoleTypeMatches);
        }

        protected EcAccountRoleTypeMatch createAccountRoleTypeMatch(
                EcAccountRoleTypeMatch ecAccountRoleTypeMatch, EcAccount ecAccount, EcRoleType ecRoleType) {
            return EcAccountRoleTypeMatch.create(ecAccountRoleTypeMatch, ecAccount, ecRoleType);
        }

        protected EcPartner persistPartner(EcPartner ecPartner) throws EcException {
            return ecContentDb.upsertPartner(ecPartner);
        }

        protected EcPartner createPartner(long partnerId) throws EcException {
            EcPartner ecPartner =  ecContentDb.loadPartner(partnerId);
            return EcPartner.create(ecPartner, partnerId);
        }

        protected List<EcAccountPartnerMatch> persistAccountPartnerMatchesInTx(
                List<EcAccountPartnerMatch> ecAccountPartnerMatches) {
            return ecContentDb.upsertAccountPartnerMatchesInTx(ecAccountPartnerMatches);
        }

        protected EcAccountPartnerMatch createAccountPartnerMatch(
                EcAccountPartnerMatch ecAccountPartnerMatch, EcAccount ecAccount, EcPartner ecPartner) {
            return EcAccountPartnerMatch.create(ecAccountPartnerMatch, ecAccount, ecPartner);
        }

        protected List<EcClass> persistClassesInTx(List<EcClass> ecClasses) {
            return ecContentDb.persistClassesInTx(ecClasses);
        }

        protected EcClass persistClass(EcClass ecClass) {
            return ecContentDb.upsertClass(ecClass);
        }

        protected EcClass createClass(long classId) {
            EcClass ecClass = ecContentDb.loadClass(classId);
            return EcClass.create(ecClass, classId);
        }

        protected List<EcAccountClassMatch> persistAccountClassMatchesInTx(List<EcAccountClassMatch> ecAccountClassMatches) {
            return ecContentDb.upsertAccountClassMatchesInTx(ecAccountClassMatches);
        }

        protected EcAccountClassMatch createAccountClassMatch(EcAccountClassMatch ecAccountClassMatch, EcAccount ecAccount, EcClass ecClass) {
            return EcAccountClassMatch.create(ecAccountClassMatch, ecAccount, ecClass);
        }

        protected EcDialogSearch persistDialogSearch(EcDialogSearch ecDialogSearch) throws EcException {
            return ecContentDb.upsertDialogSearch(ecDialogSearch);
        }

        /**
         * The stored entry for dialogSearchKey is looked up and passed to create with the new
         * time-to-live and fetch timestamps.
         */
        protected EcDialogSearch createDialogSearch(String dialogSearchKey, long timeToLiveTimestamp, long timeFetchTimestamp) throws EcException {
            EcDialogSearch ecDialogSearch =  ecContentDb.loadDialogSearchByKey(dialogSearchKey);
            return EcDialogSearch.create(ecDialogSearch, dialogSearchKey, timeToLiveTimestamp, timeFetchTimestamp);
        }

        protected List<EcDialogSearchDialogMatch> persistDialogSearchDialogMatchesInTx(
                List<EcDialogSearchDialogMatch> ecDialogSearchDialogMatches) {
            return ecContentDb.upsertDialogSearchDialogMatchesInTx(ecDialogSearchDialogMatches);
        }

        protected EcDialogSearchDialogMatch createDialogSearchDialogMatch(
                EcDialogSearchDialogMatch ecDialogSearchDialogMatch, EcDialogSearch ecDialogSearch, EcDialog ecDialog) {
            return EcDialogSearchDialogMatch.create(ecDialogSearchDialogMatch, ecDialogSearch, ecDialog);
        }

        protected EcDialog persistDialog(EcDialog ecDialog) {
            return ecContentDb.upsertDialog(ecDialog);
        }

        /**
         * Looks up the stored dialog by dialogID and fetches the key video URL, then builds the
         * dialog with the caller's language and timestamps.
         */
        protected EcDialog createDialog(JSONObject dialogJson, String language, long timeToLiveTimestamp, long timeFetchTimestamp) throws EcException {
            try {
                long dialogId = dialogJson.getLong("dialogID");
                EcDialog ecDialog = ecContentDb.loadDialog(dialogId);
                String keyVideoURL = LibUtils.getVideoKeyUrl(context, false);
                // Rewrites dialogURL inside the caller's JSON object before EcDialog.create reads
                // it, so the caller sees the corrected URL afterward too. When the key is absent
                // nothing is added.
                if(dialogJson.has("dialogURL")) {
                    dialogJson.put(
                            "dialogURL",
                            DialogUrlDomainCorrector.correctUrl(
                                    context,
                                    JsonUtil.optString(dialogJson, "dialogURL", "")));
                }
                return EcDialog.create(ecDialog, dialogJson, keyVideoURL, language, timeToLiveTimestamp, timeFetchTimestamp);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing dialogJson.", e);
            } catch (ParseException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing dialogJson.", e);
            }
        }

        protected EcLine persistLine(EcLine ecLine) {
            return ecContentDb.upsertLine(ecLine);
        }

        /**
         * Stored line is looked up by dialogLineID; dialogId ties the line to its dialog.
         */
        protected EcLine createLine(JSONObject lineJson, long dialogId) throws EcException {
            try {
                long lineId = lineJson.getLong("dialogLineID");
                return EcLine.create(
                        ecContentDb.loadLine(lineId), lineJson, dialogId);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing lineJson.", e);
            }
        }

        protected EcActivityTest persistActivityTest(EcActivityTest ecActivityTest) {
            return ecContentDb.upsertActivityTest(ecActivityTest);
        }

        /**
         * Looked up by activityID; dialogId is a Long and is passed through as is, null included.
         */
        protected EcActivityTest createActivityTest(JSONObject activityTestJson, Long dialogId) throws EcException {
            try {
                long activityId = activityTestJson.getLong("activityID");
                EcActivityTest ecActivityTest = ecContentDb.loadActivityTest(activityId);
                return EcActivityTest.create(ecActivityTest, activityTestJson, dialogId);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing activityTestJson.", e);
            }
        }

        protected EcQuestion persistQuestion(EcQuestion ecQuestion) {
            return ecContentDb.upsertQuestion(ecQuestion);
        }

        /**
         * The question id is read as a nullable Long, and that value, null included, is passed to
         * loadQuestion.
         */
        protected EcQuestion createQuestion(JSONObject questionJson) throws EcException {
            try {
                Long activityDataQuestionId = JsonUtil.optLong(
                        questionJson, "activityDataQuestionID", null);
                return EcQuestion.create(
                        ecContentDb.loadQuestion(activityDataQuestionId), questionJson);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing questionJson.", e);
            }
        }

        protected EcAnswer persistAnswer(EcAnswer ecAnswer) {
            return ecContentDb.upsertAnswer(ecAnswer);
        }

        /**
         * Same shape as createQuestion, keyed by the nullable activityDataAnswerID.
         */
        protected EcAnswer createAnswer(JSONObject answerJson) throws EcException {
            try {
                Long activityDataAnswerId = JsonUtil.optLong(
                        answerJson, "activityDataAnswerID", null);
                return EcAnswer.create(
                        ecContentDb.loadAnswer(activityDataAnswerId), answerJson);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing answerJson.", e);
            }
        }

        protected EcWord persistWord(EcWord ecWord) {
            return ecContentDb.upsertWord(ecWord);
        }

        /**
         * The instance id is passed to the lookup as a nullable Long while root and head ids are
         * passed as long; the word is then created with false as its last argument.
         */
        protected EcWord createWord(JSONObject wordJson) throws EcException {
            try {
                Long wordInstanceId = JsonUtil.optLong(wordJson, "wordInstanceID", null);
                Long wordRootId = JsonUtil.optLong(wordJson, "wordRootID", null);
                Long wordHeadId = JsonUtil.optLong(wordJson, "wordHeadID", null);
                return EcWord.create(ecContentDb.loadWord(wordInstanceId, wordRootId.longValue(), wordHeadId.longValue()),
                        wordJson, false);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing wordJson.", e);
            }
        }

        protected List<EcActivityTestQuestionMatch> persistActivityTestQuestionMatchesInTx(
                List<EcActivityTestQuestionMatch> ecActivityTestQuestionMatches) {
            return ecContentDb.upsertActivityTestQuestionMatchesInTx(ecActivityTestQuestionMatches);
        }

        protected EcActivityTestQuestionMatch createActivityTestQuestionMatch(
                EcActivityTestQuestionMatch ecActivityTestQuestionMatch, EcActivityTest ecActivityTest, EcQuestion ecQuestion) {
            return EcActivityTestQuestionMatch.create(
                    ecActivityTestQuestionMatch, ecActivityTest, ecQuestion);
        }

        protected List<EcQuestionAnswerMatch> persistQuestionAnswerMatchesInTx(
                List<EcQuestionAnswerMatch> ecQuestionAnswerMatches) {
            return ecContentDb.upsertQuestionAnswerMatchesInTx(ecQuestionAnswerMatches);
        }

        protected EcQuestionAnswerMatch createQuestionAnswerMatch(
                EcQuestionAnswerMatch ecQuestionAnswerMatch, EcQuestion ecQuestion, EcAnswer ecAnswer) {
            return EcQuestionAnswerMatch.create(ecQuestionAnswerMatch, ecQuestion, ecAnswer);
        }

        protected List<EcLineWordMatch> persistLineWordMatchesInTx(
                List<EcLineWordMatch> ecLineWordMatches) {
            return ecContentDb.upsertLineWordMatchesInTx(ecLineWordMatches);
        }

        /**
         * sequence is the word's position in the line and is stored on the match; featured words
         * use the same shape below.
         */
        protected EcLineWordMatch createLineWordMatch(
                EcLineWordMatch ecLineWordMatch, EcLine ecLine, EcWord ecWord, int sequence) {
            return EcLineWordMatch.create(ecLineWordMatch, ecLine, ecWord, sequence);
        }

        protected List<EcLineFeaturedWordMatch> persistLineFeaturedWordMatchesInTx(
                List<EcLineFeaturedWordMatch> ecLineFeaturedWordMatches) {
            return ecContentDb.upsertLineFeaturedWordMatchesInTx(ecLineFeaturedWordMatches);
        }

        protected EcLineFeaturedWordMatch createLineFeaturedWordMatch(
                EcLineFeaturedWordMatch ecLineFeaturedWordMatch, EcLine ecLine, EcWord ecWord, int sequence) {
            return EcLineFeaturedWordMatch.create(ecLineFeaturedWordMatch, ecLine, ecWord, sequence);
        }

        protected EcActivity persistActivity(EcActivity ecActivity) {
            return ecContentDb.upsertActivity(ecActivity);
        }

        /**
         * Stored activity is looked up by activityID and refilled from the JSON.
         */
        protected EcActivity createActivity(JSONObject activityJson) throws EcException {
            try {
                long activityId = activityJson.getLong("activityID");
                return EcActivity.create(ecContentDb.loadActivity(activityId), activityJson);
            } catch (JSONException e) {
                throw new EcException(EcException.Code.UNHANDLED,
                        "Failed parsing activityJson.", e);
            }
        }

        protected List<EcDialogActivityMatch> persistDialogActivityMatchesInTx(
                List<EcDialogActivityMatch> ecDialogActivityMatches) {
            return ecContentDb.upsertDialogActivityMatchesInTx(ecDialogActivityMatches);
        }

        protected EcDialogActivityMatch createDialogActivityMatch(
                EcDialogActivityMatch ecDialogActivityMatch, EcDialog ecDialog, EcActivity ecActivity) {
            return EcDialogActivityMatch.create(ecDialogActivityMatch, ecDialog, ecActivity);
        }

        /**
         * The match creators below return an unsaved match when none is stored; these insert
         * methods then write them as a batch.
         */
        protected List<EcAccountCourseMatch> insertAccountCourseMatchInTx(List<EcAccountCourseMatch> ecAccountCourseMatches) {
            return ecContentDb.insertAccountCourseMatchesInTx(ecAccountCourseMatches);
        }

        /**
         * Returns the stored account-course link when one exists, else a new one built from the
         * two ids; nothing is written here, so the caller must pass it to
         * insertAccountCourseMatchInTx.
         */
        protected EcAccountCourseMatch createAccountCourseMatch(long accountId, long courseId) throws EcException {
            EcAccountCourseMatch ecAccountCourseMatch = ecContentDb.loadAccountCourseMatch(accountId, courseId);
            if (ecAccountCourseMatch == null) {
                ecAccountCourseMatch = EcAccountCourseMatch.create(accountId, courseId);
            }

            return ecAccountCourseMatch;
        }

        protected List<EcAccountClassMatch> insertAccountClassMatchInTx(List<EcAccountClassMatch> ecAccountClassMatches) {
            return ecContentDb.insertAccountClassMatchesInTx(ecAccountClassMatches);
        }

        /**
         * Id-based overload, separate from the entity-based createAccountClassMatch above, with
         * the same find-or-build rule as createAccountCourseMatch.
         */
        protected EcAccountClassMatch createAccountClassMatch(long accountId, long classId) throws EcException {
            EcAccountClassMatch ecAccountClassMatch = ecContentDb.loadAccountClassMatch(accountId, classId);
            if (ecAccountClassMatch == null) {
                ecAccountClassMatch = EcAccountClassMatch.create(accountId, classId);
            }

            return ecAccountClassMatch;
        }

        protected List<EcClassDialogMatch> insertClassDialogMatchInTx(List<EcClassDialogMatch> ecClassDialogMatches) {
            return ecContentDb.insertClassDialogMatchesInTx(ecClassDialogMatches);
        }

        /**
         * Find-or-build for a class-dialog link; unlike the account link creators it does not
         * declare EcException.
         */
        protected EcClassDialogMatch createClassDialogMatch(long classId, long dialogId) {
            EcClassDialogMatch ecClassDialogMatch = ecContentDb.loadClassDialogMatch(classId, dialogId);
            if (ecClassDialogMatch == null) {
                ecClassDialogMatch = EcClassDialogMatch.create(classId, dialogId);
            }

            return ecClassDialogMatch;
        }

        protected List<EcClassCourseMatch> insertClassCourseMatchInTx(List<EcClassCourseMatch> ecClassCourseMatches) {
            return ecContentDb.insertClassCourseMatchesInTx(ecClassCourseMatches);
        }

        /**
         * Find-or-build for a class-course link; the caller saves it with
         * insertClassCourseMatchInTx.
         */
        protected EcClassCourseMatch createClassCourseMatch(long classId, long courseId) {
            EcClassCourseMatch ecClassCourseMatch = ecContentDb.loadClassCourseMatch(classId, courseId);
            if (ecClassCourseMatch == null) {
                ecClassCourseMatch = EcClassCourseMatch.create(classId, courseId);
            }

            return ecClassCourseMatch;
        }

        // =====
        // These are OneToManyPersistTx classes
        // =====

        protected class ActivityTestQuestionMatchPersistTx
                extends OneToManyPersistTx<EcActivityTest, EcQuestion, EcActivityTestQuestionMatch> {

            /**
             * Links an activity test to its questions: the test's current match list is what gets
             * reused or deleted, in the order that list gives.
             */
            @Override
            protected List<EcActivityTestQuestionMatch> getMatches(EcActivityTest ecActivityTest) {
                return ecActivityTest.getActivityTestQuestionMatches();
            }

            /**
             * The child arrives as Object and is cast to EcQuestion, so the list form of
             * createAndPersistMatches must be used with a List of EcQuestion; one match is built
             * per question.
             */
            @Override
            protected List<EcActivityTestQuestionMatch> createMatches(
                    EcActivityTestQuestionMatch ecActivityTestQuestionMatch,
                    EcActivityTest ecActivityTest, Object oneOfMany) {
                EcQuestion ecQuestion = (EcQuestion) oneOfMany;
                List<EcActivityTestQuestionMatch> ecActivityTestQuestionMatches
                        = new ArrayList<EcActivityTestQuestionMatch>();
                ecActivityTestQuestionMatches.add(
                        createActivityTestQuestionMatch(
                                ecActivityTestQuestionMatch, ecActivityTest, ecQuestion));
                return ecActivityTestQuestionMatches;
            }

            /**
             * Deletes the entity directly, outside the batch written by persistMatchesInTx.
             */
            @Override
            protected void deleteMatch(EcActivityTestQuestionMatch ecActivityTestQuestionMatch) {
                ecActivityTestQuestionMatch.delete();
            }

            @Override
            protected List<EcActivityTestQuestionMatch> persistMatchesInTx(
                    List<EcActivityTestQuestionMatch> ecActivityTestQuestionMatches) {
                return persistActivityTestQuestionMatchesInTx(ecActivityTestQuestionMatches);
            }
        };

        /**
         * Same reconciliation as ActivityTestQuestionMatchPersistTx, applied to a question's
         * answers: the question's current answer matches are reused in order and surplus ones
         * deleted.
         */
        protected class QuestionAnswerMatchPersistTx
                extends OneToManyPersistTx<EcQuestion, EcAnswer, EcQuestionAnswerMatch> {

            @Override
            protected List<EcQuestionAnswerMatch> getMatches(EcQuestion ecQuestion) {
                return ecQuestion.getQuestionAnswerMatches();
            }

            @Override
            protected List<EcQuestionAnswerMatch> createMatches(
                    EcQuestionAnswerMatch ecQuestionAnswerMatch,
                    EcQuestion ecQuestion, Object oneOfMany) {
                // Cast to EcAnswer, so callers pass a List of EcAnswer rather than a map; one
                // match is built per answer.
                EcAnswer ecAnswer = (EcAnswer) oneOfMany;
                List<EcQuestionAnswerMatch> ecQuestionAnswerMatches
                        = new ArrayList<EcQuestionAnswerMatch>();
                ecQuestionAnswerMatches.add(
                        createQuestionAnswerMatch(
                                ecQuestionAnswerMatch, ecQuestion, ecAnswer));
                return ecQuestionAnswerMatches;
            }

            @Override
            protected void deleteMatch(EcQuestionAnswerMatch ecQuestionAnswerMatch) {
                ecQuestionAnswerMatch.delete();
            }

            @Override
            protected List<EcQuestionAnswerMatch> persistMatchesInTx(
                    List<EcQuestionAnswerMatch> ecQuestionAnswerMatches) {
                return persistQuestionAnswerMatchesInTx(ecQuestionAnswerMatches);
            }
        };
    }
}
