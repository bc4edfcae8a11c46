/*
 * Reads, adds and removes the selected line ids of a dialog's activity through the shared
 * EcContentManager. Each blocking call is wrapped in an RxJava source that runs only when
 * subscribed. Every public method first resolves the activity id with findActivityId, which
 * searches the cached dialog's activity matches for the requested activity type. It then passes
 * that id, with the injected Context, to the manager.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.db.content.EcActivity;
import com.galteren.android.core.data.db.content.EcDialog;
import com.galteren.android.core.data.db.content.EcDialogActivityMatch;
import com.galteren.android.core.data.db.content.EcSelectedLine;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudLineDataStore;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WSLineStore implements CloudLineDataStore {

    private Context context;
    /**
     * Taken from EcContentManager.getInstance() at construction, so every call goes through that
     * one shared manager.
     */
    private EcContentManager ecContentManager;

    @Inject
    public WSLineStore(Context context) {
        this.context = context;
        ecContentManager = EcContentManager.getInstance();
    }

    @Override
    public Observable<List<Long>> getSelectedLineIds(long dialogId, EcConstants.ActivityType activityType) {
        // The callable runs on subscription. The EcSelectedLine list is flattened, each item is
        // mapped to its line id, and the ids are gathered back into one list, so an empty
        // selection emits an empty list.
        return Observable.fromCallable(
                () -> {
                    Long activityId = findActivityId(dialogId, activityType);
                    List<EcSelectedLine> result = ecContentManager.getSelectedDialogLines(context, activityId);
                    return result;
                })
                .flatMap(
                        (ecSelectedLines) -> Observable.fromIterable(ecSelectedLines))
                .map(selectedLine -> selectedLine.getLineId())
                .toList()
                .toObservable();
    }

    @Override
    public Completable postSelectedLines(long dialogId, List<Long> lineIds, EcConstants.ActivityType activityType) {
        // Completable discards the callable's return value; only normal completion or a thrown
        // exception reaches the subscriber.
        return Completable.fromCallable(
                () -> {
                    ecContentManager.postSelectedDialogLines(context, findActivityId(dialogId, activityType), lineIds);
                    return Model.IRRELEVANT_VALUE;
                });
    }

    @Override
    public Completable deleteSelectedLines(long dialogId, List<Long> lineIds, EcConstants.ActivityType activityType) {
        return Completable.fromCallable(
                () -> {
                    ecContentManager.deleteSelectedDialogLines(context, findActivityId(dialogId, activityType), lineIds);
                    return Model.IRRELEVANT_VALUE;
                });
    }

    // Returns null when the cached dialog has no activity of the given type.
    private Long findActivityId(long dialogId, EcConstants.ActivityType activityType) throws Exception {
        // Any exception from loading the cached dialog propagates out and becomes the error of the
        // calling stream.
        EcDialog ecDialog = ecContentManager.loadDialogFromCache(context, dialogId);
        List<EcDialogActivityMatch> matches = ecDialog.getDialogActivityMatches();
        // The first match whose activity type id equals activityType's value wins; for example,
        // with matches of type ids 1 and 3 and a requested value of 3, the second match's activity
        // id is returned.
        for (EcDialogActivityMatch match :
                matches) {
            EcActivity ecActivity = match.getEcActivity();
            if (activityType.getValue() == ecActivity.getTypeId().intValue()) {
                return ecActivity.getActivityId();
            }
        }
        return null;
    }
}
