package com.galteren.android.core.data;

import org.json.JSONException;

import org.scribe.model.Token;

import java.util.ArrayList;

import android.content.Context;

import com.galteren.android.core.account.Preferences;
import com.galteren.android.core.data.db.content.EcAccount;
import com.galteren.android.core.data.db.content.EcAccountClassGroup;
import com.galteren.android.core.data.db.content.EcClassAnnouncement;
import com.galteren.android.core.data.db.content.EcCourse;
import com.galteren.android.core.data.db.content.EcCourseAccess;
import com.galteren.android.core.data.db.content.EcCourseUnit;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogAccess;
import com.galteren.android.core.data.db.content.EcDialogOfTheDay;
import com.galteren.android.core.data.db.content.EcDialogSearch;
import com.galteren.android.core.data.db.content.EcGoal;
import com.galteren.android.core.data.db.content.EcGoalId;
import com.galteren.android.core.data.db.content.EcLine;
import com.galteren.android.core.data.db.content.EcLogin;
import com.galteren.android.core.data.db.content.EcMyWord;
import com.galteren.android.core.data.db.content.EcMyWordsCourse;
import com.galteren.android.core.data.db.content.EcMyWordsSummary;
import com.galteren.android.core.data.db.content.EcSelectedLine;
import com.galteren.android.core.data.db.content.EcSelectedWord;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.data.processor.EcClassCourseProcessor;
import com.galteren.android.core.data.processor.EcClassDialogsProcessor;
import com.galteren.android.core.data.processor.EcClassProcessor;
import com.galteren.android.core.data.processor.EcCourseProcessor;
import com.galteren.android.core.data.processor.EcCourseUnitProcessor;
import com.galteren.android.core.data.processor.EcDialogOfTheDayProcessor;
import com.galteren.android.core.data.processor.EcGoalIdsProcessor;
import com.galteren.android.core.data.processor.EcGoalProcessor;
import com.galteren.android.core.data.processor.EcLoadContentAccessProcessor;
import com.galteren.android.core.data.processor.EcLoadDialogProcessor;
import com.galteren.android.core.data.processor.EcMyWordsProcessor;
import com.galteren.android.core.data.processor.EcRecommendationProcessor;
import com.galteren.android.core.data.processor.EcSearchDialogsProcessor;
import com.galteren.android.core.data.processor.EcWordLineSelectionProcessor;
import com.galteren.android.core.newarchitecture.data.entity.AccountClassGroupEntity;
import com.galteren.android.core.newarchitecture.data.entity.ClassAnnouncementEntity;
import com.galteren.android.core.newarchitecture.data.entity.CourseContentAccessEntity;
import com.galteren.android.core.newarchitecture.data.entity.CourseEntity;
import com.galteren.android.core.newarchitecture.data.entity.DialogContentAccessEntity;
import com.galteren.android.core.newarchitecture.data.entity.DialogEntity;
import com.galteren.android.core.newarchitecture.data.entity.MyWordEntity;
import com.galteren.android.core.newarchitecture.data.entity.MyWordsCourseEntity;
import com.galteren.android.core.newarchitecture.data.entity.MyWordsSummaryEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.AccountClassGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ClassAnnouncement;
import com.galteren.android.core.newarchitecture.data.entity.contracts.CourseContentAccess;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogContentAccess;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWordsCourse;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWordsSummary;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Course;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.NetworkHelper;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Front door to the content: dialogs, courses, searches, recommendations, goals, dialogs of the
 * day, classes, content access, selected words and lines and my words. Each call hands the work
 * to its processor, which reads the content db or the bridge service.
 */
@SuppressWarnings("unchecked")
public class EcContentManager extends EcBaseManager {
    private static EcContentManager instance;

    /** Days of dialogs of the day fetched before and after today. */
    private static final int DIALOG_OF_THE_DAY_DAYS = 7;

    private EcContentManager() {
    }

    public static EcContentManager getInstance() {
        if (instance == null) {
            instance = new EcContentManager();
        }
        return instance;
    }

    // ---- dialogs ----

    public EcDialog loadDialog(Context context, long dialogId, String siteLanguage, String wordExampleLanguage) throws EcException {
        return new EcLoadDialogProcessor(context, this).loadDialog(dialogId, siteLanguage, wordExampleLanguage);
    }

    public EcDialog loadDialogFromCache(Context context, long dialogId) throws EcException {
        return new EcLoadDialogProcessor(context, this).loadDialogFromCache(dialogId);
    }

    public EcDialog loadDialogMetadata(Context context, long dialogId, String siteLanguage) throws EcException {
        return new EcLoadDialogProcessor(context, this).loadDialogMetadata(dialogId, siteLanguage);
    }

    public List<EcDialog> loadDialogMetadata(Context context, List<Long> dialogIds, String siteLanguage) throws EcException {
        return new EcLoadDialogProcessor(context, this).loadDialogsMetadata(context, dialogIds, siteLanguage);
    }

    public List<Long> loadDialogIdsFromCache(Context context, List<Long> dialogIds, EcDialog.DifficultyLevel difficulty) throws EcException {
        return new EcLoadDialogProcessor(context, this).loadDialogIdsFromCache(dialogIds, difficulty);
    }

