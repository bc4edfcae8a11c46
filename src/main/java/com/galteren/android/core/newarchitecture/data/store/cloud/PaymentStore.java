/*
 * Wraps premium-price caching in an RxJava Completable for the payment data-store contract,
 * handing the injected Context to PaymentUtils only when a subscriber arrives.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import com.galteren.android.core.newarchitecture.data.entity.contracts.base.Model;
import com.galteren.android.core.newarchitecture.data.store.contract.PaymentDataStore;
import com.galteren.android.core.payment.PaymentUtils;

import io.reactivex.Completable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PaymentStore implements PaymentDataStore {

    private Context context;

    @Inject
    public PaymentStore(Context context) {
        this.context = context;
    }

    @Override
    public Completable cachePremiumPrice() {
        // The callable runs again on every subscription, and a thrown exception reaches
        // subscribers as onError; the Completable discards the returned constant, which exists
        // only because a Callable must return a value.
        return Completable.fromCallable(() -> {
            PaymentUtils.cachePremiumPrice(context);
            return Model.IRRELEVANT_VALUE;
        });
    }
}
