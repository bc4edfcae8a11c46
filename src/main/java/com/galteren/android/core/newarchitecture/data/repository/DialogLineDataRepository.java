package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.store.contract.CacheLineDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudLineDataStore;
import com.galteren.android.core.newarchitecture.domain.repository.DialogLineRepository;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Selected lines of a dialog: plain methods use the cloud store, ...Cache methods the local one.
 */
@Singleton
public class DialogLineDataRepository implements DialogLineRepository {
    private final CloudLineDataStore cloudLineDataStore;
    private final CacheLineDataStore cacheLineDataStore;

    @Inject
    public DialogLineDataRepository(CloudLineDataStore cloudLineDataStore, CacheLineDataStore cacheLineDataStore) {
        this.cloudLineDataStore = cloudLineDataStore;
        this.cacheLineDataStore = cacheLineDataStore;
    }

    @Override
    public void startTransaction() {
    }

    @Override
    public void endTransaction() {
    }

    @Override
    public Observable<List<Long>> getUserSelectedDialogLineIds(long dialogId, EcConstants.ActivityType activityType) {
        return cloudLineDataStore.getSelectedLineIds(dialogId, activityType);
    }

    @Override
    public Observable<List<Long>> getUserSelectedDialogLineIdsFromCache(long dialogId, EcConstants.ActivityType activityType) {
        return cacheLineDataStore.getSelectedLineIds(dialogId, activityType);
    }

    @Override
    public Completable postSelectedLines(long dialogId, List<Long> linesToPost, EcConstants.ActivityType activityType) {
        return cloudLineDataStore.postSelectedLines(dialogId, linesToPost, activityType);
    }

    @Override
    public Completable deleteSelectedLines(long dialogId, List<Long> linesToDelete, EcConstants.ActivityType activityType) {
        return cloudLineDataStore.deleteSelectedLines(dialogId, linesToDelete, activityType);
    }

    @Override
    public Completable postSelectedLinesToCache(long dialogId, List<Long> linesToPost, EcConstants.ActivityType activityType) {
        return cacheLineDataStore.postSelectedLines(dialogId, linesToPost, activityType);
    }

    @Override
    public Completable deleteSelectedLinesToCache(long dialogId, List<Long> linesToDelete, EcConstants.ActivityType activityType) {
        return cacheLineDataStore.deleteSelectedLines(dialogId, linesToDelete, activityType);
    }
}