    public EcDialog loadDialogFromCacheUsingActivityId(Context context, long activityId) throws EcException {
        return new EcLoadDialogProcessor(context, this).loadDialogFromCacheUsingActivityId(activityId);
    }

    public long loadDialogIdFromCacheUsingActivityId(Context context, Long activityId) throws EcException {
        return new EcLoadDialogProcessor(context, this).loadDialogIdFromCacheUsingActivityId(activityId);
    }

    public List<EcDialog> loadClassDialogsMetadataFromCache(Context context, EcDialog.DifficultyLevel difficulty, boolean excludeNoProgress) throws EcException {
        return new EcClassDialogsProcessor(context, this).loadClassDialogsMetadataOrderbySessionFromCache(
                currentAccountId(context), difficulty, 0, Integer.MAX_VALUE, excludeNoProgress);
    }

    public EcDialogSearch searchDialogs(Context context, Long goalId, EcConstants.SortBy sortBy, EcDialog.DifficultyLevel difficulty,
                                        String siteLanguage, int page, int pageSize, boolean excludeCompleted) throws EcException {
        return new EcSearchDialogsProcessor(context, this).searchDialogs(currentAccountIdOrNull(context), goalId, sortBy,
                difficulty, siteLanguage, page, pageSize, excludeCompleted);
    }

    public EcDialogSearch searchDialogs(Context context, Long goalId, EcConstants.SortBy sortBy, EcDialog.DifficultyLevel difficulty,
                                        String siteLanguage, int page, int pageSize) throws EcException {
        return searchDialogs(context, goalId, sortBy, difficulty, siteLanguage, page, pageSize, false);
    }

    public List<EcDialog> loadDialogMetadataFromCache(Context context, List<Long> dialogIds) throws EcException {
        List<EcDialog> dialogs = new ArrayList<>();
        for (Long dialogId : dialogIds) {
            EcDialog dialog = loadDialogFromCache(context, dialogId);
            if (dialog != null) dialogs.add(dialog);
        }
        return dialogs;
    }

    public List<EcDialog> loadClassDialogsMetadata(Context context, EcDialog.DifficultyLevel difficulty, String language, int page,
                                                   int pageSize, boolean excludeNoProgress) throws EcException {
        checkConditions(context);
        EcLogin ecLogin = loadActiveLogin(context);
        return new EcClassDialogsProcessor(context, this).loadClassDialogsMetadataOrderbySession(ecLogin.getAccountId(), difficulty,
                new Token(ecLogin.getAccessToken(), ecLogin.getAccessSecret()), language, page, pageSize, excludeNoProgress);
    }

    public List<EcDialog> getDialogRecommendationPaginatedFromCache(Context context, int page, int pageSize) throws EcException {
        return new EcRecommendationProcessor(context, this).getAccountRecommendedDialogFromCache(currentAccountId(context), page, pageSize);
    }

    public EcDialogSearch searchDialogsFromCache(Context context, Long goalId, EcConstants.SortBy sortBy, EcDialog.DifficultyLevel difficulty,
                                                 String siteLanguage, int page, int pageSize, boolean excludeCompleted) throws EcException {
        return new EcSearchDialogsProcessor(context, this).searchDialogsFromCache(currentAccountIdOrNull(context), goalId, sortBy,
                difficulty, siteLanguage, page, pageSize, excludeCompleted);
    }

    public List<EcDialog> getDialogRecommendation(Context context, Long dialogId) throws EcException {
        return getDialogRecommendation(context, dialogId, null, null);
    }

    public List<EcDialog> getDialogRecommendation(Context context, Long dialogId, Long accountId) throws EcException {
        return getDialogRecommendation(context, dialogId, null, accountId);
    }

    public List<EcDialog> getDialogRecommendation(Context context, Long dialogId, Long courseId, Long accountId) throws EcException {
        return new EcRecommendationProcessor(context, this).getDialogRecommendation(dialogId, courseId, null, accountId);
    }

    public List<EcDialog> getAccountRecommendedDialogFromNetwork(Context context, int page, int pageSize) throws EcException {
        return new EcRecommendationProcessor(context, this).getAccountRecommendedDialog(currentAccountId(context), page, pageSize);
    }

    /** Fetches the dialogs of the day from a week before to a week after today. */
    public List<EcDialogOfTheDay> loadDialogsOfTheDay(Context context) throws EcException {
        checkConditions(context);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.add(Calendar.DATE, -DIALOG_OF_THE_DAY_DAYS);
        String startDate = format.format(calendar.getTime());
        calendar.add(Calendar.DATE, 2 * DIALOG_OF_THE_DAY_DAYS);
        return new EcDialogOfTheDayProcessor(context, this).loadDialogsOfTheDay(context, startDate, format.format(calendar.getTime()));
    }

    /** Whether the cached dialog of the day for today (UTC) in the language is this dialog. */
    public boolean isDialogOfTheDayFromCache(Context context, long dialogId, String language) {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        try {
            return new EcDialogOfTheDayProcessor(context, this).getDialogOfTheDayFromCache(dialogId, today.getTime(), language) != null;
        } catch (EcException e) {
            return false;
        }
    }

