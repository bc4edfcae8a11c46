/*
 * Fetches an account's course progress from the report card service, saves it into the progress
 * database inside transactions, and serves cached progress and progress-filtered course lists.
 * Every network helper first calls checkNonAnonymousAccountRequired, builders assemble the
 * QueryParamKey maps, and three inner Callable classes parse the JSON and write rows through
 * ecProgressDb.callInTx. loadCourseProgress pairs a detailed per-unit fetch with a macro-progress
 * fetch when the detailed result is exactly zero. hasUpdatedCacheForCourseProgress pages through
 * recent progress until it reaches the last sync time kept in Preferences. The cache-only methods
 * hand straight off to ecProgressDb or ecContentDb.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.progress.EcCourseProgress;
import com.galteren.android.core.data.db.progress.EcCourseUnitActivityProgressMatch;
import com.galteren.android.core.data.db.progress.EcCourseUnitProgress;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.EcConstants.ProgressStatus;
import com.galteren.android.core.util.EcConstants.QueryParamKey;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses context, ecProgressDb, ecContentDb and ecReportCardService inherited from EcBaseProcessor;
 * it keeps no state of its own beyond them.
 */
public class EcCourseProgressProcessor extends EcBaseProcessor {

	public EcCourseProgressProcessor(Context context, EcBaseManager baseManger) {

		super(context, baseManger);
	}

	/**
	 * Fetches one page of recent progress for the dialog activity types, starting at from, and
	 * saves all of it in a single transaction. The returned list follows the order of the JSON
	 * array.
	 */
	public List<EcCourseProgress> loadRecentCourseProgressMacro(Context context, Date from, int page, int pageSize, long accountId) throws EcException {

		List<EcCourseProgress> ecCourseProgresses = null;

		Map<EcConstants.QueryParamKey, String> params = createRecentCourseProgressParameters(from, EcConstants.ActivityType
				.getDialogActivityTypesValueCsv(), page, pageSize);

		JSONArray recentCourseProgressJson = getRecentCourseProgressMacroJsonFromNetwork(params);

		EcCourseProgressProgressMacroRecentDownPersistTx ecCourseProgressProgressMacroRecentDownPersistTx = new EcCourseProgressProgressMacroRecentDownPersistTx(
				recentCourseProgressJson, accountId);
		ecCourseProgresses = ecProgressDb.callInTx(ecCourseProgressProgressMacroRecentDownPersistTx);
		return ecCourseProgresses;
	}

	/**
	 * Does one or two network round trips per course, one after another, and leaves out courses
	 * whose result is null. The returned list follows the order of courseIds.
	 */
	public List<EcCourseProgress> loadCoursesProgress(List<Long> courseIds, long accountId) throws EcException {

		List<EcCourseProgress> ecCourseProgresses = new ArrayList<EcCourseProgress>();

		for (long courseId : courseIds) {
			EcCourseProgress ecCourseProgress = loadCourseProgress(courseId, accountId);
			if (ecCourseProgress != null) {
				ecCourseProgresses.add(ecCourseProgress);
			}
			// Yields between courses so other threads can run during a long run of network calls.
			Thread.yield();
		}
		return ecCourseProgresses;

	}

	/**
	 * Same as loadCoursesProgress but keyed by course id, so a duplicate id in courseIds keeps
	 * only its last result.
	 */
	public Map<Long, EcCourseProgress> loadCoursesProgressMap(List<Long> courseIds, long accountId) throws EcException {

		Map<Long, EcCourseProgress> ecCourseProgressesMap = new HashMap<Long, EcCourseProgress>();

		long courseIdsSize = courseIds.size();
		for (int index = 0; index < courseIdsSize; index++) {
			long courseId = courseIds.get(index);
			EcCourseProgress ecCourseProgress = this.loadCourseProgress(courseId, accountId);
			if (ecCourseProgress != null) {
				ecCourseProgressesMap.put(courseId, ecCourseProgress);
			}
			Thread.yield();
		}
		return ecCourseProgressesMap;
	}

