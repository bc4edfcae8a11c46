package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.constants.LevelGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ActivitySummary;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogProgress;
import com.galteren.android.core.newarchitecture.data.entity.contracts.ExperiencePoints;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorCourseRecommendation;
import com.galteren.android.core.newarchitecture.data.entity.contracts.TutorDialogRecommendation;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.ActivityProgress;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Course;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseProgress;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheActivityDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheContentAccessDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheCourseDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheDialogDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheExperiencePointDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheRecommendationDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.ClassDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudActivityDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudContentAccessDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudCourseDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudDialogDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudExperiencePointDataStore;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Progress, experience points and activity summaries: plain methods use the cloud stores,
 * ...FromCache methods the cache stores.
 */
@Singleton
public class ProgressDataRepository implements ProgressRepository {
    private final CloudExperiencePointDataStore cloudExperiencePointDataStore;
    private final CacheExperiencePointDataStore cacheExperiencePointDataStore;
    private final CloudDialogDataStore cloudDialogDataStore;
    private final CacheDialogDataStore cacheDialogDataStore;
    private final CacheRecommendationDataStore cacheRecommendationDataStore;
    private final CloudCourseDataStore cloudCourseDataStore;
    private final CacheCourseDataStore cacheCourseDataStore;
    private final ClassDataStore classDataStore;
    private final CacheActivityDataStore cacheActivityDataStore;
    private final CloudActivityDataStore cloudActivityDataStore;
    private final CacheContentAccessDataStore cacheContentAccessDataStore;
    private final CloudContentAccessDataStore cloudContentAccessDataStore;

    @Inject
    public ProgressDataRepository(CloudExperiencePointDataStore cloudExperiencePointDataStore,
                                  CacheExperiencePointDataStore cacheExperiencePointDataStore,
                                  CloudDialogDataStore cloudDialogDataStore,
                                  CacheDialogDataStore cacheDialogDataStore,
                                  CacheRecommendationDataStore cacheRecommendationDataStore,
                                  CloudCourseDataStore cloudCourseDataStore,
                                  CacheCourseDataStore cacheCourseDataStore,
                                  ClassDataStore classDataStore,
                                  CacheActivityDataStore cacheActivityDataStore,
                                  CloudActivityDataStore cloudActivityDataStore,
                                  CacheContentAccessDataStore cacheContentAccessDataStore,
                                  CloudContentAccessDataStore cloudContentAccessDataStore) {
        this.cloudExperiencePointDataStore = cloudExperiencePointDataStore;
        this.cacheExperiencePointDataStore = cacheExperiencePointDataStore;
        this.cloudDialogDataStore = cloudDialogDataStore;
        this.cacheDialogDataStore = cacheDialogDataStore;
        this.cacheRecommendationDataStore = cacheRecommendationDataStore;
        this.cloudCourseDataStore = cloudCourseDataStore;
        this.cacheCourseDataStore = cacheCourseDataStore;
        this.classDataStore = classDataStore;
        this.cacheActivityDataStore = cacheActivityDataStore;
        this.cloudActivityDataStore = cloudActivityDataStore;
        this.cacheContentAccessDataStore = cacheContentAccessDataStore;
        this.cloudContentAccessDataStore = cloudContentAccessDataStore;
    }

    @Override
    public void startTransaction() {
    }

    @Override
    public void endTransaction() {
    }

    @Override
    public Observable<ExperiencePoints> loadExperiencePoints() {
        return cloudExperiencePointDataStore.experiencePoints();
    }

    @Override
    public Observable<ExperiencePoints> loadExperiencePointsFromCache() {
        return cacheExperiencePointDataStore.experiencePoints();
    }

    @Override
    public Observable<CourseProgress> getCourseProgress(Long courseId) {
        return cloudCourseDataStore.getCourseProgress(courseId);
    }

    @Override
    public Observable<CourseProgress> getCourseProgressFromCache(Long courseId) {
        return cacheCourseDataStore.getCourseProgress(courseId);
    }

    @Override
    public Observable<Map<Long, CourseProgress>> getCoursesProgress(List<Long> courseIds) {
        return cloudCourseDataStore.getCoursesProgressMap(courseIds);
    }

    @Override
    public Observable<Map<Long, CourseProgress>> getCoursesProgressFromCache(List<Long> courseIds) {
        return cacheCourseDataStore.getCoursesProgressMap(courseIds);
    }

    @Override
    public Observable<DialogProgress> getDialogProgress(Long dialogId) {
        return cloudDialogDataStore.getDialogProgress(dialogId);
    }

    @Override
    public Observable<DialogProgress> getDialogProgressFromCache(Long dialogId) {
        return cacheDialogDataStore.getDialogProgress(dialogId);
    }

    @Override
    public Observable<Map<Long, DialogProgress>> getDialogProgress(List<Long> dialogIds) {
        return cloudDialogDataStore.getDialogProgressByIds(dialogIds);
    }