    // ---- courses ----

    public EcCourse loadCourse(Context context, long courseId, String siteLanguage) throws EcException {
        return new EcCourseProcessor(context, this).loadCourse(courseId, siteLanguage);
    }

    public EcCourse loadCourseFromCache(Context context, long courseId, String siteLanguage) throws EcException {
        return new EcCourseProcessor(context, this).loadCourseFromCache(courseId, siteLanguage);
    }

    public List<EcCourse> loadCoursesFromCache(Context context, List<Long> courseIds) throws EcException {
        return new EcCourseProcessor(context, this).loadCoursesFromCache(courseIds);
    }

    public List<Long> loadCourseIdsFromCache(Context context, List<Long> courseIds, EcDialog.DifficultyLevel difficulty) throws EcException {
        return new EcCourseProcessor(context, this).loadCourseIdsFromCache(courseIds, difficulty);
    }

    public EcCourse loadCourseMetadata(Context context, long courseId, String siteLanguage) throws EcException {
        return new EcCourseProcessor(context, this).loadCourseMetaData(context, courseId, siteLanguage);
    }

    public List<EcCourse> loadCoursesMetadata(Context context, List<Long> courseIds, String siteLanguage) throws EcException {
        return new EcCourseProcessor(context, this).loadCoursesMetaData(context, courseIds, siteLanguage);
    }

    /** The account's courses, a page from the cache or from the network. */
    public List<EcCourse> loadCoursesMetadata(Context context, EcDialog.DifficultyLevel difficulty, String siteLanguage,
                                              boolean fromCache, int page, int pageSize) throws EcException {
        EcCourseProcessor processor = new EcCourseProcessor(context, this);
        long accountId = currentAccountId(context);
        return fromCache ? processor.loadCoursesMetaDataFromCache(context, accountId, difficulty, page, pageSize)
                : processor.loadCoursesMetaData(context, accountId, difficulty, siteLanguage, page, pageSize);
    }

    public List<EcCourse> getCoursesWithDialogFromCache(Context context, long dialogId) throws EcException {
        return new EcCourseProcessor(context, this).getCoursesWithDialogFromCache(dialogId, currentAccountId(context));
    }

    public EcCourseUnit getCourseUnitFromCache(Context context, long courseUnitId) {
        return new EcCourseUnitProcessor(context, this).getCourseUnitFromCache(courseUnitId);
    }

    public boolean hasCourses(Context context) throws EcException {
        return new EcCourseProcessor(context, this).hasCourses(currentAccountId(context));
    }

    public boolean hasClassCourses(Context context) throws EcException {
        return new EcClassCourseProcessor(context, this).hasClassCourses(currentAccountId(context));
    }

    public boolean hasClassDialogs(Context context) throws EcException {
        return new EcClassCourseProcessor(context, this).hasClassDialogs(currentAccountId(context));
    }

    // ---- goals ----

    public List<EcGoal> getGoalDataByIdsFromCache(Context context, List<Long> goalIds, String siteLanguage) throws EcException {
        return new EcGoalProcessor(context, this).getGoalDataFromCache(goalIds, siteLanguage);
    }

    public void cacheGoalDataByIdsFromNetwork(Context context, List<Long> goalIds, String siteLanguage) throws EcException {
        new EcGoalProcessor(context, this).cacheGoalDataFromNetwork(goalIds, siteLanguage);
    }

    public List<EcGoalId> getGoalIdsFromNetwork(Context context, String siteLanguage) throws EcException {
        return new EcGoalIdsProcessor(context, this).getGoalIdsFromNetwork(siteLanguage);
    }

    public List<EcGoalId> getGoalIdsFromCache(Context context) throws EcException {
        return new EcGoalIdsProcessor(context, this).getGoalIdsFromCache();
    }

    // ---- content access ----

    public void loadContentAccess(Context context, ExecutorService executorService) throws EcException {
        checkConditions(context);
        EcAccount ecAccount = EcAccountManager.getInstance().getActiveAccount(context);
        new EcLoadContentAccessProcessor(context, this).loadContentAccessAndContentMetadata(ecAccount,
                new Preferences(context).getSiteLanguage(), executorService);
    }

    public void loadMetadataForContentAccess(Context context, String siteLanguage, ExecutorService executorService) throws EcException {
        new EcLoadContentAccessProcessor(context, this).loadMetadataAndMacroProgresses(currentAccountId(context), siteLanguage, executorService);
    }

    public EcDialogAccess loadDialogAccessFromCache(Context context, long dialogId) throws EcException {
        return new EcLoadContentAccessProcessor(context, this).loadDialogAccessFromCache(dialogId, currentAccountId(context));
    }

    public EcCourseAccess loadCourseAccessFromCache(Context context, long courseId) throws EcException {
        return new EcLoadContentAccessProcessor(context, this).loadCourseAccessFromCache(courseId, currentAccountId(context));
    }

