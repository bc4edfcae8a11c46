package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.constants.LevelGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogProgress;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogSearch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Goal;
import com.galteren.android.core.newarchitecture.data.entity.contracts.GoalId;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Course;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseAccess;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseUnit;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheCourseDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheDialogDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheGoalDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudCourseDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudDialogDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudGoalDataStore;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Dialogs, courses and goals: plain methods use the cloud stores, ...FromCache methods the cache stores.
 */
@Singleton
public class ContentDataRepository implements ContentRepository {
    private final CacheDialogDataStore cacheDialogDataStore;
    private final CloudDialogDataStore cloudDialogDataStore;
    private final CacheCourseDataStore cacheCourseDataStore;
    private final CloudCourseDataStore cloudCourseDataStore;
    private final CacheGoalDataStore cacheGoalDataStore;
    private final CloudGoalDataStore cloudGoalDataStore;

    @Inject
    public ContentDataRepository(CacheDialogDataStore cacheDialogDataStore, CloudDialogDataStore cloudDialogDataStore,
                                 CacheCourseDataStore cacheCourseDataStore, CloudCourseDataStore cloudCourseDataStore,
                                 CacheGoalDataStore cacheGoalDataStore, CloudGoalDataStore cloudGoalDataStore) {
        this.cacheDialogDataStore = cacheDialogDataStore;
        this.cloudDialogDataStore = cloudDialogDataStore;
        this.cacheCourseDataStore = cacheCourseDataStore;
        this.cloudCourseDataStore = cloudCourseDataStore;
        this.cacheGoalDataStore = cacheGoalDataStore;
        this.cloudGoalDataStore = cloudGoalDataStore;
    }

    @Override
    public void startTransaction() {
    }

    @Override
    public void endTransaction() {
    }

    @Override
    public Observable<List<Course>> getCoursesDialogsByLevelFromCache(LevelGroup levelGroup, String siteLanguage, int offset, int limit) {
        return cacheCourseDataStore.getClassCoursesByLevel(levelGroup, siteLanguage, offset, limit);
    }

    @Override
    public long getDialogIdByActivityIdFromCache(long activityId) {
        return cacheDialogDataStore.getDialogIdFromCacheByActivityId(activityId);
    }

    @Override
    public Observable<List<Dialog>> getClassDialogsByLevelFromCache(LevelGroup levelGroup, String siteLanguage, int offset, int limit) {
        return cacheDialogDataStore.getClassDialogByLevel(levelGroup, siteLanguage, offset, limit);
    }

    @Override
    public Observable<Dialog> getDialogByIdFromCache(long dialogId) {
        return cacheDialogDataStore.getDialogById(dialogId);
    }

    @Override
    public Observable<List<Dialog>> getAccountRecommendedDialog(int offset, int limit) {
        return cloudDialogDataStore.getAccountRecommendedDialogs(offset, limit);
    }

    @Override
    public Observable<List<Dialog>> getAccountRecommendedDialogFromCache(int offset, int limit) {
        return cacheDialogDataStore.getAccountRecommendedDialogs(offset, limit);
    }

    @Override
    public Observable<Course> getCourseByIdFromCache(long courseId, String siteLanguage) {
        return cacheCourseDataStore.getCourse(courseId, siteLanguage);
    }

    @Override
    public Observable<List<Course>> getCoursesMetadataFromCache(List<Long> courseIds, String siteLanguage) {
        return cacheCourseDataStore.getCourseMetadata(courseIds, siteLanguage);
    }

    @Override
    public Observable<CourseAccess> getCourseAccessFromCache(long dialogId) {
        return cacheCourseDataStore.getCourseAccess(dialogId);
    }

    @Override
    public Observable<CourseUnit> getCourseUnitFromCache(long dialogId) {
        return cacheCourseDataStore.getCourseUnit(dialogId);
    }

    @Override
    public Observable<Course> getCourseById(long dialogId, String siteLanguage) {
        return cloudCourseDataStore.getCourse(dialogId, siteLanguage);
    }

    @Override
    public Observable<List<Course>> getCoursesMetadata(List<Long> courseIds, String siteLanguage) {
        return cloudCourseDataStore.getCourseMetadata(courseIds, siteLanguage);
    }

    @Override
    public Observable<List<Dialog>> getDialogRecommendation(long dialogId, Long classId) {
        return cloudDialogDataStore.getDialogRecommendation(dialogId, classId);
    }

    @Override
    public Observable<List<Goal>> getGoalsByIdFromCache(List<Long> goalIds, String languageName) {
        return cacheGoalDataStore.getGoalsByIdFromCache(goalIds, languageName);
    }

    @Override
    public Observable<List<GoalId>> getGoalIdsFromCache() {
        return cacheGoalDataStore.getGoalIds();
    }

    @Override
    public Observable<List<GoalId>> getGoalIdsFromNetwork(boolean refresh, String languageName) {
        return cloudGoalDataStore.getGoalIds(refresh, languageName);
    }

    @Override
    public Observable<List<Goal>> loadGoalsById(List<Long> goalIds, String languageName, boolean refresh) {
        return cloudGoalDataStore.loadGoalsById(goalIds, languageName, refresh);
    }

    @Override
    public Observable<List<Dialog>> getDialogsByIds(List<Long> ids, String siteLanguage) {
        return cloudDialogDataStore.getDialogsByIds(ids, siteLanguage);
    }

    @Override
    public Observable<List<Dialog>> getDialogsByIdsFromCache(List<Long> ids, String siteLanguage) {
        return cacheDialogDataStore.getDialogsByIds(ids, siteLanguage);
    }

    @Override
    public Observable<DialogProgress> dialogProgressByIdFromCache(long progressId) {
        return cacheDialogDataStore.getDialogProgress(progressId);
    }

    @Override
    public Observable<DialogProgress> dialogProgressById(long progressId) {
        return cloudDialogDataStore.getDialogProgress(progressId);
    }

    @Override
    public Observable<DialogSearch> searchDialog(Long accountId, @DialogSearch.SearchType int searchType, LevelGroup levelGroup,
                                                 String searchExpression, int offset, int limit, boolean onlyFavorites) {
        return cloudDialogDataStore.search(accountId, searchType, levelGroup, searchExpression, offset, limit, onlyFavorites);
    }

    @Override
    public Observable<DialogSearch> searchDialogFromCache(Long accountId, @DialogSearch.SearchType int searchType, LevelGroup levelGroup,
                                                          String searchExpression, int offset, int limit, boolean onlyFavorites) {
        return cacheDialogDataStore.search(accountId, searchType, levelGroup, searchExpression, offset, limit, onlyFavorites);
    }
}