    @Override
    public Observable<Map<Long, DialogProgress>> getDialogProgressFromCache(List<Long> dialogIds) {
        return cacheDialogDataStore.getDialogProgressByIds(dialogIds);
    }

    @Override
    public Observable<Integer> getCompletedActivityTypeCountFromCache(int activityTypeId) {
        return cacheActivityDataStore.countCompletedActivityType(activityTypeId);
    }

    @Override
    public Observable<Integer> getAccumulatedExperiencePoints() {
        return cloudExperiencePointDataStore.getAccumulatedExperiencePoints();
    }

    @Override
    public Observable<Integer> getAccumulatedExperiencePointsFromCache() {
        return cacheExperiencePointDataStore.getAccumulatedExperiencePoints();
    }

    @Override
    public Observable<Map<Dialog, DialogProgress>> getDialogProgressMap(List<Dialog> dialogsInfo) {
        return cloudDialogDataStore.getDialogProgress(dialogsInfo);
    }

    @Override
    public Observable<Map<Dialog, DialogProgress>> getDialogProgressMapFromCache(List<Dialog> dialogsInfo) {
        return cacheDialogDataStore.getDialogProgress(dialogsInfo);
    }

    @Override
    public Observable<List<Course>> getClassCoursesByProgressStatusFromCache(int progressStatus, String language, int pageNumber, int pageSize) {
        return cacheCourseDataStore.getClassCoursesByProgressStatus(progressStatus, language, pageNumber, pageSize);
    }

    @Override
    public boolean hasStartedOrCompletedActivity() {
        return cacheDialogDataStore.hasStartedOrCompletedActivity();
    }

    @Override
    public Observable<Integer> getCompletedVideoCount() {
        return cloudActivityDataStore.getCompletedVideoCount();
    }

    @Override
    public Completable updateDialogPaywallHits() {
        return cacheContentAccessDataStore.updatePaywallHitsWithContentAccess();
    }

    @Override
    public Observable<TutorDialogRecommendation> getDialogRecommendation(long userId, int level, long clientId) {
        return cacheRecommendationDataStore.getDialogRecommendation(userId, level, clientId);
    }

    @Override
    public Observable<TutorCourseRecommendation> getCourseRecommendation(long userId, int level, long clientId) {
        return cacheRecommendationDataStore.getCourseRecommendation(userId, level, clientId);
    }

    @Override
    public Observable<ActivityProgress> getActivityProgressFromCache(long activityId) {
        return cacheActivityDataStore.getActivityProgress(activityId);
    }

    @Override
    public Observable<ActivityProgress> getDialogActivityProgressFromCache(long dialogId, EcConstants.ActivityType activityType) {
        return cacheDialogDataStore.getDialogActivityProgress(dialogId, activityType);
    }

    @Override
    public Observable<List<Dialog>> getClassDialogsByProgressStatusFromCache(int progressStatus, String language, int pageNumber, int pageSize) {
        return cacheDialogDataStore.getClassDialogByProgress(progressStatus, language, pageNumber, pageSize);
    }

    @Override
    public Observable<List<DialogProgress>> getRecentDialogProgressesByStatusFromCache(int progressStatus, Date sortBy, int limit) {
        return cacheDialogDataStore.recentDialogProgressByStatus(progressStatus, sortBy, limit);
    }

    @Override
    public Observable<ActivitySummary> getUserActivitySummary() {
        return cloudActivityDataStore.getActivitySummary();
    }

    @Override
    public Observable<ActivitySummary> getUserActivitySummaryFromCache() {
        return cacheActivityDataStore.getActivitySummary();
    }

    @Override
    public Observable<ActivitySummary> getUserActivitySummaryWithRange(Date startDate, Date endDate) {
        return cloudActivityDataStore.getUserActivitySummaryWithRange(startDate, endDate);
    }

    @Override
    public Observable<List<DialogProgress>> getRecentDialogProgressesByLevelFromCache(LevelGroup levelGroup, Date sortBy, int limit) {
        return cacheDialogDataStore.recentDialogProgressByLevel(levelGroup, sortBy, limit);
    }

    @Override
    public Observable<Integer> getCompletedActivityTypeCount(int activityTypeId) {
        return cloudActivityDataStore.countCompletedActivityType(activityTypeId);
    }

    @Override
    public Observable<List<Long>> searchUserCourseAccess(LevelGroup levelGroup, String language, int pageNumber, int pageSize) {
        return cloudDialogDataStore.searchUserCourseAccess(levelGroup, language, pageNumber, pageSize);
    }

    @Override
    public Observable<List<Long>> searchUserDialogAccess(LevelGroup levelGroup, Long courseId, String language, int pageNumber, int pageSize) {
        return cloudDialogDataStore.searchUserDialogAccess(levelGroup, courseId, language, pageNumber, pageSize);
    }

    @Override
    public Completable notifyDialogClassVisit(Long dialogId) {
        return classDataStore.updateDialogClassVisit(dialogId);
    }

    @Override
    public Completable notifyCourseClassVisit(Long courseId) {
        return classDataStore.updateCourseClassVisit(courseId);
    }
}