    public void getCommerceDialogContentAccess(Context context) throws EcException {
        checkConditions(context);
        new EcLoadContentAccessProcessor(context, this).getCommerceDialogContentAccess(currentAccountId(context));
    }

    public void getCommerceCourseContentAccess(Context context) throws EcException {
        checkConditions(context);
        new EcLoadContentAccessProcessor(context, this).getCommerceCourseContentAccess(currentAccountId(context));
    }

    public Flowable<DialogContentAccess> getCommerceDialogContentAccessFromCache(Context context, long accountId) {
        Flowable<EcDialogAccess> accesses = Flowable.fromCallable(new LoadDialogAccessesFromCacheCallable(this, context, accountId))
                .flatMap(new FlattenDialogAccessesFunction());
        return accesses.map(new ToDialogContentAccessFunction());
    }

    public Single<DialogContentAccess> getCommerceDialogContentAccessFromCache(Context context, long accountId, long dialogId) {
        Single<EcDialogAccess> access = Single.fromCallable(new LoadOneDialogAccessFromCacheCallable(this, context, accountId, dialogId))
                .flatMap(new UnwrapOneDialogAccessFunction());
        return access.map(new ToOneDialogContentAccessFunction());
    }

    public Flowable<CourseContentAccess> getCommerceCourseContentAccessFromCache(Context context, long accountId) {
        Flowable<EcCourseAccess> accesses = Flowable.fromCallable(new LoadCourseAccessesFromCacheCallable(this, context, accountId))
                .flatMap(new FlattenCourseAccessesFunction());
        return accesses.map(new ToCourseContentAccessFunction());
    }

    public Single<CourseContentAccess> getCommerceCourseContentAccessFromCache(Context context, long accountId, long courseId) {
        Single<EcCourseAccess> access = Single.fromCallable(new LoadOneCourseAccessFromCacheCallable(this, context, accountId, courseId))
                .flatMap(new UnwrapOneCourseAccessFunction());
        return access.map(new ToOneCourseContentAccessFunction());
    }

    Flowable<EcDialogAccess> _lambda$getCommerceDialogContentAccessFromCache$48(Context context, long accountId) {
        return new EcLoadContentAccessProcessor(context, this).getCommerceDialogContentAccessFromCache(accountId);
    }

    static Flowable _lambda$getCommerceDialogContentAccessFromCache$49(Flowable accesses) {
        return accesses;
    }

    static DialogContentAccess _lambda$getCommerceDialogContentAccessFromCache$50(EcDialogAccess access) {
        return new DialogContentAccessEntity(access);
    }

    Flowable<EcCourseAccess> _lambda$getCommerceCourseContentAccessFromCache$51(Context context, long accountId) {
        return new EcLoadContentAccessProcessor(context, this).getCommerceCourseContentAccessFromCache(accountId);
    }

    static Flowable _lambda$getCommerceCourseContentAccessFromCache$52(Flowable accesses) {
        return accesses;
    }

    static CourseContentAccess _lambda$getCommerceCourseContentAccessFromCache$53(EcCourseAccess access) {
        return new CourseContentAccessEntity(access);
    }

    Single<EcDialogAccess> _lambda$getCommerceDialogContentAccessFromCache$54(Context context, long accountId, long dialogId) {
        return new EcLoadContentAccessProcessor(context, this).getCommerceDialogContentAccessFromCache(accountId, dialogId);
    }

    static Single _lambda$getCommerceDialogContentAccessFromCache$55(Single access) {
        return access;
    }

    static DialogContentAccess _lambda$getCommerceDialogContentAccessFromCache$56(EcDialogAccess access) {
        return new DialogContentAccessEntity(access);
    }

    Single<EcCourseAccess> _lambda$getCommerceCourseContentAccessFromCache$57(Context context, long accountId, long courseId) {
        return new EcLoadContentAccessProcessor(context, this).getCommerceCourseContentAccessFromCache(accountId, courseId);
    }

    static Single _lambda$getCommerceCourseContentAccessFromCache$58(Single access) {
        return access;
    }

    static CourseContentAccess _lambda$getCommerceCourseContentAccessFromCache$59(EcCourseAccess access) {
        return new CourseContentAccessEntity(access);
    }

    // ---- classes ----

    public Observable<ClassAnnouncement> getClassAnnouncements(Context context, long classId, Long groupId) {
        Observable source = Observable.fromCallable(new GetClassAnnouncementsCallable(this, context));
        Observable announcements = source.flatMap(new LoadClassAnnouncementsFunction(this, context, classId));
        return announcements.filter(AnnouncementForGroupPredicate.newInstance(groupId)).map(ToClassAnnouncementFunction.newInstance());
    }

    String _lambda$getClassAnnouncements$0(Context context) throws EcException {
        return currentUserId(context);
    }

    Observable<EcClassAnnouncement> _lambda$getClassAnnouncements$1(Context context, long classId, String userId) throws EcException {
        return new EcClassProcessor(context, this).getClassAnnouncements(classId);
    }

    /** An announcement for the whole class, or for the group asked for. */
    static boolean lambdaGetClassAnnouncementsMatch(Long groupId, EcClassAnnouncement announcement) {
        return groupId == null || announcement.getGroupId() == null || groupId.equals(announcement.getGroupId());
    }

