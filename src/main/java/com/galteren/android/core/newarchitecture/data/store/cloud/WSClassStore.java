/*
 * Records visits to dialog and course classes through the shared account manager, with each update
 * wrapped in Completable.fromCallable. The update runs only on subscription, runs again for each
 * subscription, and signals completion with no value. The do methods return Model.IRRELEVANT_VALUE
 * only because a Callable must return something, and Completable discards that value.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import com.galteren.android.core.data.EcAccountManager;
import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.store.contract.ClassDataStore;

import io.reactivex.Completable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class WSClassStore implements ClassDataStore {

    EcAccountManager ecAccountManager;
    Context context;

    @Inject
    public WSClassStore(Context context) {
        this.context = context;
        ecAccountManager = EcAccountManager.getInstance();
    }

    @Override
    public Completable updateDialogClassVisit(Long dialogId) {
        // Any exception from the account manager update is delivered to the subscriber as onError
        // instead of being thrown here.
        return Completable.fromCallable(() -> doUpdateDialogClassVisit(dialogId));
    }

    Object doUpdateDialogClassVisit(Long dialogId) throws Exception {
        ecAccountManager.updateDialogClassVisit(context, dialogId);
        // The returned value is ignored by Completable; only normal return versus exception
        // matters.
        return Model.IRRELEVANT_VALUE;
    }

    @Override
    public Completable updateCourseClassVisit(Long courseId) {
        // The course id is passed to the manager as given, including a null Long, without checks
        // here.
        return Completable.fromCallable(() -> doUpdateCourseClassVisit(courseId));
    }

    Object doUpdateCourseClassVisit(Long courseId) throws Exception {
        ecAccountManager.updateCourseClassVisit(context, courseId);
        return Model.IRRELEVANT_VALUE;
    }
}
