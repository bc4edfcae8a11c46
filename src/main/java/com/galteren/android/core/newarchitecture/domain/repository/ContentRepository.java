/*
 * Contract for learning content: courses, dialogs, course access and units, goals, dialog progress
 * and dialog search. Most reads come as a network and FromCache pair, returning Observables, with
 * offset and limit for paging; for example, offset 10 and limit 10 asks for the second page of 10.
 * Most course and dialog lookups take a site language to choose localized text. Goal loading has a
 * refresh flag, and search can be limited to favorites.
 */
package com.galteren.android.core.newarchitecture.domain.repository;

import com.galteren.android.core.newarchitecture.constants.LevelGroup;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Dialog;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogProgress;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogSearch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Goal;
import com.galteren.android.core.newarchitecture.data.entity.contracts.GoalId;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.Course;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseAccess;
import com.galteren.android.core.newarchitecture.data.entity.contracts.course.CourseUnit;

import io.reactivex.Observable;

import java.util.List;

public interface ContentRepository extends Repository {
    /**
     * This is paged with offset and limit and filtered by a level group and a site language.
     */
    Observable<List<Course>> getCoursesDialogsByLevelFromCache(LevelGroup levelGroup, String siteLanguage, int offset, int limit);

    /**
     * This is the only synchronous read here; it returns the dialog id at once as a long.
     */
    long getDialogIdByActivityIdFromCache(long activityId);

    Observable<List<Dialog>> getClassDialogsByLevelFromCache(LevelGroup levelGroup, String siteLanguage, int offset, int limit);

    Observable<Dialog> getDialogByIdFromCache(long dialogId);

    /**
     * Unlike most reads here, this one takes no language, only paging.
     */
    Observable<List<Dialog>> getAccountRecommendedDialog(int offset, int limit);

    Observable<List<Dialog>> getAccountRecommendedDialogFromCache(int offset, int limit);

    Observable<Course> getCourseByIdFromCache(long courseId, String siteLanguage);

    /**
     * This takes a list of ids and emits one list of courses, not one item per id.
     */
    Observable<List<Course>> getCoursesMetadataFromCache(List<Long> courseIds, String siteLanguage);

    Observable<CourseAccess> getCourseAccessFromCache(long dialogId);

    Observable<CourseUnit> getCourseUnitFromCache(long dialogId);

    Observable<Course> getCourseById(long dialogId, String siteLanguage);

    Observable<List<Course>> getCoursesMetadata(List<Long> courseIds, String siteLanguage);

    /**
     * classId is a boxed Long, so it may be null.
     */
    Observable<List<Dialog>> getDialogRecommendation(long dialogId, Long classId);

    Observable<List<Goal>> getGoalsByIdFromCache(List<Long> goalIds, String languageName);

    /**
     * The cache variant takes no arguments, while the network variant needs a refresh flag and a
     * language.
     */
    Observable<List<GoalId>> getGoalIdsFromCache();

    Observable<List<GoalId>> getGoalIdsFromNetwork(boolean refresh, String languageName);

    /**
     * refresh comes last here but first in getGoalIdsFromNetwork, so the order must be checked
     * when calling.
     */
    Observable<List<Goal>> loadGoalsById(List<Long> goalIds, String languageName, boolean refresh);

    /**
     * Like the course metadata calls, this takes a list of ids and emits one list.
     */
    Observable<List<Dialog>> getDialogsByIds(List<Long> ids, String siteLanguage);

    Observable<List<Dialog>> getDialogsByIdsFromCache(List<Long> ids, String siteLanguage);

    /**
     * Progress is looked up by its own progress id, not by a dialog id.
     */
    Observable<DialogProgress> dialogProgressByIdFromCache(long progressId);

    Observable<DialogProgress> dialogProgressById(long progressId);

    /**
     * accountId is a boxed Long and may be null. searchType is limited by lint to
     * DialogSearch.SearchType values. offset and limit page the results, and onlyFavorites narrows
     * them to favorites.
     */
    Observable<DialogSearch> searchDialog(Long accountId,
                                          @DialogSearch.SearchType int searchType,
                                          LevelGroup levelGroup,
                                          String searchExpression,
                                          int offset,
                                          int limit,
                                          boolean onlyFavorites);

    /**
     * The parameters match searchDialog one for one, but the results are read from the cache.
     */
    Observable<DialogSearch> searchDialogFromCache(Long accountId,
                                          @DialogSearch.SearchType int searchType,
                                          LevelGroup levelGroup,
                                          String searchExpression,
                                          int offset,
                                          int limit,
                                          boolean onlyFavorites);
}