    static ClassAnnouncement lambdaGetClassAnnouncementsEntry(EcClassAnnouncement announcement) {
        return new ClassAnnouncementEntity(announcement);
    }

    /** The account's group in the class; empty when it is in none. */
    public Observable<Long> getClassGroupId(Context context, long classId, long accountId) {
        return Observable.fromCallable(new GetClassGroupIdCallable(this, context))
                .flatMap(new LoadClassGroupIdFunction(this, context, classId, accountId));
    }

    String _lambda$getClassGroupId$4(Context context) throws EcException {
        return currentUserId(context);
    }

    Observable<Long> _lambda$getClassGroupId$5(Context context, long classId, long accountId, String userId) throws EcException {
        Long groupId = new EcClassProcessor(context, this).getClassGroup(classId, accountId);
        return groupId == null ? Observable.<Long>empty() : Observable.just(groupId);
    }

    public Observable<AccountClassGroup> getClassGroups(Context context, long accountId) {
        Observable source = Observable.fromCallable(new GetClassGroupsCallable(this, context));
        Observable groups = source.flatMap(new LoadClassGroupsFunction(this, context, accountId));
        return groups.map(new ToAccountClassGroupFunction());
    }

    Boolean _lambda$getClassGroups$6(Context context) throws EcException {
        return isOnline(context);
    }

    Observable<EcAccountClassGroup> _lambda$getClassGroups$7(Context context, long accountId, Boolean online) throws EcException {
        return online ? new EcClassProcessor(context, this).getClassGroups(accountId) : Observable.<EcAccountClassGroup>error(offline());
    }

    static AccountClassGroup _lambda$getClassGroups$8(EcAccountClassGroup group) {
        return new AccountClassGroupEntity(group);
    }

    public Observable<Dialog> getClassDialogs(Context context, long classId, Long groupId, int page, int pageSize) {
        Observable source = Observable.fromCallable(new GetClassDialogsCallable(this, context));
        Observable dialogs = source.flatMap(new LoadClassDialogsFunction(this, context, classId, groupId, page, pageSize));
        return dialogs.map(new ToClassDialogFunction());
    }

    Boolean _lambda$getClassDialogs$9(Context context) throws EcException {
        return isOnline(context);
    }

    Observable<EcDialog> _lambda$getClassDialogs$10(Context context, long classId, Long groupId, int page, int pageSize, Boolean online) {
        return online ? new EcClassProcessor(context, this).getClassDialogs(classId, groupId, page, pageSize) : Observable.<EcDialog>error(offline());
    }

    static Dialog _lambda$getClassDialogs$11(EcDialog dialog) {
        return new DialogEntity(dialog);
    }

    public Observable<Course> getClassCourses(Context context, long classId, Long groupId, int page, int pageSize) {
        Observable source = Observable.fromCallable(new GetClassCoursesCallable(this, context));
        Observable courses = source.flatMap(new LoadClassCoursesFunction(this, context, classId, groupId, page, pageSize));
        return courses.map(new ToClassCourseFunction());
    }

    Boolean _lambda$getClassCourses$12(Context context) throws EcException {
        return isOnline(context);
    }

    Observable<EcCourse> _lambda$getClassCourses$13(Context context, long classId, Long groupId, int page, int pageSize, Boolean online) {
        return online ? new EcClassProcessor(context, this).getClassCourses(classId, groupId, page, pageSize) : Observable.<EcCourse>error(offline());
    }

    static Course _lambda$getClassCourses$14(EcCourse course) {
        return new CourseEntity(course);
    }

    public Observable<AccountClassGroup> getAccountClassGroupFromCache(Context context, long accountId, long classId) {
        Observable group = Observable.fromCallable(new GetAccountClassGroupFromCacheCallable(this, context, accountId, classId));
        return group.map(new ToAccountClassGroupFromCacheFunction());
    }

    EcAccountClassGroup _lambda$getAccountClassGroupFromCache$15(Context context, long accountId, long classId) {
        return new EcClassProcessor(context, this).getClassGroupFromCache(accountId, classId);
    }

    static AccountClassGroup _lambda$getAccountClassGroupFromCache$16(EcAccountClassGroup group) {
        return new AccountClassGroupEntity(group);
    }

    // ---- my words ----

    public Observable<MyWordsSummary> getMyWordsSummaryFromNetwork(Context context, long courseId, long accountId) {
        Observable source = Observable.fromCallable(new GetMyWordsSummaryFromNetworkCallable(this, context));
        Observable summary = source.flatMap(new LoadMyWordsSummaryFromNetworkFunction(this, context, courseId, accountId));
        return summary.map(new ToMyWordsSummaryFromNetworkFunction());
    }

    String _lambda$getMyWordsSummaryFromNetwork$17(Context context) throws EcException {
        return currentUserId(context);
    }

    Observable<EcMyWordsSummary> _lambda$getMyWordsSummaryFromNetwork$18(Context context, long courseId, long accountId, String userId) throws Exception {
        return new EcMyWordsProcessor(context, this).getMyWordsSummary(courseId, accountId);
    }

