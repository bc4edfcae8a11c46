/*
 * Fetches a student account's classes, class groups, announcements, goals, dialogs and courses
 * from remote services, writes them into the local content database, and hands the results out as
 * RxJava Observables. Most public fetches follow the same path: a parameter builder checks the ids
 * and builds a query map, a service call returns JSON, and a ContentPersistTx subclass run through
 * ecContentDb.callInTx upserts each row (load by key, insert if absent, else update) and returns
 * the entities. Checked EcException thrown inside map lambdas is wrapped with Exceptions.propagate
 * so it reaches the subscriber's onError. The cache readers use the same database rows without any
 * network call, and all collaborators (ecContentDb, ecBridgeService, ecReportCardService, context)
 * are inherited from EcBaseProcessor.
 */
package com.galteren.android.core.data.processor;

import android.content.Context;
import android.support.annotation.Nullable;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.EcBaseManager;
import com.galteren.android.core.data.EcException;
import com.galteren.android.core.data.db.content.EcAccountClassGroup;
import com.galteren.android.core.data.db.content.EcAccountClassMatch;
import com.galteren.android.core.data.db.content.EcClass;
import com.galteren.android.core.data.db.content.EcClassAnnouncement;
import com.galteren.android.core.data.db.content.EcClassCourseMatch;
import com.galteren.android.core.data.db.content.EcClassDialogMatch;
import com.galteren.android.core.data.db.content.EcClassGoal;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcTeacher;
import com.galteren.android.core.newarchitecture.data.entity.ClassEntity;
import com.galteren.android.core.newarchitecture.domain.exception.EcNoDataException;
import com.galteren.android.core.util.DialogUrlDomainCorrector;
import com.galteren.android.core.util.ECStringUtils;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.JsonUtil;
import com.galteren.android.core.util.LibUtils;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EcClassProcessor extends EcBaseProcessor {
	public EcClassProcessor(Context context, EcBaseManager manager) {
		super(context, manager);
	}

	/**
	 * Refreshes an account's class list and then every class in it. The steps are: fetch and
	 * persist account-class matches, refresh class groups, dedupe the class ids, drop local
	 * matches outside that set, and load each class from the database. Classes that fail
	 * isValidClass are skipped, and the rest are re-fetched from the network five at a time.
	 * Classes missing from the database, or cached without a name or goalEnabled flag, are never
	 * re-fetched by this pipeline.
	 */
	public Observable<com.galteren.android.core.newarchitecture.data.entity.contracts.Class> getClasses(final long accountId) {
		// Nothing runs until subscription; an EcException from getAccountClasses then arrives as
		// onError and ends the whole stream.
		Callable<List<EcAccountClassMatch>> callable = () -> getAccountClasses(accountId);
		// Class groups are refreshed as a side step. onErrorReturn turns any failure into a dummy
		// item, ignoreElements discards every group item, and andThen re-emits the original match
		// list, so a group failure never blocks the class refresh.
		return Observable.fromCallable(callable)
				.flatMap(accountClassMatches -> getClassGroups(accountId)
						.onErrorReturn(throwable -> new EcAccountClassGroup())
						.ignoreElements()
						.andThen(Observable.just(accountClassMatches)))
				.flatMapIterable(accountClassMatchList -> accountClassMatchList)
				.map(EcAccountClassMatch::getClassId)
				.toList()
				.toObservable()
				.map(longs -> {
					//remove any duplicate class ids
					Set<Long> longSet = new HashSet<>();
					// Deduplicates in place through a HashSet, so [7, 3, 7] becomes [3, 7] in
					// whatever order the set iterates; input order is not kept.
					longSet.addAll(longs);
					longs.clear();
					longs.addAll(longSet);
					return longs;
				})
				.map(longs -> {
					//delete any class association that has been removed from the list we got above
					disAssociateClassesNotIn(accountId, longs);
					// The list passed on is the deduplicated one that the deletion above used, so
					// every id emitted below still has a match row for this account.
					return longs;
				})
				.flatMapIterable(longs -> longs)
				.map(classId -> ecContentDb.loadClass(classId))
				.filter(ecClass -> isValidClass(ecClass))
				.buffer(5)
				.flatMap(ecClassList -> {
					// Each buffer holds up to five classes. Each network fetch gets its own
					// io-scheduler subscription, so the five run concurrently, and merge emits
					// them as they finish, not in list order.
					List<Observable<EcClass>> observableList = new ArrayList<>();
					for (EcClass ecClass : ecClassList) {
						Observable<EcClass> obs = Observable
								.fromCallable(() -> {
                                    // A failed fetch yields a blank EcClass instead of an error,
                                    // so one broken class does not terminate the stream for the
                                    // others.
                                    EcClass classFromNetwork;
                                    try {
                                        // Only EcException is caught here; an
                                        // IllegalArgumentException from createGetClassParameters
                                        // for an id of 0 or less still propagates as an error.
                                        classFromNetwork = getClassFromNetwork(ecClass.getClassId());
                                    } catch (EcException e) {
                                        classFromNetwork = new EcClass();
                                    }
                                    return classFromNetwork;
                                })
								.subscribeOn(Schedulers.io());
						observableList.add(obs);
					}
					// The filter that follows drops any result whose name is unset, which is how
					// blank placeholders from failed fetches are meant to be removed before
					// mapping to ClassEntity.
					return Observable.merge(observableList);
				})
				.filter(ecClass -> ecClass.getName() != null)
				.map(ecClass -> new ClassEntity(ecClass));
	}

	/**
	 * Removes this account's class match rows whose class id is not in classIds, inside a database
	 * transaction.
	 */
	private void disAssociateClassesNotIn(final long accountId, final List<Long> classIds) {
		ecContentDb.runInTx(() -> ecContentDb.deleteAccountClassMatchNotIn(accountId, classIds));
	}

	/**
	 * Requests the account's active classes and persists the matches and class rows in one
	 * transaction. It returns only matches whose class row was stored.
	 */
	public List<EcAccountClassMatch> getAccountClasses(long accountId) throws EcException {
		Map<EcConstants.QueryParamKey, String> parameters = createGetClassesParameters(accountId);
		try {
			JSONArray jsonArray = ecBridgeService.getStudentClasses(parameters);
			return ecContentDb.callInTx(new PersistAccountClassTx(accountId, jsonArray));
		}
		catch (EcException e) {
			// A 404 means the server has no classes for this account, so every cached match for it
			// is deleted before the exception is rethrown. Other errors leave the cache as it was.
			if (e.getCode() == EcException.Code.HTTP_404_NOT_FOUND) {
				ecContentDb.deleteAccountClassMatches(accountId);
			}
			throw e;
		}
	}

	/**
	 * Fetches one class by id, upserts the class row (and its teacher when present) in a
	 * transaction, and returns the stored class. It throws IllegalArgumentException for ids of 0
	 * or less.
	 */
	public EcClass getClassFromNetwork(long classId) throws EcException {
		Map<EcConstants.QueryParamKey, String> parameters = createGetClassParameters(classId);
		JSONObject jsonObject = ecBridgeService.getClass(parameters);
		return ecContentDb.callInTx(new PersistClassTx(jsonObject));
	}

	/**
	 * Emits the account's class groups after fetching and persisting them. Invalid account ids,
	 * network errors and persistence errors all arrive through onError, because the parameter
	 * building is deferred into fromCallable.
	 */
	public Observable<EcAccountClassGroup> getClassGroups(final long accountId) {
		return Observable.fromCallable(() -> createGetClassGroupsParameters(accountId))
				.map(parameters -> {
					try {
						return getClassGroupsFromNetwork(parameters);
					}
					catch (EcException e) {
						// On 404 the account's cached groups are cleared, so a server that reports
						// no groups leaves none locally.
						if (e.getCode() == EcException.Code.HTTP_404_NOT_FOUND) {
							ecContentDb.deleteAccountClassGroups(accountId);
						}
						// propagate wraps the checked EcException in a RuntimeException so it can
						// leave the lambda; subscribers see the wrapper, not the EcException
						// itself.
						throw Exceptions.propagate(e);
					}
				})
				.map(jsonArray -> {
					try {
						return persistClassGroups(accountId, jsonArray);
					}
					catch (EcException e) {
						throw Exceptions.propagate(e);
					}
				})
				.flatMapIterable(ecAccountClassGroups -> ecAccountClassGroups)
				.filter(ecAccountClassGroup -> ecAccountClassGroup != null);
	}

	private List<EcAccountClassGroup> persistClassGroups(long accountId, JSONArray jsonArray) throws EcException {
		return ecContentDb.callInTx(new PersistClassGroups(accountId, jsonArray));
	}

	/**
	 * Account ids of 0 or less are rejected. Because this runs inside fromCallable, the
	 * IllegalArgumentException becomes an onError event rather than being thrown to the caller of
	 * getClassGroups.
	 */
	private Map<EcConstants.QueryParamKey, String> createGetClassGroupsParameters(long accountId) {
		if (accountId <= 0) {
			throw new IllegalArgumentException("Unable to retrieve class groups. Invalid accountID: " + accountId);
		}

		Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
		parameters.put(EcConstants.QueryParamKey.ACCOUNT_ID, Long.toString(accountId));
		return parameters;
	}

	private JSONArray getClassGroupsFromNetwork(Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		return ecBridgeService.getClassGroups(parameters);
	}

	private Map<EcConstants.QueryParamKey, String> createGetClassParameters(long classId) {
		if (classId <= 0) {
			throw new IllegalArgumentException("classID should not be less than or equal 0: " + classId);
		}

		Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
		parameters.put(EcConstants.QueryParamKey.CLASS_ID, Long.toString(classId));
		return parameters;
	}

	/**
	 * Adds ACTIVE=true alongside the account id, so the request asks only for active classes.
	 */
	private Map<EcConstants.QueryParamKey, String> createGetClassesParameters(long accountId) {
		if (accountId <= 0) {
			throw new IllegalArgumentException("AccountID should not be less than or equal 0: " + accountId);
		}

		Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
		parameters.put(EcConstants.QueryParamKey.ACCOUNT_ID, Long.toString(accountId));
		parameters.put(EcConstants.QueryParamKey.ACTIVE, Boolean.toString(true));
		return parameters;
	}

	/**
	 * Fetches the announcements for a class, persists each one keyed by its own announcement id,
	 * and emits them one by one. Errors surface through onError.
	 */
	public Observable<EcClassAnnouncement> getClassAnnouncements(long classId) {
		return Observable.fromCallable(() -> createGetClassAnnouncementsParameters(classId))
				.map(parameters -> {
					try {
						return ecBridgeService.getClassAnnouncement(parameters);
					}
					catch (EcException e) {
						throw Exceptions.propagate(e);
					}
				})
				.map(json -> {
					try {
						return parseAndPersistClassAnnouncementJson(json);
					}
					catch (EcException e) {
						throw Exceptions.propagate(e);
					}
				})
				.flatMapIterable(ecClassAnnouncements -> ecClassAnnouncements)
				.filter(ecClassAnnouncement -> ecClassAnnouncement != null);
	}

	/**
	 * Runs the whole parse-and-upsert of the announcement array as one transaction.
	 */
	private List<EcClassAnnouncement> parseAndPersistClassAnnouncementJson(JSONArray json) throws EcException {
		return ecContentDb.callInTx(new PersistClassAnnouncement(json));
	}

	private Map<EcConstants.QueryParamKey, String> createGetClassAnnouncementsParameters(long classId) {
		if (classId <= 0) {
			throw new IllegalArgumentException("Invalid class ID for class announcement: " + classId);
		}

		Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
		parameters.put(EcConstants.QueryParamKey.CLASS_ID, Long.toString(classId));
		return parameters;
	}

	/**
	 * Loads a class goal for a date range from the report card service and upserts it as the
	 * single goal row for classId. groupId may be null to request the goal without a group filter.
	 */
	public Observable<EcClassGoal> getClassGoal(final long classId, final Long groupId, final Date startDate, final Date endDate) {
		return Observable.fromCallable(() -> createGetClassGoalParameters(classId, groupId, startDate, endDate))
				.map(parameters -> {
					try {
						return getClassGoalFromNetwork(parameters);
					}
					catch (EcException e) {
						throw Exceptions.propagate(e);
					}
				})
				.map(jsonObject -> {
					try {
						return persistClassGoal(classId, jsonObject);
					}
					catch (EcException e) {
						throw Exceptions.propagate(e);
					}
				});
	}

	private EcClassGoal persistClassGoal(long classId, JSONObject jsonObject) throws EcException {
		return ecContentDb.callInTx(new PersistClassGoal(classId, jsonObject));
	}

	private JSONObject getClassGoalFromNetwork(Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		return ecReportCardService.getClassGoal(parameters);
	}

	private Map<EcConstants.QueryParamKey, String> createGetClassGoalParameters(long classId, final Long groupId, Date startDate, Date endDate) {
		if (classId <= 0) {
			throw new IllegalArgumentException("Unable to retrieve goals. Invalid class ID: " + classId);
		}
		// Both dates are required and the end may not be before the start; equal dates pass, so a
		// zero-length range is allowed.
		if ((startDate == null) || (endDate == null) || (endDate.before(startDate))) {
			throw new IllegalArgumentException("Unable to retrieve goals. Invalid date range: " +
			                                   startDate + " - " + endDate);
		}
		// A null groupId is allowed and simply omits GROUP_ID; a non-null value must be positive.
		if ((groupId != null) && (groupId <= 0)) {
			throw new IllegalArgumentException("Unable to retrieve goals for a given class. Invalid groupID: " + groupId);
		}

		Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
		parameters.put(EcConstants.QueryParamKey.CLASS_ID, Long.toString(classId));
		// Dates are formatted with a pattern that writes the letter Z literally after the
		// milliseconds.
		parameters.put(EcConstants.QueryParamKey.START_DATE,
				ECStringUtils.formatLongToDate(startDate.getTime(),
						"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
		parameters.put(EcConstants.QueryParamKey.END_DATE,
				ECStringUtils.formatLongToDate(endDate.getTime(),
						"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
		if (groupId != null) {
			parameters.put(EcConstants.QueryParamKey.GROUP_ID, Long.toString(groupId));
		}
		return parameters;
	}

	/**
	 * The match rows are read from the database immediately when this method is called, not on
	 * subscription; only the class loads that follow are deferred.
	 */
	public Observable<EcClass> getClassesFromCache(long accountId) {

		List<EcAccountClassMatch> ecAccountClassMatchList = ecContentDb.loadAccountClassMatches(accountId);
		return Observable.fromIterable(ecAccountClassMatchList)
				.filter(ecAccountClassMatch -> ecAccountClassMatch != null)
				.map(EcAccountClassMatch::getClassId)
				.toList()
				.toObservable()
				.map(classIdList -> {
					// Same id deduplication as in getClasses, done by copying into a new list
					// instead of mutating the old one.
					Set<Long> classIdSet = new HashSet<>(classIdList);
					return new ArrayList<>(classIdSet);
				})
				.flatMapIterable(arrayList -> arrayList)
				.map(classId -> ecContentDb.loadClass(classId))
				.filter(ecClass -> isValidClass(ecClass));
	}

	/**
	 * A class is usable only if it was found and has both a goalEnabled flag and a name;
	 * getClasses and getClassesFromCache both filter on this.
	 */
	private boolean isValidClass(EcClass ecClass) {
		return ecClass != null && ecClass.getGoalEnabled() != null && ecClass.getName() != null;
	}

	/**
	 * Returns the cached group id for an account and class. It throws EcNoDataException instead of
	 * returning null when there is no row or the row has no group id.
	 */
	public Long getClassGroup(long classId, long accountId) {
		EcAccountClassGroup ecAccountClassGroup = ecContentDb.loadAccountClassGroup(accountId, classId);
		if ((ecAccountClassGroup == null) || (ecAccountClassGroup.getGroupId() == null)) {
			throw new EcNoDataException("Unable to load Account Class group for class Id: " +
			                            classId + " account id: " + accountId);
		}
		return ecAccountClassGroup.getGroupId();
	}

	/**
	 * Fetches one page of a class's dialogs (optionally for a group), upserts each dialog and its
	 * class-dialog match, and emits the dialogs.
	 */
	public Observable<EcDialog> getClassDialogs(final long classId, @Nullable final Long groupId, final int page, final int pageSize) {
		return Observable.fromCallable(() -> createGetClassDialogsParameters(classId, groupId, page, pageSize))
				.map(parameters -> {
					try {
						return getClassDialogsFromNetwork(parameters);
					}
					catch (EcException e) {
						throw Exceptions.propagate(e);
					}
				})
				.map(jsonArray -> persistClassDialogs(classId, jsonArray))
				.flatMapIterable(dialogs -> dialogs);
	}

	/**
	 * No try/catch is needed in the calling map lambda, because RxJava's Function.apply is
	 * declared to throw Exception. The site language is read from Preferences on each call and
	 * stamped onto every dialog.
	 */
	private List<EcDialog> persistClassDialogs(long classId, JSONArray jsonArray) throws EcException {
		String language = new Preferences(context).getSiteLanguage();
		return ecContentDb.callInTx(new PersistClassDialogs(classId, language, jsonArray));
	}

	private JSONArray getClassDialogsFromNetwork(Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		return ecBridgeService.getClassDialogs(parameters);
	}

	/**
	 * Page numbering accepts 0, while the page size must be at least 1. groupId is not
	 * range-checked here and is sent whenever it is non-null.
	 */
	private Map<EcConstants.QueryParamKey, String> createGetClassDialogsParameters(final long classId, @Nullable final Long groupId, final int page,
			final int pageSize) {
		if (classId <= 0) {
			throw new IllegalArgumentException("Unable to retrieve class dialogs. Invalid class ID : " + classId);
		}
		if (page < 0) {
			throw new IllegalArgumentException("Unable to retrieve class dialogs. Invalid page : " + page);
		}
		if (pageSize <= 0) {
			throw new IllegalArgumentException("Unable to retrieve class dialogs. Invalid page size: " + pageSize);
		}

		Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
		parameters.put(EcConstants.QueryParamKey.CLASS_ID, Long.toString(classId));

		if (groupId != null) {
			parameters.put(EcConstants.QueryParamKey.GROUP_ID, Long.toString(groupId));
		}

		parameters.put(EcConstants.QueryParamKey.PAGE, Integer.toString(page));
		parameters.put(EcConstants.QueryParamKey.PAGE_SIZE, Integer.toString(pageSize));
		parameters.put(EcConstants.QueryParamKey.FILTER, "1");
		return parameters;
	}

	/**
	 * Fetches one page of a class's courses, optionally for a group, and emits the persisted
	 * courses. Errors arrive through onError.
	 */
	public Observable<EcCourse> getClassCourses(final long classId, @Nullable final Long groupId, final int page, final int pageSize) {

		return Observable.fromCallable(() -> createGetClassCoursesParameters(classId, groupId, page, pageSize))
		                 .map(parameters -> {
			                 try {
				                 return getClassCoursesFromNetwork(parameters);
			                 } catch (EcException e) {
				                 throw Exceptions.propagate(e);
			                 }
		                 })
		                 .map(jsonArray -> persistClassCourses(classId, jsonArray))
		                 .flatMapIterable(ecCourses->ecCourses);
	}

	/**
	 * Like persistClassDialogs, the site language is read per call and applied to every course in
	 * the page.
	 */
	private List<EcCourse> persistClassCourses(long classId, JSONArray jsonArray) throws EcException {
		String siteLanguage = new Preferences(context).getSiteLanguage();
		return ecContentDb.callInTx(new PersistClassCourses(classId, jsonArray, siteLanguage));
	}

	private JSONArray getClassCoursesFromNetwork(Map<EcConstants.QueryParamKey, String> parameters) throws EcException {
		return ecBridgeService.getClassCourses(parameters);
	}

	/**
	 * Unlike the dialog variant, page and pageSize are passed through without range checks, while
	 * a non-null groupId must be positive.
	 */
	private Map<EcConstants.QueryParamKey, String> createGetClassCoursesParameters(final long classId, @Nullable final Long groupId, final int page, final int pageSize) {
		if (classId <= 0) {
			throw new IllegalArgumentException("Unable to get class courses. Invalid class ID: " + classId);
		}

		if (groupId != null && groupId <=0) {
			throw new IllegalArgumentException("Unable to get class courses. Invalid groupID: " + groupId);
		}

		Map<EcConstants.QueryParamKey, String> parameters = new HashMap<>();
		parameters.put(EcConstants.QueryParamKey.CLASS_ID, Long.toString(classId));
		if (groupId != null) {
			parameters.put(EcConstants.QueryParamKey.GROUP_ID, Long.toString(groupId));
		}
		parameters.put(EcConstants.QueryParamKey.PAGE, Integer.toString(page));
		parameters.put(EcConstants.QueryParamKey.PAGE_SIZE, Integer.toString(pageSize));
		// FIELDS restricts the response to the listed course attributes.
		parameters.put(EcConstants.QueryParamKey.FIELDS,
				"courseID,name,difficulty,difficultyLevel,description,bannerURL,keyTopics,type,unitCount,dialogCount");

		return parameters;
	}

	/**
	 * Plain database read; returns null when the account has no cached group for the class.
	 */
	public EcAccountClassGroup getClassGroupFromCache(long accountId, long classId) {
		return ecContentDb.loadAccountClassGroup(accountId, classId);
	}

	/**
	 * Turns a page of course entries into EcCourse rows, links each course to classId, and stamps
	 * the site language. Runs as one database transaction.
	 */
	class PersistClassCourses extends ContentPersistTx<List<EcCourse>> {
		private long classId;
		private JSONArray jsonArray;
		private String siteLanguage;

		public PersistClassCourses(long classId, JSONArray jsonArray, String siteLanguage) {
			this.classId = classId;
			this.jsonArray = jsonArray;
			this.siteLanguage = siteLanguage;
		}

		@Override
		public List<EcCourse> call() throws Exception {

			List<EcCourse> courseList;
			// A null or empty array yields an immutable empty list, so callers must not add to the
			// result.
			if (jsonArray == null || jsonArray.length() == 0) {
				courseList = Collections.emptyList();
			}
			else {
				courseList = new ArrayList<>();
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					// Entries without a course object are skipped instead of failing the page.
					if (!jsonObject.has("course")) {
						//no course
						continue;
					}

					EcCourse ecCourse = parseAndPersistClassCourses(jsonObject.getJSONObject("course"));
					// A course the adapter could not produce is skipped, and no class-course match
					// is written for it.
					if (ecCourse == null) {
						continue;
					}

					courseList.add(ecCourse);

					// The class-course link is inserted only when absent; an existing link is left
					// untouched, so repeated page loads do not duplicate it.
					EcClassCourseMatch ecClassCourseMatch = ecContentDb.loadClassCourseMatch(classId, ecCourse.getCourseId());
					if (ecClassCourseMatch == null) {
						ecClassCourseMatch = new EcClassCourseMatch();
						ecClassCourseMatch.setClassId(classId);
						ecClassCourseMatch.setCourseId(ecCourse.getCourseId());
						ecContentDb.insertClassCourseMatch(ecClassCourseMatch);
					}

					// Language is set after parsing and the course is written with updateCourse,
					// so each course in a page ends up tagged with the current site language.
					ecCourse.setLanguage(siteLanguage);
					ecContentDb.updateCourse(ecCourse);
				}
			}

			return courseList;
		}

		private EcCourse parseAndPersistClassCourses(JSONObject jsonObject) throws EcException {

			return new EcCourseJsonDaoAdapter(jsonObject, ecContentDb).getEcCourse();
		}
	}

	/**
	 * Upserts a page of dialogs and a class-dialog match for each one. Entries without a dialog
	 * object are skipped.
	 */
	class PersistClassDialogs extends ContentPersistTx<List<EcDialog>> {
		private long classId;
		private JSONArray jsonArray;
		private String language;

		public PersistClassDialogs(long classId, String language, JSONArray jsonArray) {
			this.classId = classId;
			this.jsonArray = jsonArray;
			this.language = language;
		}

		@Override
		public List<EcDialog> call() throws Exception {
			List<EcDialog> ecDialogList;
			// An empty array returns an immutable empty list.
			if (jsonArray.length() == 0) {
				ecDialogList = Collections.emptyList();
			}
			else {
				ecDialogList = new ArrayList<>();
				int size = jsonArray.length();
				for (int i = 0; i < size; i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					if (!jsonObject.has("dialog")) {
						//no dialog
						continue;
					}
					EcDialog ecDialog = parseAndPersistDialogs(jsonObject.getJSONObject("dialog"));
					if (ecDialog != null) {
						ecDialogList.add(ecDialog);
						// write the dialog and class match
						createClassDialogMatchAndSave(classId, ecDialog.getDialogId());
					}
				}
			}

			return ecDialogList;
		}

		/**
		 * Ensures a match row exists for the class and dialog. An existing row is written back
		 * unchanged through updateClassDialogMatch; a missing one is created and inserted.
		 */
		private void createClassDialogMatchAndSave(long classId, long dialogId) {
			EcClassDialogMatch ecClassDialogMatch = ecContentDb.loadClassDialogMatch(classId, dialogId);
			boolean newlyCreated = ecClassDialogMatch == null;

			if (newlyCreated) {
				ecClassDialogMatch = EcClassDialogMatch.create(classId, dialogId);
			}

			if (newlyCreated) {
				ecContentDb.insertClassDialogMatch(ecClassDialogMatch);
			}
			else {
				ecContentDb.updateClassDialogMatch(ecClassDialogMatch);
			}
		}

		/**
		 * Upserts a dialog keyed by dialogID, which must be present or a JSONException aborts the
		 * transaction.
		 */
		private EcDialog parseAndPersistDialogs(JSONObject jsonObject) throws JSONException, EcException, ParseException {
			long dialogId = jsonObject.getLong("dialogID");
			EcDialog ecDialog = ecContentDb.loadDialog(dialogId);
			boolean newlyCreated = ecDialog == null;

			String keyVideoURL = LibUtils.getVideoKeyUrl(context, false);

			// The dialog URL is corrected in the JSON before EcDialog.create reads it; JSON
			// without a dialogURL key is left as is.
			if (jsonObject.has("dialogURL")) {
				jsonObject.put("dialogURL", DialogUrlDomainCorrector
						.correctUrl(context, JsonUtil.optString(jsonObject, "dialogURL", "")));
			}

			ecDialog = EcDialog.create(ecDialog, jsonObject, keyVideoURL, language, 0L, 0L);

			if (newlyCreated) {
				ecContentDb.insertDialog(ecDialog);
			}
			else {
				ecContentDb.updateDialog(ecDialog);
			}
			return ecDialog;
		}
	}

	/**
	 * Upserts the account's class groups from the response, one row per account and class id. It
	 * then deletes the account's group rows whose group ids were not returned.
	 */
	class PersistClassGroups extends ContentPersistTx<List<EcAccountClassGroup>> {

		private long accountId;
		private JSONArray jsonArray;

		public PersistClassGroups(long accountId, JSONArray jsonArray) {
			this.accountId = accountId;
			this.jsonArray = jsonArray;
		}

		@Override
		public List<EcAccountClassGroup> call() throws Exception {
			List<EcAccountClassGroup> ecAccountClassMatchList = new ArrayList<>();
			List<Long> groupIdList = new ArrayList<>();

			// Each entry must contain a group object and an addedOn string; a missing one throws
			// JSONException and fails the whole transaction.
			int size = jsonArray.length();
			for (int i = 0; i < size; ++i) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				JSONObject groupJson = jsonObject.getJSONObject("group");
				// addedOn is copied into the group object so the group JSON can be used on its
				// own.
				groupJson.put("addedOn", jsonObject.getString("addedOn")); //put addedOn into the group object so the group json can be used on its own
				EcAccountClassGroup accountClassGroup = parseAndPersistClassGroups(groupJson);
				ecAccountClassMatchList.add(accountClassGroup);

				groupIdList.add(accountClassGroup.getGroupId());
			}
			//delete all items not in the list
			deleteAccountClassGroupNotIn(groupIdList);
			return ecAccountClassMatchList;
		}

		/**
		 * Example: cached groups 10 and 11 with a response containing only 11 leaves just group 11
		 * for this account.
		 */
		private void deleteAccountClassGroupNotIn(List<Long> groupIdList) {
			ecContentDb.deleteAccountClassGroupNotIn(accountId, groupIdList);
		}

		/**
		 * The row is keyed by accountId and the group's classID, so an account holds at most one
		 * group per class here.
		 */
		private EcAccountClassGroup parseAndPersistClassGroups(JSONObject jsonObject) throws JSONException, ParseException {
			long classId = jsonObject.getLong("classID");
			EcAccountClassGroup ecAccountClassGroup = ecContentDb.loadAccountClassGroup(accountId, classId);
			boolean newlyCreated = ecAccountClassGroup == null;
			ecAccountClassGroup = EcAccountClassGroup.create(ecAccountClassGroup, accountId, classId, jsonObject);
			if (newlyCreated) {
				ecContentDb.insertAccountClassGroup(ecAccountClassGroup);
			}
			else {
				ecContentDb.updateAccountClassGroup(ecAccountClassGroup);
			}
			return ecAccountClassGroup;
		}
	}

	/**
	 * Upserts the single goal row stored for classId from the goal JSON.
	 */
	class PersistClassGoal extends ContentPersistTx<EcClassGoal> {
		private long classId;
		private JSONObject jsonObject;

		public PersistClassGoal(long classId, JSONObject jsonObject) {
			this.classId = classId;
			this.jsonObject = jsonObject;
		}

		@Override
		public EcClassGoal call() throws Exception {
			EcClassGoal ecClassGoal = ecContentDb.loadClassGoal(classId);
			boolean newlyCreated = ecClassGoal == null;
			ecClassGoal = EcClassGoal.create(ecClassGoal, classId, jsonObject);
			if (newlyCreated) {
				ecContentDb.insertClassGoal(ecClassGoal);
			}
			else {
				ecContentDb.updateClassGoal(ecClassGoal);
			}
			return ecClassGoal;
		}
	}

	/**
	 * Upserts every announcement in the array, keyed by classAnnouncementID, and returns them in
	 * response order.
	 */
	class PersistClassAnnouncement extends ContentPersistTx<List<EcClassAnnouncement>> {

		private JSONArray jsonArray;

		public PersistClassAnnouncement(JSONArray json) {
			jsonArray = json;
		}

		@Override
		public List<EcClassAnnouncement> call() throws Exception {
			List<EcClassAnnouncement> ecClassAnnouncementList = new ArrayList<>();

			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				// parseAndPersist always returns the object it stored, so each array entry adds
				// exactly one element.
				ecClassAnnouncementList.add(parseAndPersist(jsonObject));
			}

			return ecClassAnnouncementList;
		}

		private EcClassAnnouncement parseAndPersist(JSONObject jsonObject) throws JSONException, ParseException {
			long classAnnouncementId = jsonObject.getLong("classAnnouncementID");
			EcClassAnnouncement ecClassAnnouncement = ecContentDb.loadClassAnnouncement(classAnnouncementId);
			boolean newlyCreated = ecClassAnnouncement == null;
			ecClassAnnouncement = EcClassAnnouncement.create(ecClassAnnouncement, jsonObject);
			if (newlyCreated) {
				ecContentDb.insertClassAnnouncement(ecClassAnnouncement);
			}
			else {
				ecContentDb.updateClassAnnouncement(ecClassAnnouncement);
			}
			return ecClassAnnouncement;
		}
	}

	/**
	 * Upserts one class from its JSON and, when the JSON names a teacher account, upserts that
	 * teacher too. Only the class is returned.
	 */
	class PersistClassTx extends ContentPersistTx<EcClass> {

		private JSONObject jsonObject;

		public PersistClassTx(JSONObject jsonObject) {
			this.jsonObject = jsonObject;
		}

		@Override
		public EcClass call() throws Exception {
			EcClass ecClass = parseClassFromJson(jsonObject);
			// The teacher is read from the same class JSON; its returned object is not used here.
			if (jsonObject.has("teacherAccountID")) {
				parseTeacher(jsonObject);
			}
			return ecClass;
		}

		private EcTeacher parseTeacher(JSONObject jsonObject) throws JSONException {
			long teacherAccountId = jsonObject.getLong("teacherAccountID");
			EcTeacher ecTeacher = ecContentDb.loadTeacher(teacherAccountId);
			boolean newlyCreated = ecTeacher == null;

			ecTeacher = EcTeacher.create(ecTeacher, jsonObject);

			if (newlyCreated) {
				ecContentDb.insertTeacher(ecTeacher);
			}
			else {
				ecContentDb.updateTeacher(ecTeacher);
			}
			return ecTeacher;
		}

		/**
		 * Keyed by classID: an existing row is passed to EcClass.create to be updated, otherwise a
		 * new one is inserted.
		 */
		private EcClass parseClassFromJson(JSONObject jsonObject) throws JSONException {
			long classId = jsonObject.getLong("classID");
			EcClass ecClass = ecContentDb.loadClass(classId);
			boolean newlyCreated = ecClass == null;

			ecClass = EcClass.create(ecClass, jsonObject);

			if (newlyCreated) {
				ecContentDb.insertClass(ecClass);
			}
			else {
				ecContentDb.updateClass(ecClass);
			}
			return ecClass;
		}
	}

	/**
	 * Stores the account's class list: for each entry it upserts the account-class match and the
	 * class row. It then deletes the account's matches for class ids missing from the response.
	 */
	class PersistAccountClassTx extends ContentPersistTx<List<EcAccountClassMatch>> {

		private long accountId;
		private JSONArray jsonArray;

		public PersistAccountClassTx(long accountId, JSONArray array) {
			this.accountId = accountId;

			jsonArray = array;
		}

		@Override
		public List<EcAccountClassMatch> call() throws Exception {
			List<EcAccountClassMatch> ecAccountClassMatchList = new ArrayList<>();
			List<Long> classIdList = new ArrayList<>();
			// Upsert order per entry is match first, then class; both read classID from the same
			// JSON object.
			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if(jsonObject!=null) {
					EcAccountClassMatch ecAccountClassMatch = storeAccountClassMatch(jsonObject);
					EcClass ecClass = storeClass(jsonObject);
					// A match is returned and its id kept only when the class was stored. If
					// storeClass ever returned null, that match row would miss classIdList and be
					// removed again by the deletion below.
					if (ecClass != null) {
						classIdList.add(ecClass.getClassId());
						ecAccountClassMatchList.add(ecAccountClassMatch);
					}
				}
			}

			//delete all items not in the list
			deleteClassesNotIn(classIdList);
			return ecAccountClassMatchList;
		}

		/**
		 * Example: cached matches for classes 1, 2 and 3 with a response of 2 and 3 removes only
		 * the match for class 1; the class rows themselves are not deleted here.
		 */
		private void deleteClassesNotIn(List<Long> classIdList) {
			ecContentDb.deleteAccountClassMatchNotIn(accountId, classIdList);
		}

		/**
		 * Upserts the class row keyed by classID. Any JSON parsing failure is rethrown as an
		 * EcException with code ASSERT, which fails the surrounding transaction call.
		 */
		private EcClass storeClass(JSONObject jsonObject) throws EcException {
			try {
				long classId = jsonObject.getLong("classID");
				EcClass ecClass = ecContentDb.loadClass(classId);
				boolean newlyCreated = ecClass == null;

				ecClass = EcClass.create(ecClass, jsonObject);

				if (newlyCreated) {
					ecContentDb.insertClass(ecClass);
				}
				else {
					ecContentDb.updateClass(ecClass);
				}
				return ecClass;

			}
			catch (JSONException e) {
				throw new EcException(EcException.Code.ASSERT,
				                      "Failed parsing account class match.",
				                      e);
			}
		}

		/**
		 * Upserts the account-class match keyed by accountId and classID. JSON errors become
		 * EcException with code ASSERT, like storeClass.
		 */
		private EcAccountClassMatch storeAccountClassMatch(JSONObject jsonObject) throws EcException {
			try {
				long classId = jsonObject.getLong("classID");
				EcAccountClassMatch ecAccountClassMatch = ecContentDb.loadAccountClassMatch(accountId, classId);
				boolean newlyCreated = ecAccountClassMatch == null;

				ecAccountClassMatch = EcAccountClassMatch.create(ecAccountClassMatch, accountId, jsonObject);

				if (newlyCreated) {
					ecContentDb.insertAccountClassMatch(ecAccountClassMatch);
				}
				else {
					ecContentDb.updateAccountClassMatch(ecAccountClassMatch);
				}
				return ecAccountClassMatch;

			}
			catch (JSONException e) {
				throw new EcException(EcException.Code.ASSERT,
				                      "Failed parsing account class match.",
				                      e);
			}
		}
	}
}
