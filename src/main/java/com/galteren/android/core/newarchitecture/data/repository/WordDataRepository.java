/*
 * Serves word data behind the WordsRepository contract by forwarding each call to the shared
 * EcContentManager or to the injected cloud and cache word stores. The two network lookups that go
 * through a cache build their request and look up the current account only when subscribed. They
 * then pass it to the inherited getCache under a hash key made from a method label and the
 * arguments. Every other method delegates directly. The selected-word operations come in pairs: a
 * cloud method and a matching ...ToCache method, and the caller decides which one to run.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.db.content.EcMyWord;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newarchitecture.data.entity.MyWordEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWord;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWordsCourse;
import com.galteren.android.core.newarchitecture.data.entity.contracts.MyWordsSummary;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Word;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheWordDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudWordDataStore;
import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;
import com.galteren.android.core.newarchitecture.domain.repository.WordsRepository;
import com.galteren.android.core.util.CachedConnectibleObservable;
import com.galteren.android.core.util.EcConstants;
import com.galteren.android.core.util.HashCodeBuilder;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class WordDataRepository extends BaseCachingRepository implements WordsRepository {
    /**
     * Passed as the timeout to getCache by both network lookups, so changing it affects summary
     * and list caching together.
     */
    private static final int MY_WORDS_LIST_CACHE_TIMEOUT_MSEC = 0;

    /**
     * Taken from the singleton when the repository is created, not injected; most methods below
     * delegate to it with the stored context.
     */
    EcContentManager ecContentManager = EcContentManager.getInstance();
    private Context context;
    private CloudWordDataStore cloudWordDataStore;
    private CacheWordDataStore cacheWordDataStore;
    private UserSessionRepository userSessionRepository;

    @Inject
    public WordDataRepository(Context context,
                              CloudWordDataStore cloudWordDataStore,
                              CacheWordDataStore cacheWordDataStore,
                              UserSessionRepository userSessionRepository) {
        this.context = context;
        this.cloudWordDataStore = cloudWordDataStore;
        this.cacheWordDataStore = cacheWordDataStore;
        this.userSessionRepository = userSessionRepository;
    }

    @Override
    public Observable<MyWordsSummary> getMyWordsSummary(long courseId) {
        // The cache key is the method label plus courseId, so each course gets its own entry.
        final long hash = new HashCodeBuilder()
                .append("getMyWordsSummary()")
                .append(courseId)
                .toHashCode();
        // fromCallable delays getCache, the current-account lookup and the creation of the network
        // observable until subscription. flatMap then unwraps the returned inner observable so
        // subscribers receive MyWordsSummary items directly.
        return Observable.<Observable<MyWordsSummary>>fromCallable(
                () -> {
                    CachedConnectibleObservable<MyWordsSummary> obs =
                            getCache(hash,
                                    ecContentManager.getMyWordsSummaryFromNetwork(context,
                                            courseId,
                                            userSessionRepository.getCurrentUserAccount().getAccountId()),
                                    MY_WORDS_LIST_CACHE_TIMEOUT_MSEC);
                    return obs.getObservable();
                }).flatMap(observable -> observable);
    }

    @Override
    public Observable<MyWordsSummary> getMyWordsSummaryFromCache(long courseId) {
        return ecContentManager.getMyWordsSummaryFromCache(context, courseId);
    }

    @Override
    public Observable<EcWord> getMyWordDetailsFromCache(long wordHeadId) {
        return ecContentManager.getMyWordDetailsFromCache(context, wordHeadId);
    }

    @Override
    public Observable<EcWord> getMyWordDetails(long wordHeadId) {
        return ecContentManager.getMyWordDetails(context, wordHeadId);
    }

    @Override
    public Observable<MyWordsCourse> getMyWordCoursesFromNetwork() {
        return ecContentManager.getMyWordsCoursesFromNetwork(context);
    }

    @Override
    public Observable<JSONObject> getMyWordsQuiz(Long activityId, List<Long> wordIds) {
        return ecContentManager.getMyWordsQuiz(context, wordIds, activityId);
    }

    @Override
    public Completable favoriteMyWord(boolean isMyWordFavorite, long wordHeadId) {
        // Sends only the favourite change through EcContentManager; the local copy is changed
        // separately by updateFavoriteStatusOnCache.
        return ecContentManager.favoriteMyWord(context, isMyWordFavorite, wordHeadId);
    }

    @Override
    public void updateFavoriteStatusOnCache(boolean isFavorite, long wordHeadId) {
        ecContentManager.updateFavoriteStatusOnCache(context, isFavorite, wordHeadId);
    }

    @Override
    public Completable removeMyWord(List<Long> wordHeadIds) {
        // Removing a word sets its known status to true; addBackMyWord makes the same call with
        // false to undo it.
        return ecContentManager.updateKnownStatus(context, true, wordHeadIds);
    }

    @Override
    public Completable addBackMyWord(List<Long> wordHeadIds) {
        return ecContentManager.updateKnownStatus(context, false, wordHeadIds);
    }

    @Override
    public Observable<MyWord> getMyWordsFromNetwork(int filter, long courseId, int page, int pageSize) {
        // The filter is mapped to its API string before hashing, so filters 0 and 9 both become
        // "ready" and share a cache key for the same course and page.
        String filterStringValue = getFilterStringValue(filter);

        // The key is built from the label, the filter string, courseId and page; pageSize and the
        // account id are not appended.
        final long hash = new HashCodeBuilder()
                .append("getMyWordsListFromNetwork()")
                .append(filterStringValue)
                .append(courseId)
                .append(page)
                .toHashCode();

        // Same deferral as getMyWordsSummary: the request and the account lookup are built inside
        // fromCallable, and flatMap unwraps the cached observable.
        return Observable.<Observable<MyWord>>fromCallable(
                () -> {
                    CachedConnectibleObservable<MyWord> obs =
                            getCache(hash,
                                    ecContentManager.getMyWordsListFromNetwork(context,
                                            filterStringValue,
                                            courseId,
                                            page,
                                            pageSize,
                                            userSessionRepository.getCurrentUserAccount().getAccountId()),
                                    MY_WORDS_LIST_CACHE_TIMEOUT_MSEC);
                    return obs.getObservable();
                }).flatMap(observable -> observable);
    }

    // Maps the numeric filter to its API value; unknown filters fall back to "ready".
    private String getFilterStringValue(int filter) {
        String filterStringValue;
        // For example, filter 1 gives "missed", 3 gives "favorites" and 4 gives "known".
        switch (filter) {
            case 1:
                filterStringValue = "missed";
                break;
            case 2:
                filterStringValue = "mastered";
                break;
            case 3:
                filterStringValue = "favorites";
                break;
            case 4:
                filterStringValue = "known";
                break;
            default:
                filterStringValue = "ready";
                break;
        }
        return filterStringValue;
    }

    @Override
    public Observable<MyWord> getMyWordsFromCache(int filter, long courseId, int page, int pageSize) {
        // Unlike the network variant, this passes the raw int filter through without mapping it to
        // a string.
        return ecContentManager.getMyWordsListFromCache(context,
                filter,
                courseId,
                page,
                pageSize,
                userSessionRepository.getCurrentUserAccount().getAccountId());
    }

    @Override
    public Observable<MyWord> getMyWordsMatchBasedOnFilterAndCourse(int filter, long courseId, List<Long> wordHeadIds) {
        return ecContentManager.getMyWordsMatchBasedOnFilterAndCourse(context,
                filter,
                courseId,
                wordHeadIds,
                userSessionRepository.getCurrentUserAccount().getAccountId());
    }

    @Override
    public Single<List<MyWord>> getMyWordsByIdsFromNetWork(List<Long> dialogWordHeadIds) {
        // toList collects every emitted MyWord into one list, which is emitted once the source
        // completes.
        return ecContentManager.getMyWordsByIdsFromNetwork(context, dialogWordHeadIds).toList();
    }

    @Override
    public Single<List<MyWord>> getMyWordsByIdsFromCache(List<Long> dialogWordHeadIds) {
        // The cache read runs on subscription. Each EcMyWord is wrapped in a MyWordEntity in the
        // same order, and an empty cache result gives an empty list.
        return Single.fromCallable(() -> {
            List<EcMyWord> ecMyWords = ecContentManager.getMyWordsByIdsFromCache(context, dialogWordHeadIds);
            List<MyWord> myWords = new ArrayList<MyWord>();
            for (int i = 0; i < ecMyWords.size(); i++) {
                myWords.add(new MyWordEntity(ecMyWords.get(i)));
            }
            return myWords;
        });
    }

    @Override
    public Single<Map<Long, Word>> getCourseVideoWordsFromCache(long dialogId, long courseId) {
        // The course-video and selected-word methods bypass EcContentManager and use the injected
        // stores: the cloud store for server calls and the cache store for local ones.
        return cacheWordDataStore.getCourseVideoWords(dialogId, courseId);
    }

    @Override
    public Observable<List<Long>> getSelectedWords(long dialogId, EcConstants.ActivityType activityType) {
        return cloudWordDataStore.getSelectedWords(dialogId, activityType);
    }

    @Override
    public Observable<List<Long>> getSelectedWordsFromCache(long dialogId, EcConstants.ActivityType activityType) {
        return cacheWordDataStore.getSelectedWords(dialogId, activityType);
    }

    @Override
    public Completable postSelectedWords(long dialogId, List<Long> wordHeadIds, EcConstants.ActivityType activityType) {
        return cloudWordDataStore.postSelectedWords(dialogId, wordHeadIds, activityType);
    }

    @Override
    public Completable postSelectedWordsToCache(long dialogId, List<Long> wordHeadIds, EcConstants.ActivityType activityType) {
        return cacheWordDataStore.postSelectedWords(dialogId, wordHeadIds, activityType);
    }

    @Override
    public Completable deleteSelectedWords(long dialogId, List<Long> wordHeadIds, EcConstants.ActivityType activityType) {
        return cloudWordDataStore.deleteSelectedWords(dialogId, wordHeadIds, activityType);
    }

    @Override
    public Completable deleteSelectedWordsToCache(long dialogId, List<Long> wordHeadIds, EcConstants.ActivityType activityType) {
        return cacheWordDataStore.deleteSelectedWords(dialogId, wordHeadIds, activityType);
    }

    @Override
    public Single<Boolean> hasProgressLevel(int filter, long courseId) {
        // On subscription, loads the current account's words with progress for this filter and
        // course. It emits true when at least one word is returned and false for an empty list.
        return Single.fromCallable(() -> {
            List<EcMyWord> ecMyWordList = ecContentManager.getMyWordsWithProgress(context,
                    userSessionRepository.getCurrentUserAccount().getAccountId(),
                    filter,
                    courseId);
            return ecMyWordList.size() > 0 ? true : false;
        });
    }

    @Override
    public void startTransaction() {
    }

    @Override
    public void endTransaction() {
    }
}