    static MyWordsSummary _lambda$getMyWordsSummaryFromNetwork$19(EcMyWordsSummary summary) {
        return new MyWordsSummaryEntity(summary);
    }

    public Observable<MyWordsSummary> getMyWordsSummaryFromCache(Context context, long courseId) {
        Observable source = Observable.fromCallable(new GetMyWordsSummaryFromCacheCallable(this, context));
        Observable summary = source.flatMap(new LoadMyWordsSummaryFromCacheFunction(this, context, courseId));
        return summary.map(new ToMyWordsSummaryFromCacheFunction());
    }

    String _lambda$getMyWordsSummaryFromCache$20(Context context) throws EcException {
        return currentUserId(context);
    }

    Observable<EcMyWordsSummary> _lambda$getMyWordsSummaryFromCache$21(Context context, long courseId, String userId) throws EcException {
        return new EcMyWordsProcessor(context, this).getMyWordsSummaryFromCache(courseId);
    }

    static MyWordsSummary _lambda$getMyWordsSummaryFromCache$22(EcMyWordsSummary summary) {
        return new MyWordsSummaryEntity(summary);
    }

    public Observable<MyWord> getMyWordsByIdsFromNetwork(Context context, List<Long> wordHeadIds) {
        Observable source = Observable.fromCallable(new GetMyWordsByIdsFromNetworkCallable(this, context));
        Observable words = source.flatMap(new LoadMyWordsByIdsFromNetworkFunction(this, context, wordHeadIds));
        return words.map(new ToMyWordsByIdsFunction());
    }

    String _lambda$getMyWordsByIdsFromNetwork$23(Context context) throws EcException {
        return currentUserId(context);
    }

    Observable<EcMyWord> _lambda$getMyWordsByIdsFromNetwork$24(Context context, List<Long> wordHeadIds, String userId) {
        return new EcMyWordsProcessor(context, this).getMyWordsByWordHeadIds(wordHeadIds);
    }

    static MyWord _lambda$getMyWordsByIdsFromNetwork$25(EcMyWord word) {
        return new MyWordEntity(word);
    }

    public Observable<MyWord> getMyWordsListFromNetwork(Context context, String filter, long courseId, int page, int pageSize, long accountId) {
        Observable source = Observable.fromCallable(new GetMyWordsListFromNetworkCallable(this, context));
        Observable words = source.flatMap(LoadMyWordsListFromNetworkFunction.newInstance(this, context, filter, courseId, page, pageSize, accountId));
        return words.map(ToMyWordsListFromNetworkFunction.newInstance());
    }

    String _lambda$getMyWordsListFromNetwork$26(Context context) throws EcException {
        return currentUserId(context);
    }

    Observable<EcMyWord> lambdaGetMyWordsListFromNetworkId(Context context, String filter, long courseId, int page, int pageSize,
                                                           long accountId, String userId) {
        return new EcMyWordsProcessor(context, this).getMyWordsListFromNetwork(filter, courseId, page, pageSize, accountId);
    }

    static MyWord lambdaGetMyWordsListFromNetworkEntry(EcMyWord word) {
        return new MyWordEntity(word);
    }

    public Observable<MyWord> getMyWordsListFromCache(Context context, int filter, long courseId, int page, int pageSize, long accountId) {
        Observable source = Observable.fromCallable(GetMyWordsListFromCacheCallable.newInstance(this, context));
        Observable words = source.flatMap(LoadMyWordsListFromCacheFunction.newInstance(this, context, filter, courseId, page, pageSize, accountId));
        return words.map(ToMyWordsListFromCacheFunction.newInstance());
    }

    String lambdaGetMyWordsListFromCache(Context context) throws EcException {
        return currentUserId(context);
    }

    Observable<EcMyWord> lambdaGetMyWordsListFromCacheId(Context context, int filter, long courseId, int page, int pageSize,
                                                         long accountId, String userId) throws EcException {
        return new EcMyWordsProcessor(context, this).getMyWordsListFromCache(filter, courseId, page, pageSize, accountId);
    }

    static MyWord lambdaGetMyWordsListFromCacheEntry(EcMyWord word) {
        return new MyWordEntity(word);
    }

    public Observable<MyWord> getMyWordsMatchBasedOnFilterAndCourse(Context context, int filter, long courseId, List<Long> wordHeadIds, long accountId) {
        Observable source = Observable.fromCallable(GetMyWordsMatchCallable.newInstance(this, context));
        Observable words = source.flatMap(LoadMyWordsMatchFunction.newInstance(this, context, filter, courseId, wordHeadIds, accountId));
        return words.map(ToMyWordsMatchFunction.newInstance());
    }

    String lambdaGetMyWordsMatch(Context context) throws EcException {
        return currentUserId(context);
    }

    Observable<EcMyWord> lambdaGetMyWordsMatchId(Context context, int filter, long courseId, List<Long> wordHeadIds,
                                                 long accountId, String userId) throws EcException {
        return new EcMyWordsProcessor(context, this).getMyWordsMatchBasedOnFilterAndCourse(filter, courseId, wordHeadIds, accountId);
    }

