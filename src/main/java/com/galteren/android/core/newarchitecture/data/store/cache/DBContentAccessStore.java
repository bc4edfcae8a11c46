/*
 * Reads cached commerce access data for dialogs and courses, passing the injected Context straight
 * to the shared EcContentManager. A user's whole set comes back as a Flowable, and a single dialog
 * or course as a Single. A Completable also asks EcProgressManager to update paywall hits with
 * dialog content access.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import com.galteren.android.core.data.EcContentManager;
import com.galteren.android.core.data.EcProgressManager;
import com.galteren.android.core.newarchitecture.data.entity.contracts.CourseContentAccess;
import com.galteren.android.core.newarchitecture.data.entity.contracts.DialogContentAccess;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheContentAccessDataStore;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import javax.inject.Inject;

public class DBContentAccessStore implements CacheContentAccessDataStore {

    private Context context;
    private EcContentManager ecContentManager;

    @Inject
    public DBContentAccessStore(Context context) {
        this.context = context;
        // The manager is taken from its static accessor, not injected.
        this.ecContentManager = EcContentManager.getInstance();
    }

    @Override
    public Flowable<DialogContentAccess> getDialogContentAccess(long userId) {
        // The stream is returned unchanged, so its threading and emissions are whatever the
        // manager defines.
        return ecContentManager.getCommerceDialogContentAccessFromCache(context, userId);
    }

    @Override
    public Flowable<CourseContentAccess> getCourseContentAccess(long userId) {
        return ecContentManager.getCommerceCourseContentAccessFromCache(context, userId);
    }

    @Override
    public Single<DialogContentAccess> getDialogContentAccess(long userId, long dialogId) {
        return ecContentManager.getCommerceDialogContentAccessFromCache(context, userId,dialogId);
    }

    @Override
    public Single<CourseContentAccess> getCourseContentAccess(long userId, long courseId) {
        return ecContentManager.getCommerceCourseContentAccessFromCache(context, userId,courseId);
    }

    @Override
    public Completable updatePaywallHitsWithContentAccess() {
        // Completable.fromCallable ignores the callable's return value, so returning null simply
        // completes. The update runs only on subscription, and an exception it throws becomes an
        // error.
        return Completable.fromCallable(()-> {
            EcProgressManager.getInstance().updatePaywallHitsWithDialogContentAccess(this.context);
            return null;
        });
    }
}
