/*
 * Reads, writes and deletes a dialog's selected line ids in the local cache by wrapping
 * EcContentManager calls in deferred RxJava sources, so nothing touches the cache until
 * subscription. Each public method first turns the dialog id and activity type into an activity id
 * through findActivityId. It then passes that id to the content manager along with the stored
 * context. Both fields are set once in the constructor and shared by every call.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheLineDataStore;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DBLineStore implements CacheLineDataStore{

    private Context context;
    private EcContentManager ecContentManager;

    @Inject
    public DBLineStore(Context context_) {
        context = context_;
        ecContentManager = EcContentManager.getInstance();
    }

    @Override
    public Observable<List<Long>> getSelectedLineIds(long dialog_id, EcConstants.ActivityType activity_type_) {
    // The callable runs on subscription and flattens the cached selection rows into their line
    // ids. toList then collects them into one emitted list, so an empty selection produces a
    // single empty list rather than no item.
    return Observable
            .fromCallable(() -> {
                Long activity_id = findActivityId(dialog_id, activity_type_);
                return ecContentManager.getSelectedDialogLinesFromCache(context,activity_id);
            })
            .flatMap(ecSelectedLines -> Observable.fromIterable(ecSelectedLines))
            .map(ecSelectedLine -> ecSelectedLine.getLineId())
            .toList()
            .toObservable();
    }

    @Override
    public Completable postSelectedLines(long dialog_id, List<Long> selected_lines_ids_, EcConstants.ActivityType activity_type) {
        // Completable ignores the callable's result, so IRRELEVANT_VALUE only satisfies the
        // Callable signature. Any exception from the lookup or the cache write is delivered as
        // onError.
        return Completable.fromCallable(() -> {
            ecContentManager.postSelectedDialogLinesToCache(context,findActivityId(dialog_id,activity_type),
                    selected_lines_ids_);
            return Model.IRRELEVANT_VALUE;
        });
    }

    @Override
    public Completable deleteSelectedLines(long dialog_id_, List<Long> selected_lines_ids_, EcConstants.ActivityType activity_type_) {
        return  Completable.fromCallable(() -> {
            ecContentManager.deleteSelectedDialogLinesToCache(context,findActivityId(dialog_id_,activity_type_),
                    selected_lines_ids_);
            return Model.IRRELEVANT_VALUE;
        });
    }

    /**
     * Walks the cached dialog's activity matches in order and returns the id of the first activity
     * whose type id equals the requested type's value. It returns null when no match has that
     * type.
     */
    private Long findActivityId(long dialog_id_, EcConstants.ActivityType activity_type_) throws  Exception{
        EcDialog dialog = ecContentManager.loadDialogFromCache(context, dialog_id_);
        List<EcDialogActivityMatch> dialog_activity_matches = dialog.getDialogActivityMatches();
        for (EcDialogActivityMatch match : dialog_activity_matches) {
            EcActivity activity = match.getEcActivity();
            if( activity_type_.getValue() == activity.getTypeId().intValue()){
                return activity.getActivityId();
            }
        }
        return null;
    }
}