    static MyWord lambdaGetMyWordsMatchEntry(EcMyWord word) {
        return new MyWordEntity(word);
    }

    public Observable<EcWord> getMyWordDetails(Context context, long wordHeadId) {
        Observable source = Observable.fromCallable(GetMyWordDetailsCallable.newInstance(this, context));
        return source.flatMap(LoadMyWordDetailsFunction.newInstance(this, context, wordHeadId));
    }

    String lambdaGetMyWordDetails(Context context) throws EcException {
        return currentUserId(context);
    }

    Observable<EcWord> lambdaGetMyWordDetailsId(Context context, long wordHeadId, String userId) throws Exception {
        return new EcMyWordsProcessor(context, this).getWordDetails(wordHeadId);
    }

    public Observable<EcWord> getMyWordDetailsFromCache(Context context, long wordHeadId) {
        Observable source = Observable.fromCallable(GetMyWordDetailsFromCacheCallable.newInstance(this, context));
        return source.flatMap(LoadMyWordDetailsFromCacheFunction.newInstance(this, context, wordHeadId));
    }

    String lambdaGetMyWordDetailsFromCache(Context context) throws EcException {
        return currentUserId(context);
    }

    Observable<EcWord> lambdaGetMyWordDetailsFromCacheId(Context context, long wordHeadId, String userId) {
        return new EcMyWordsProcessor(context, this).getMyWordDetailsFromCache(wordHeadId);
    }

    public Observable<JSONObject> getMyWordsQuiz(Context context, List<Long> wordHeadIds, Long activityId) {
        Observable source = Observable.fromCallable(GetMyWordsQuizCallable.newInstance(this, context));
        return source.flatMap(LoadMyWordsQuizFunction.newInstance(this, context, activityId, wordHeadIds));
    }

    String lambdaGetMyWordsQuiz(Context context) throws EcException {
        return currentUserId(context);
    }

    Observable<JSONObject> lambdaGetMyWordsQuizId(Context context, long activityId, List<Long> wordHeadIds, String userId) {
        return new EcMyWordsProcessor(context, this).getMyWordsQuiz(activityId, wordHeadIds);
    }

    public Observable<MyWordsCourse> getMyWordsCoursesFromNetwork(Context context) {
        Observable source = Observable.fromCallable(GetMyWordsCoursesFromNetworkCallable.newInstance(this, context));
        Observable courses = source.flatMap(LoadMyWordsCoursesFromNetworkFunction.newInstance(this, context));
        return courses.map(ToMyWordsCourseFunction.newInstance());
    }

    String lambdaGetMyWordsCoursesFromNetwork(Context context) throws EcException {
        return currentUserId(context);
    }

    Observable<EcMyWordsCourse> lambdaGetMyWordsCoursesFromNetworkId(Context context, String userId) throws Exception {
        return new EcMyWordsProcessor(context, this).getMyWordsCourses();
    }

    static MyWordsCourse lambdaGetMyWordsCoursesFromNetworkEntry(EcMyWordsCourse course) {
        return new MyWordsCourseEntity(course);
    }

    public Completable favoriteMyWord(Context context, boolean isFavorite, long wordHeadId) {
        return Completable.fromCallable(FavoriteMyWordCallable.newInstance(this, context, isFavorite, wordHeadId));
    }

    Object lambdaFavoriteMyWord(Context context, boolean isFavorite, long wordHeadId) throws Exception {
        new EcMyWordsProcessor(context, this).updateFavoriteStatus(isFavorite, wordHeadId);
        return Boolean.TRUE;
    }

    public void updateFavoriteStatusOnCache(Context context, boolean isFavorite, long wordHeadId) {
        try {
            new EcMyWordsProcessor(context, this).updateFavoriteStatusOnCache(isFavorite, wordHeadId);
        } catch (EcException | JSONException e) {
            e.printStackTrace();
        }
    }

    public Completable updateKnownStatus(Context context, boolean isKnown, List<Long> wordHeadIds) {
        return Completable.fromCallable(new UpdateKnownStatusCallable(this, context, isKnown, wordHeadIds));
    }

    Object _lambda$updateKnownStatus$45(Context context, boolean isKnown, List<Long> wordHeadIds) throws Exception {
        new EcMyWordsProcessor(context, this).updateKnownStatus(isKnown, wordHeadIds);
        return Boolean.TRUE;
    }

    /** The account ids of the my-words rows of these words. */
    public Observable<Long> getWordsByWordIds(Context context, List<Long> wordIds) {
        return Observable.fromCallable(new GetWordsByWordIdsCallable(this, context))
                .flatMap(new LoadWordsByWordIdsFunction(this, context, wordIds));
    }

    String _lambda$getWordsByWordIds$46(Context context) throws EcException {
        return currentUserId(context);
    }

    Observable<Long> _lambda$getWordsByWordIds$47(Context context, List<Long> wordIds, String userId) {
        return new EcMyWordsProcessor(context, this).getWordsByWordIds(wordIds);
    }