	public EcCourseProgress loadCourseProgress(long courseId, long accountId) throws EcException {

		return loadCourseProgress(courseId, accountId, false);
	}

	/**
	 * dontCheckCache is not read here, so both overloads always go to the network.
	 */
	public EcCourseProgress loadCourseProgress(long courseId, long accountId, boolean dontCheckCache) throws EcException {

		Map<QueryParamKey, String> params;
		JSONArray courseUnitsProgressJson;
		EcCourseProgress ecCourseProgress;

		// Asks for every activity type with COMPLETE set to true for this single course, so the
		// response lists its units.
		params = createCoursesCompleteProgressParameters(Long.toString(courseId), EcConstants.ActivityType.getAllActivityTypesValueCsv());
		courseUnitsProgressJson = getCourseProgressJsonFromNetwork(params);
		// A failure in the persist transaction rolls it back and is thrown as EcException, so the
		// getProgress call below always has a record.
		ecCourseProgress = persistCourseProgressFromJson(courseUnitsProgressJson, courseId, accountId);

		// Only an exact zero from the detailed fetch triggers the macro request, and any nonzero
		// value is returned as it is.
		if (Double.compare(ecCourseProgress.getProgress(), 0d) == 0) {

			params = createCourseProgressParameters(Long.toString(courseId), accountId);
			JSONArray courseMacroProgressJson = getCourseMacroProgressJsonFromNetwork(params);
			int length = courseMacroProgressJson.length();

			try {
				if (length > 0) {

					// Reads only the first element of the response. A missing "progress" key
					// throws JSONException before anything is changed, and the progress goes back
					// unchanged.
					double progress = courseMacroProgressJson.getJSONObject(0).getDouble("progress");
					ecCourseProgress.setProgress(progress);

					// Maps the value to a status: 0 gives NOT_STARTED, exactly 1 gives COMPLETED,
					// and anything else gives STARTED. A small nonzero value such as 0.004 is
					// stored as 0.01, so started courses never show zero.
					if (Double.compare(progress, 0d) == 0) {
						ecCourseProgress.setProgressStatus(EcConstants.ProgressStatus.NOT_STARTED.getValue());
					} else if (Double.compare(progress, 1d) == 0) {
						ecCourseProgress.setProgressStatus(EcConstants.ProgressStatus.COMPLETED.getValue());
					} else {
						if (Double.compare(progress, 0.01d) < 0) {
							ecCourseProgress.setProgress(0.01d);
						}
						ecCourseProgress.setProgressStatus(EcConstants.ProgressStatus.STARTED.getValue());
					}
					// Persists only when the macro response had at least one element.
					ecProgressDb.updateCourseProgress(ecCourseProgress);
				}
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

		return ecCourseProgress;
	}

	private boolean isCourseInClass(long accountId, long courseId) {

		return ecContentDb.isCourseInClass(accountId, courseId);

	}

	/**
	 * Reads the database only, with no network call and no anonymous-account check.
	 */
	public EcCourseProgress loadCourseProgressFromCache(long courseId, long accountId) throws EcException {

		return ecProgressDb.loadCourseProgress(courseId, accountId);

	}

	/**
	 * The anonymous-account check runs before the request, so an anonymous account fails before
	 * any network call.
	 */
	private JSONArray getCourseMacroProgressJsonFromNetwork(Map<EcConstants.QueryParamKey, String> params) throws EcException {

		checkNonAnonymousAccountRequired();

		return ecReportCardService.getCourseMacroProgress(context, params);
	}

	/**
	 * Used by both loadCourseProgress and loadCourseMacroProgress, so both send one id under
	 * COURSE_IDS together with the account id.
	 */
	private Map<QueryParamKey, String> createCourseProgressParameters(String courseId, long accountId) {

		Map<EcConstants.QueryParamKey, String> params = new HashMap<EcConstants.QueryParamKey, String>();

		params.put(QueryParamKey.COURSE_IDS, courseId);

		params.put(EcConstants.QueryParamKey.ACCOUNT_ID, Long.toString(accountId));

		return params;
	}

	private EcCourseProgress persistCourseProgressFromJson(JSONArray courseUnitsProgressJson, long courseId, long accountId) throws EcException {

		EcCourseProgressPersistTx ecRecentCourseProgressMacroPersistTx = new EcCourseProgressPersistTx(courseUnitsProgressJson, courseId, accountId);

		EcCourseProgress ecCourseProgress = ecProgressDb.callInTx(ecRecentCourseProgressMacroPersistTx);

		return ecCourseProgress;
	}

	/**
	 * Formats from in UTC with a literal Z, so the server gets the same instant whatever the
	 * device time zone is.
	 */
	private Map<QueryParamKey, String> createRecentCourseProgressParameters(Date from, String activitTypeCsv, int page, int pageSize) {

		TimeZone tz = TimeZone.getTimeZone("UTC");
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"); // Quoted "Z" to
																				// indicate UTC, no
																				// timezone offset
		df.setTimeZone(tz);
		Map<EcConstants.QueryParamKey, String> params = new HashMap<EcConstants.QueryParamKey, String>();

		params.put(EcConstants.QueryParamKey.ACTIVITY_TYPE_IDS, activitTypeCsv);
		params.put(EcConstants.QueryParamKey.FROM, df.format(from));
		params.put(EcConstants.QueryParamKey.PAGE, Integer.toString(page));
		params.put(EcConstants.QueryParamKey.PAGE_SIZE, Integer.toString(pageSize));

		return params;

	}

	private JSONArray getRecentCourseProgressMacroJsonFromNetwork(Map<EcConstants.QueryParamKey, String> params) throws EcException {

		checkNonAnonymousAccountRequired();

		JSONArray recentCourseProgressJson = ecReportCardService.getRecentCourseProgress(context, params);

		return recentCourseProgressJson;
	}

	/**
	 * The value goes in as given under COURSE_ID, and COMPLETE is always the string "true".
	 */
	private Map<QueryParamKey, String> createCoursesCompleteProgressParameters(String courseIds, String activitTypeCsv) {

		Map<EcConstants.QueryParamKey, String> params = new HashMap<EcConstants.QueryParamKey, String>();

		params.put(EcConstants.QueryParamKey.ACTIVITY_TYPE_IDS, activitTypeCsv);
		params.put(QueryParamKey.COURSE_ID, courseIds);
		params.put(EcConstants.QueryParamKey.COMPLETE, Boolean.toString(true));

		return params;
	}

	private JSONArray getCourseProgressJsonFromNetwork(Map<EcConstants.QueryParamKey, String> params) throws EcException {

		checkNonAnonymousAccountRequired();

		JSONArray courseProgressJson = ecReportCardService.getCourseProgress(context, params);

		return courseProgressJson;
	}

	public List<EcCourseProgress> loadLaterCourseProgressMacroFromCache(Context context, Date from, int page, int pageSize, long accountId)
			throws EcException {

		return ecProgressDb.loadLaterCourseProgressMacroFromCache(context, from, page, pageSize, accountId);
	}

	public EcCourseProgress loadLaterCourseProgressMacroFromCache(Context context, Date from, long accountId) throws EcException {

		return ecProgressDb.loadLaterCourseProgressMacroFromCache(context, from, accountId);
	}

	public EcCourseProgress loadEarlierCourseProgressMacroFromCache(Context context, Date from, long accountId) throws EcException {

		return ecProgressDb.loadEarlierCourseProgressMacroFromCache(context, from, accountId);
	}

	/**
	 * Keeps pulling recent progress pages into the database, then checks the cache for a row later
	 * than the last sync time. It returns true only when no such row is found. courseId is not
	 * used.
	 */
	public boolean hasUpdatedCacheForCourseProgress(long courseId, long accountId) throws EcException {

		// First of all, request from backend
		boolean hasUpdatedCache = false;

		Preferences pref = new Preferences(context);

		// Pages hold 25 entries and start at 0. The from time is fixed at call time, so every page
		// covers the same window.
		int pageSize = 25, page = 0;
		Date from = new Date();
		Date latestSyncDate = new Date(pref.getLatestSyncCourseSessionTimeKey());
		EcCourseProgressProgressMacroRecentDownPersistTx ecCourseProgressProgressMacroRecentDownPersistTx;
		List<EcCourseProgress> ecCourseProgresses;
		do {
			Map<EcConstants.QueryParamKey, String> params = createRecentCourseProgressParameters(from, EcConstants.ActivityType
					.getDialogActivityTypesValueCsv(), page++, pageSize);

			try {

				JSONArray recentCourseProgressJson = getRecentCourseProgressMacroJsonFromNetwork(params);

				ecCourseProgressProgressMacroRecentDownPersistTx = new EcCourseProgressProgressMacroRecentDownPersistTx(
						recentCourseProgressJson, accountId);
				ecCourseProgresses = ecProgressDb.callInTx(ecCourseProgressProgressMacroRecentDownPersistTx);

				// An empty page ends the loop, as does a first entry older than the last sync
				// time. Otherwise the next page is fetched.
				if (ecCourseProgresses.size() == 0) {
					break;
				}

				if (ecCourseProgresses.get(0).getSessionTimeKey().before(latestSyncDate)) {
					break;
				}

			} catch (EcException e) {
				// HTTP_200_BUT_EMPTY is treated as the end of the data and stops the loop. Any
				// other error code reaches the caller, and pages already saved stay committed
				// because each page is its own transaction.
				if (e.getCode() != EcException.Code.HTTP_200_BUT_EMPTY) {
					throw e;
				} else {
					break;
				}
			}

		} while (true);

		// find it in the database
		EcCourseProgress ecCourseProgress = ecProgressDb.loadLaterCourseProgressMacroFromCache(context, latestSyncDate, accountId);
		if (ecCourseProgress == null) {
			hasUpdatedCache = true;
		}

		return hasUpdatedCache;
	}

	public List<EcCourseProgress> loadCoursesProgressesFromCache(long accountId, ProgressStatus progressStatus, int page, int pageSize)
			throws EcException {

		List<EcCourseProgress> ecCourseProgresses = ecProgressDb.loadCourseProgressesFromCache(accountId, progressStatus, page, pageSize);

		return ecCourseProgresses;

	}

	public List<EcCourseProgress> loadCoursesProgressesFromCache(long accountId, ProgressStatus progressStatus, List<Long> ids) {

		List<EcCourseProgress> ecCourseProgresses = ecProgressDb.loadCourseProgressesFromCache(accountId, progressStatus, ids);
		return ecCourseProgresses;

	}

	public Map<Long, EcCourseProgress> loadCoursesProgressMapFromCache(List<Long> courseIds, long accountId) throws EcException {

		return ecProgressDb.loadCoursesProgressMapFromCache(courseIds, accountId);
	}

	public List<EcCourseProgress> loadCoursesProgressOrderbySession(long accountId, List<Long> ids, int offset, int limit) {

		return ecProgressDb.loadCoursesProgressOrderbySession(accountId, ids, offset, limit);
	}

	public List<Long> loadCourseIdsWithoutProgress(long accountId, List<Long> ids) throws EcException {

		return ecProgressDb.loadCoursesIdsWithoutProgress(accountId, ids);
	}

	/**
	 * Limits the courses to those outside the class in the site language, pages their progress by
	 * status, and returns the courses in progress order.
	 */
	public List<EcCourse> loadCoursesWithProgressFromCache(long accountId, ProgressStatus progressStatus, int page, int pageSize) throws EcException {

		// Filter on Site language
		List<EcCourse> courses = ecContentDb.loadCoursesExcludeOnClass(accountId, new Preferences(context).getSiteLanguage());
		Map<Long, EcCourse> coursesMap = new HashMap<Long, EcCourse>();
		EcCourse course;
		int coursesSize = courses.size();
		for (int index = 0; index < coursesSize; index++) {
			course = courses.get(index);
			coursesMap.put(course.getCourseId(), course);
		}

		// The progress query receives only the ids of the courses just loaded, so paging and
		// status filtering happen in the database.
		List<EcCourseProgress> courseProgresses = ecProgressDb.loadCourseProgressesFromCache(accountId,
				new ArrayList<Long>(coursesMap.keySet()), progressStatus, page, pageSize);
		// The same list object is reused for the result once the id map holds every course.
		courses.clear();

		int courseProgressesSize = courseProgresses.size();
		EcCourseProgress progress;
		for (int index = 0; index < courseProgressesSize; index++) {
			progress = courseProgresses.get(index);
			course = coursesMap.get(progress.getCourseId());
			// A progress row whose course is missing from the map is skipped, so a page can hold
			// fewer than pageSize courses.
			if (course != null) {
				courses.add(course);
			}
		}
		return courses;
	}

	public List<EcCourse> loadClassCoursesWithProgressFromCache(long accountId, ProgressStatus progressStatus, int page, int pageSize)
			throws EcException {

		// Loads every class course at every difficulty with offset 0 and Integer.MAX_VALUE, so
		// paging is applied only in the progress query.
		List<EcCourse> courses = ecContentDb.loadClassCourses(accountId, EcDialog.DifficultyLevel.ALL, 0, Integer.MAX_VALUE);
		Map<Long, EcCourse> coursesMap = new HashMap<Long, EcCourse>();
		EcCourse course;
		int coursesSize = courses.size();
		for (int index = 0; index < coursesSize; index++) {
			course = courses.get(index);
			coursesMap.put(course.getCourseId(), course);
		}

		List<EcCourseProgress> courseProgresses = ecProgressDb.loadCoursesProgressOrderbySession(accountId, progressStatus, new ArrayList<Long>(
				coursesMap.keySet()), page, pageSize);
		courses.clear();

		for (EcCourseProgress courseProgress : courseProgresses) {
			// Adds whatever the map returns for each progress row in session order.
			courses.add(coursesMap.get(courseProgress.getCourseId()));
		}

		return courses;
	}

	/**
	 * Sends every id in one macro request and saves all returned entries in one transaction.
	 */
	public void loadCoursesMacroProgress(long accountId, List<Long> ids) throws EcException {

		Map<QueryParamKey, String> parameters = createCoursesMacroPogress(ids);
		JSONArray coursesMacroJson = getCourseMacroProgressJsonFromNetwork(parameters);
		EcCourseMacroProgressPersistTx persist = new EcCourseMacroProgressPersistTx(accountId, coursesMacroJson);
		ecProgressDb.callInTx(persist);
	}

	public void loadCourseMacroProgress(long accountId, long courseId) throws EcException {

		Map<QueryParamKey, String> parameters = createCourseProgressParameters(Long.toString(courseId), accountId);
		JSONArray courseMacroJson = getCourseMacroProgressJsonFromNetwork(parameters);
		EcCourseMacroProgressPersistTx persist = new EcCourseMacroProgressPersistTx(accountId, courseMacroJson);
		ecProgressDb.callInTx(persist);
	}

	/**
	 * Creates the row when none exists, so later updates always have a row to write to.
	 */
	private EcCourseProgress getOrCreateCourseProgress(long accountId, long courseId) throws EcException {

		EcCourseProgress progress = ecProgressDb.loadCourseProgress(courseId, accountId);

		if (progress == null) {
			progress = new EcCourseProgress();
			progress.setAccountId(accountId);
			progress.setCourseId(courseId);
			// An epoch-zero time key lets any real timestamp from the server pass the before()
			// check in EcCourseMacroProgressPersistTx and replace it.
			progress.setSessionTimeKey(new Date(0));
			ecProgressDb.insertCourseProgress(progress);
		}

		return progress;
	}

	private Map<QueryParamKey, String> createCoursesMacroPogress(List<Long> ids) {

		Map<QueryParamKey, String> parameters = new HashMap<EcConstants.QueryParamKey, String>();
		StringBuilder sb = new StringBuilder();
		for (long id : ids) {
			sb.append(id).append(",");
		}
		// Removes the trailing comma, so ids 3 and 7 become "3,7". An empty ids list makes this
		// call throw StringIndexOutOfBoundsException, so callers must pass at least one id.
		sb.deleteCharAt(sb.length() - 1);

		parameters.put(QueryParamKey.COURSE_IDS, sb.toString());

		return parameters;
	}

	/**
	 * Does nothing when there is no cached row. Otherwise it sets the time key to now, which moves
	 * the course ahead in session ordering and keeps it there against older server keys.
	 */
	public void touchCourseProgress(long courseId, long accountID) throws EcException {
		EcCourseProgress ecCourseProgress = ecProgressDb.loadCourseProgress(courseId, accountID);
		if (ecCourseProgress != null) {
			ecCourseProgress.setSessionTimeKey(new Date());
			ecProgressDb.updateCourseProgress(ecCourseProgress);
		}
	}

	/**
	 * Reads the progress page from the cache first, then passes it through
	 * checkAndLoadCoursesByLanguage with the given language.
	 */
	public List<EcCourse> loadCoursesWithProgress(long accountId, ProgressStatus progressStatus, String siteLanguage, int page, int pageSize)
			throws EcException {

		List<EcCourse> coursesWithProgress = loadCoursesWithProgressFromCache(accountId, progressStatus, page, pageSize);

		coursesWithProgress = checkAndLoadCoursesByLanguage(coursesWithProgress, siteLanguage);

		return coursesWithProgress;
	}

	/**
	 * The context parameter is not used; the inherited context serves instead.
	 */
	public List<EcCourse> loadClassCoursesMetadataWithProgress(Context context, long accountId, ProgressStatus progressStatus, String siteLanguage,
			int page, int pageSize) throws EcException {

		List<EcCourse> coursesWithProgress = loadClassCoursesWithProgressFromCache(accountId, progressStatus, page, pageSize);

		coursesWithProgress = checkAndLoadCoursesByLanguage(coursesWithProgress, siteLanguage);

		return coursesWithProgress;
	}

	/**
	 * Saves each entry of a recent-progress page and returns the resulting rows in array order. A
	 * null array gives an empty list, which ends the paging loop in
	 * hasUpdatedCacheForCourseProgress.
	 */
	private class EcCourseProgressProgressMacroRecentDownPersistTx extends ProgressQueryTx<List<EcCourseProgress>> {

		private JSONArray recentCourseProgressJson;
		private long accountId;

		public EcCourseProgressProgressMacroRecentDownPersistTx(JSONArray recentCourseProgressJson, long accountId) {

			super();
			this.recentCourseProgressJson = recentCourseProgressJson;
			this.accountId = accountId;
		}

		@Override
		public List<EcCourseProgress> call() throws Exception {

			List<EcCourseProgress> ecCourseProgresses = new ArrayList<EcCourseProgress>();

			if (recentCourseProgressJson != null) {

				JSONObject courseProgressJson;
				EcCourseProgress progress;

				for (int courseProgressIndex = 0; courseProgressIndex < recentCourseProgressJson.length(); courseProgressIndex++) {
					courseProgressJson = recentCourseProgressJson.getJSONObject(courseProgressIndex);
					// Each entry must have "courseID". The last argument is true when ecContentDb
					// reports the course as outside the account's class.
					progress = EcProgressRestToDao.getUpdatedCourseProgressFromJson(ecProgressDb, courseProgressJson, accountId,
							!ecContentDb.isCourseInClass(accountId, courseProgressJson.getLong("courseID")));

					ecCourseProgresses.add(progress);

				}

			}

			return ecCourseProgresses;
		}

	}

	/**
	 * Saves the per-unit progress of one course and rolls the unit statuses up into a single
	 * course status.
	 */
	private class EcCourseProgressPersistTx extends ProgressQueryTx<EcCourseProgress> {

		private long accountId;
		private JSONArray courseUnitsProgressJson;
		private long courseId;

		public EcCourseProgressPersistTx(JSONArray courseUnitsProgressJson, long courseId, long accountId) {

			super();
			this.accountId = accountId;
			this.courseUnitsProgressJson = courseUnitsProgressJson;
			this.courseId = courseId;
		}

		@Override
		public EcCourseProgress call() throws Exception {

			EcCourseProgress courseProgress = getCoursesDetailedProgress();
			return courseProgress;
		}

		/*******************************************************************************
		 * Loads or creates the course progress, updates its unit progresses from the JSON<br>
		 * and derives the course status from the unit statuses.
		 *******************************************************************************/
		private EcCourseProgress getCoursesDetailedProgress() throws Exception {

			// Any exception is logged and thrown on, so the transaction rolls back and callInTx
			// fails with EcException instead of returning a partial or null progress.
			EcCourseProgress ecCourseProgress = null;
			try {
				ecCourseProgress = EcProgressDaoHelper.getOrCreateCourseProgress(ecProgressDb, courseId, accountId);
				EcCourseUnitProgress ecCourseUnitProgress;
				// Starts as COMPLETED, so a course whose JSON array has no units comes out
				// COMPLETED.
				ProgressStatus courseProgressStatus = EcConstants.ProgressStatus.COMPLETED;
				for (int unitIndex = 0; unitIndex < courseUnitsProgressJson.length(); unitIndex++) {

					ecCourseUnitProgress = EcProgressRestToDao.getUpdatedCourseUnitProgressFromJson(ecProgressDb, courseUnitsProgressJson
							.getJSONObject(unitIndex), ecCourseProgress.getCourseId(), accountId);

					for (EcCourseUnitActivityProgressMatch match : ecCourseUnitProgress.getCourseUnitActivityProgressMatches()) {

						match.getActivityProgressId();
					}

					// The roll-up is order-sensitive. COMPLETED drops to STARTED or NOT_STARTED at
					// the first unit that is not completed, and STARTED never changes again. For
					// example, units COMPLETED, NOT_STARTED, STARTED go COMPLETED, then
					// NOT_STARTED, then STARTED.
					if (courseProgressStatus == EcConstants.ProgressStatus.COMPLETED) {
						if (ecCourseUnitProgress.getProgressStatus() != EcConstants.ProgressStatus.COMPLETED.getValue()) {

							if (ecCourseUnitProgress.getProgressStatus() == EcConstants.ProgressStatus.STARTED.getValue()) {
								courseProgressStatus = EcConstants.ProgressStatus.STARTED;
							} else {
								courseProgressStatus = EcConstants.ProgressStatus.NOT_STARTED;
							}
						}
					} else {
						if (courseProgressStatus == EcConstants.ProgressStatus.NOT_STARTED) {
							// Once NOT_STARTED, the course is lifted to STARTED if a later unit
							// is started or completed.
							if (ecCourseUnitProgress.getProgressStatus() != EcConstants.ProgressStatus.NOT_STARTED.getValue()) {
								courseProgressStatus = EcConstants.ProgressStatus.STARTED;
							}
						}
					}
				}
				ecCourseProgress.setProgressStatus(courseProgressStatus.getValue());
				ecProgressDb.updateCourseProgress(ecCourseProgress);

			} catch (EcException e) {
				// Logs to Crashlytics and prints the stack trace before rethrowing. The exception
				// is never swallowed, so the transaction does not commit a half-updated course.
				Crashlytics.logException(e);
				e.printStackTrace();
				throw e;
			} catch (JSONException e) {
				Crashlytics.logException(e);
				e.printStackTrace();
				throw e;
			} catch (Exception e) {
				Crashlytics.logException(e);
				e.printStackTrace();
				throw e;
			}

			return ecCourseProgress;

		}

	}

	/**
	 * Applies macro progress entries, each holding one course's overall fraction, to the course
	 * rows. It creates missing rows, drops zero-progress class rows and moves time keys forward
	 * only. call always returns null.
	 */
	private class EcCourseMacroProgressPersistTx implements Callable<EcException> {

		private long accountId;
		private JSONArray coursesMacroJson;

		public EcCourseMacroProgressPersistTx(long accountId, JSONArray coursesMacroJson) {

			super();
			this.coursesMacroJson = coursesMacroJson;
			this.accountId = accountId;
		}

		@Override
		public EcException call() throws Exception {

			EcCourseProgress ecCourseProgress;

			double progress;
			JSONObject courseMacroJson;
			SimpleDateFormat sdf;
			Date sessionTimeKey;
			SimpleDateFormat isoDateFormat;

			for (int index = 0; index < coursesMacroJson.length(); index++) {
				courseMacroJson = coursesMacroJson.getJSONObject(index);
				// Each entry must have "courseID" and "progress". A missing key throws
				// JSONException and aborts the whole transaction.
				ecCourseProgress = getOrCreateCourseProgress(accountId, courseMacroJson.getLong("courseID"));

				progress = courseMacroJson.getDouble("progress");

				ecCourseProgress.setProgress(progress);

				// Status is COMPLETED only at exactly 1. Every other value, zero included, is
				// marked STARTED here.
				if (Double.compare(progress, 1d) == 0) {
					ecCourseProgress.setProgressStatus(EcConstants.ProgressStatus.COMPLETED.getValue());
				} else {
					ecCourseProgress.setProgressStatus(EcConstants.ProgressStatus.STARTED.getValue());
				}
				// A value below 0.01 but above zero, such as 0.003, is raised to 0.01 before
				// rounding. An exact zero deletes the row for a class course and skips the rest of
				// the steps for it; for other courses the row is kept with progress 0.
				if (Double.compare(progress, 0.01d) < 0 && Double.compare(progress, 0d) != 0) {
					progress = 0.01d;

				} else if (Double.compare(progress, 0d) == 0) {

					if (isCourseInClass(accountId, ecCourseProgress.getCourseId())) {
						// Delete this row
						ecCourseProgress.delete();

						continue;
					}
				}
				// Round off the progress
				ecCourseProgress.setProgress(roundOffProgress(progress));
				// Update the session time key
				sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
				// UTC is used because the sessionTimeKey stamps carry no zone of their own.
				sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

				// "lastModified" wins over "sessionTimeKey" when both are present. The ISO format
				// is parsed in UTC, matching the literal 'Z'.
				if (courseMacroJson.has("lastModified")) {
					isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
					isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
					sessionTimeKey = isoDateFormat.parse(courseMacroJson.getString("lastModified"));

				} else if (courseMacroJson.has("sessionTimeKey") && !courseMacroJson.getString("sessionTimeKey").equals("0")) {
					// A "sessionTimeKey" of "0" counts as absent, so it falls through to epoch
					// zero instead of being parsed.
					sessionTimeKey = sdf.parse(courseMacroJson.getString("sessionTimeKey"));
				} else {
					sessionTimeKey = new Date(0);
				}
				// The stored key only moves forward, so a server value older than a local touch or
				// an earlier sync never overwrites it.
				if (ecCourseProgress.getSessionTimeKey().before(sessionTimeKey)) {
					ecCourseProgress.setSessionTimeKey(sessionTimeKey);
				}

				ecProgressDb.updateCourseProgress(ecCourseProgress);
			}

			// The Callable type needs a return value, but nothing meaningful is produced, so
			// callers ignore it.
			return null;
		}

	}

}
