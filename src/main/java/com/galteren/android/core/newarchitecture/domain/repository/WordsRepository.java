package com.galteren.android.core.newarchitecture.domain.repository;

import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWordsCourse;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWordsSummary;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Word;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each network method is paired with a FromCache variant that reads local storage only.
 */
public interface WordsRepository extends Repository {

    Observable<List<Long>> getSelectedWords(long userId, EcConstants.ActivityType activityType);

    Observable<List<Long>> getSelectedWordsFromCache(long userId, EcConstants.ActivityType activityType);

    /**
     * Sends the selection; postSelectedWordsToCache stores it locally, so each store is written by
     * its own call.
     */
    Completable postSelectedWords(long userId, List<Long> selectedWordIds, EcConstants.ActivityType activityType);

    Completable postSelectedWordsToCache(long userId, List<Long> selectedWordIds, EcConstants.ActivityType activityType);

    Observable<MyWordsCourse> getMyWordCoursesFromNetwork();

    /**
     * Paged by offset rather than by page number, unlike the other repositories.
     */
    Observable<MyWord> getMyWordsFromNetwork(int filterId, long courseId, int offset, int pageSize);

    Observable<MyWord> getMyWordsFromCache(int filterId, long courseId, int offset, int pageSize);

    Completable favoriteMyWord(final boolean isFavorite, final long wordId);

    Observable<EcWord> getMyWordDetailsFromCache(final long wordId);

    Observable<EcWord> getMyWordDetails(final long wordId);

    Completable addBackMyWord(List<Long> wordIds);

    Completable removeMyWord(List<Long> wordIds);

    Observable<MyWord> getMyWordsMatchBasedOnFilterAndCourse(int filterId, long courseId, List<Long> wordIds);

    Single<List<MyWord>> getMyWordsByIdsFromCache(List<Long> wordIds);

    /**
     * The single Single emission carries every matching word in one list.
     */
    Single<List<MyWord>> getMyWordsByIdsFromNetWork(List<Long> wordIds);

    /**
     * Synchronous cache update keyed by dialogLineId rather than by word id.
     */
    void updateFavoriteStatusOnCache(boolean isFavorite, long dialogLineId);

    /**
     * Returns the quiz as a raw JSON object, not a typed entity.
     */
    Observable<JSONObject> getMyWordsQuiz(Long courseId, List<Long> wordIds);

    Observable<MyWordsSummary> getMyWordsSummary(long filterId);

    Observable<MyWordsSummary> getMyWordsSummaryFromCache(long filterId);

    /**
     * Words keyed by word id for the given video and dialog, read from cache only.
     */
    Single<Map<Long, Word>> getCourseVideoWordsFromCache(long videoId, long dialogId);

    /**
     * @param levelNumber is the level number that user want to check
     * @param userId      is the user id that we want to check
     * @return true if the user has progress in the level
     */
    Single<Boolean> hasProgressLevel(int levelNumber, long userId);

    /**
     * Remove selected words from cache.
     *
     * @param userId is the id of logged in user
     * @param wordIds is the list id of selected word
     * @param activityType is the current activity type
     */
    Completable deleteSelectedWordsToCache(long userId, List<Long> wordIds, EcConstants.ActivityType activityType);

    /**
     * Remove selected words from server.
     *
     * @param userId is the user id
     * @param wordIds is the list id of selected word
     * @param activityType is the current activity type
     */
    Completable deleteSelectedWords(long userId, List<Long> wordIds, EcConstants.ActivityType activityType);
}