    public List<EcMyWord> getMyWordsByIdsFromCache(Context context, List<Long> wordHeadIds) throws EcException {
        return new EcMyWordsProcessor(context, this).getMyWordsByWordHeadIdsFromCache(wordHeadIds);
    }

    public List<EcMyWord> getMyWordsWithProgress(Context context, long accountId, int filter, long courseId) throws EcException {
        return new EcMyWordsProcessor(context, this).getMyWordsWithProgress(accountId, filter, courseId);
    }

    public List<EcWord> getEcWordsFromCache(Context context, List<Long> wordIds) {
        return new EcMyWordsProcessor(context, this).loadEcWords(wordIds);
    }

    public List<EcWord> getEcWordsByWordHeadIdsFromCache(Context context, List<Long> wordHeadIds) {
        return new EcMyWordsProcessor(context, this).loadEcWordsByHeadId(wordHeadIds);
    }

    // ---- selected words and lines ----

    public List<EcLine> getLinesByLinesIdsFromCache(Context context, List<Long> lineIds) throws EcException {
        return new EcWordLineSelectionProcessor(context, this).getLineByLineIdsFromCache(lineIds);
    }

    public List<EcLine> getLinesByFeatureWordsFromCache(Context context, long dialogId, List<EcWord> words) throws EcException {
        return new EcWordLineSelectionProcessor(context, this).loadLineByFeaturedWords(dialogId, words);
    }

    public List<EcLine> getLinesByCourseFeatureWordsFromCache(Context context, long dialogId, List<EcWord> words) {
        return new EcWordLineSelectionProcessor(context, this).loadLineByCourseVideoFeaturedWords(dialogId, words);
    }

    public List<EcSelectedWord> getSelectedWords(Context context, long activityId) throws Exception {
        return new EcWordLineSelectionProcessor(context, this).getSelectedWords(activityId);
    }

    public List<EcSelectedWord> getSelectedWordsFromCache(Context context, long activityId) throws EcException {
        return new EcWordLineSelectionProcessor(context, this).getSelectedWordsFromCache(activityId);
    }

    public void postSelectedWords(Context context, long activityId, List<Long> wordHeadIds) throws Exception {
        new EcWordLineSelectionProcessor(context, this).postSelectedWords(activityId, wordHeadIds);
    }

    public void postSelectedWordsToCache(Context context, long activityId, List<Long> wordHeadIds) throws Exception {
        new EcWordLineSelectionProcessor(context, this).postSelectedWordsToCache(activityId, wordHeadIds);
    }

    public void deleteSelectedWords(Context context, long activityId, List<Long> wordHeadIds) throws EcException {
        new EcWordLineSelectionProcessor(context, this).deleteSelectedWords(activityId, wordHeadIds);
    }

    public void deleteSelectedWordsToCache(Context context, long activityId, List<Long> wordHeadIds) throws Exception {
        new EcWordLineSelectionProcessor(context, this).deleteSelectedWordsToCache(activityId, wordHeadIds);
    }

    public List<EcSelectedLine> getSelectedDialogLines(Context context, long activityId) throws Exception {
        return new EcWordLineSelectionProcessor(context, this).getUserSelectedLines(activityId);
    }

    public List<EcSelectedLine> getSelectedDialogLinesFromCache(Context context, long activityId) throws EcException {
        return new EcWordLineSelectionProcessor(context, this).getUserSelectedLinesCache(activityId);
    }

    public void postSelectedDialogLines(Context context, long activityId, List<Long> lineIds) throws Exception {
        new EcWordLineSelectionProcessor(context, this).postSelectedLines(activityId, lineIds);
    }

    public void postSelectedDialogLinesToCache(Context context, long activityId, List<Long> lineIds) throws Exception {
        new EcWordLineSelectionProcessor(context, this).postSelectedLinesToCache(activityId, lineIds);
    }

    public void deleteSelectedDialogLines(Context context, long activityId, List<Long> lineIds) throws EcException {
        new EcWordLineSelectionProcessor(context, this).deleteSelectedLines(activityId, lineIds);
    }

    public void deleteSelectedDialogLinesToCache(Context context, long activityId, List<Long> lineIds) throws Exception {
        new EcWordLineSelectionProcessor(context, this).deleteSelectedLineToCache(activityId, lineIds);
    }

    // ---- helpers ----

    /** Checks there is a signed-in account and returns its id as text. */
    private String currentUserId(Context context) throws EcException {
        checkConditions(context);
        return Long.toString(currentAccountId(context));
    }

    private long currentAccountId(Context context) {
        EcLogin ecLogin = loadActiveLogin(context);
        return ecLogin == null ? 0 : ecLogin.getAccountId();
    }

    private Long currentAccountIdOrNull(Context context) {
        EcLogin ecLogin = loadActiveLogin(context);
        return ecLogin == null ? null : ecLogin.getAccountId();
    }

    private Boolean isOnline(Context context) throws EcException {
        checkConditions(context);
        return NetworkHelper.verifyConnection(context);
    }

    private static EcException offline() {
        return new EcException(EcException.Code.OFFLINE, "Network not available.");
    }
}
