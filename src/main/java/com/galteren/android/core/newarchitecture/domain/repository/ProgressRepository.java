/*
 * Reads progress data such as experience points, course and dialog progress, activity summaries
 * and tutor recommendations, and returns each as an RxJava Observable. Many reads come in pairs,
 * where a FromCache variant takes exactly the same parameters. The three writes return
 * Completable, which signals only completion or an error. hasStartedOrCompletedActivity is the
 * only call that answers synchronously.
 */
package com.galteren.android.core.newarchitecture.domain.repository;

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
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The repository which provides data about user's progress
 */
public interface ProgressRepository extends Repository {

    Observable<ExperiencePoints> loadExperiencePoints();

    Observable<ExperiencePoints> loadExperiencePointsFromCache();

    Observable<CourseProgress> getCourseProgress(Long courseId);

    Observable<CourseProgress> getCourseProgressFromCache(Long courseId);

    /**
     * The batch form returns its results as a single map keyed by the Long ids given.
     */
    Observable<Map<Long, CourseProgress>> getCoursesProgress(final List<Long> courseIds);

    Observable<Map<Long, CourseProgress>> getCoursesProgressFromCache(final List<Long> courseIds);

    Observable<DialogProgress> getDialogProgress(Long dialogId);

    Observable<DialogProgress> getDialogProgressFromCache(Long dialogId);

    /**
     * This overloads getDialogProgress(Long). A bare null argument is ambiguous between the two
     * and will not compile, so the caller must cast it.
     */
    Observable<Map<Long, DialogProgress>> getDialogProgress(List<Long> dialogIds);

    Observable<Map<Long, DialogProgress>> getDialogProgressFromCache(List<Long> dialogIds);

    Observable<Integer> getCompletedActivityTypeCountFromCache(int activityTypeId);

    Observable<Integer> getAccumulatedExperiencePoints();

    Observable<Integer> getAccumulatedExperiencePointsFromCache();

    /**
     * The map is keyed by Dialog objects, so lookups depend on how Dialog defines equals and
     * hashCode.
     */
    Observable<Map<Dialog, DialogProgress>> getDialogProgressMap(List<Dialog> dialogsInfo);

    Observable<Map<Dialog, DialogProgress>> getDialogProgressMapFromCache(List<Dialog> dialogsInfo);

    /**
     * The page size comes with a page number, and this interface does not fix whether numbering
     * starts at zero or one.
     */
    Observable<List<Course>> getClassCoursesByProgressStatusFromCache(int progressStatus, String language, int pageNumber, int pageSize);

    /**
     * This returns a plain boolean, so unlike its neighbours it blocks the caller until it has an
     * answer.
     */
    boolean hasStartedOrCompletedActivity();

    Observable<Integer> getCompletedVideoCount();

    /**
     * As a Completable it carries no value back, only completion or an error.
     */
    Completable updateDialogPaywallHits();

    Observable<TutorDialogRecommendation> getDialogRecommendation(long userId, int level, long clientId);

    Observable<TutorCourseRecommendation> getCourseRecommendation(long userId, int level, long clientId);

    Observable<ActivityProgress> getActivityProgressFromCache(long activityId);

    /**
     * This finds the activity by dialog id plus an ActivityType, whereas
     * getActivityProgressFromCache finds it by the activity's own id.
     */
    Observable<ActivityProgress> getDialogActivityProgressFromCache(long dialogId, EcConstants.ActivityType activityType);

    Observable<List<Dialog>> getClassDialogsByProgressStatusFromCache(int progressStatus, String language, int pageNumber, int pageSize);

    /**
     * The Date argument is named sortBy, and limit caps how many progresses are emitted.
     */
    Observable<List<DialogProgress>> getRecentDialogProgressesByStatusFromCache(int progressStatus, Date sortBy, int limit);

    //region Activity Summary

    /**
     * Gets a summary of user activity
     *
     * @return summary of user activity
     */
    Observable<ActivitySummary> getUserActivitySummary();

    Observable<ActivitySummary> getUserActivitySummaryFromCache();

    /**
     * This interface does not say whether the start and end dates are inclusive.
     */
    Observable<ActivitySummary> getUserActivitySummaryWithRange(Date startDate, Date endDate);
    //endregion

    Observable<List<DialogProgress>> getRecentDialogProgressesByLevelFromCache(LevelGroup levelGroup, Date sortBy, int limit);
    
    /**
     * This is the counterpart of getCompletedActivityTypeCountFromCache, with the same
     * activityTypeId parameter.
     */
    Observable<Integer> getCompletedActivityTypeCount(int activityTypeId);
    /**
     * These searches emit lists of Long ids, not entities, so callers need a second lookup to get
     * details.
     */
    Observable<List<Long>> searchUserCourseAccess(LevelGroup levelGroup, String language, int pageNumber, int pageSize);
    Observable<List<Long>> searchUserDialogAccess(LevelGroup levelGroup, Long courseId, String language, int pageNumber, int pageSize);

    /**
     * The visit notifications return Completable, so success or failure shows only through
     * completion or an error.
     */
    Completable notifyDialogClassVisit(Long dialogId);

    Completable notifyCourseClassVisit(Long courseId);
}
