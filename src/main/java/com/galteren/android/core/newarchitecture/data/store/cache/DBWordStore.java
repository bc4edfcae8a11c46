/*
 * Reads and writes a dialog's word data through the shared EcContentManager cache. Each public
 * method wraps its work in an RxJava source, so nothing runs until a subscriber arrives.
 * getCourseVideoWords flattens the featured words for each line into one map keyed by word head
 * id. The selected-word methods first use findActivityId to find the dialog's activity of the
 * requested type, then read, add or delete word head ids for that activity. The context and
 * manager are set once in the constructor and used by every call.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.data.db.content.EcWord;
import com.galteren.android.core.newarchitecture.data.entity.WordEntity;
import com.galteren.android.core.newarchitecture.data.entity.contracts.Word;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheWordDataStore;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DBWordStore implements CacheWordDataStore {
    private Context context;
    private EcContentManager ecContentManager;

    @Inject
    public DBWordStore(Context context) {
        this.context = context;
        this.ecContentManager = EcContentManager.getInstance();
    }

    @Override
    public Single<Map<Long, Word>> getCourseVideoWords(long dialogId, final long courseId) {
        // The dialog loads inside the callable, so the cache read happens on subscription and any
        // exception reaches subscribers as an error signal.
        return Single.fromCallable(() -> {
            EcDialog ecDialog = ecContentManager.loadDialogFromCache(context, dialogId);
            Map<Long, List<EcWord>> wordMap = ecDialog.getCourseVideoFeaturedWords(courseId);

            Map<Long, Word> words = new HashMap<>();
            for (Long lineId : wordMap.keySet()) {
                List<EcWord> ecWords = wordMap.get(lineId);
                for (EcWord ecWord : ecWords) {
                    Word word = new WordEntity(ecWord);
                    word.setLineId(lineId);
                    words.put(ecWord.getWordHeadId(), word);
                }
            }

            return words;
        });
    }

    @Override
    public Observable<List<Long>> getSelectedWords(long dialogId, EcConstants.ActivityType activityType) {
        // The cached list is emitted as one item, flattened, mapped to word head ids and gathered
        // back into a single list. An empty cache list yields an empty list.
        return Observable.fromCallable(() -> {
            Long activityId = findActivityId(dialogId, activityType);
            return ecContentManager.getSelectedWordsFromCache(context, activityId);
        }).flatMap(Observable::fromIterable)
          .map(selectedWord -> selectedWord.getWordHeadId())
          .toList()
          .toObservable();
    }

    @Override
    public Completable postSelectedWords(long dialogId, List<Long> wordHeadIds, EcConstants.ActivityType activityType) {
        return Completable.fromCallable(() -> {
            ecContentManager.postSelectedWordsToCache(context, findActivityId(dialogId, activityType), wordHeadIds);
            // Completable.fromCallable ignores the returned value, so this return only satisfies
            // the Callable signature.
            return Model.IRRELEVANT_VALUE;
        });
    }

    @Override
    public Completable deleteSelectedWords(long dialogId, List<Long> wordHeadIds, EcConstants.ActivityType activityType) {
        return Completable.fromCallable(() -> {
            ecContentManager.deleteSelectedWordsToCache(context, findActivityId(dialogId, activityType), wordHeadIds);
            return Model.IRRELEVANT_VALUE;
        });
    }

    // Returns null when the dialog has no activity of the given type
    private Long findActivityId(long dialogId, EcConstants.ActivityType activityType) throws Exception {
        // The dialog is loaded again here, so get, post and delete each pay for their own cache
        // load even after getCourseVideoWords ran.
        EcDialog ecDialog = ecContentManager.loadDialogFromCache(context, dialogId);
        List<EcDialogActivityMatch> matches = ecDialog.getDialogActivityMatches();
        for (EcDialogActivityMatch match : matches) {
            EcActivity ecActivity = match.getEcActivity();
            // Types are compared as ints and the first match in list order wins, so a second
            // activity of the same type is never chosen.
            if (activityType.getValue() == ecActivity.getTypeId().intValue()) {
                return ecActivity.getActivityId();
            }
        }
        return null;
    }
}
