package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.store.contract.PaymentDataStore;
import com.galteren.android.core.newarchitecture.domain.repository.PaymentRepository;

import io.reactivex.Completable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PaymentDataRepository implements PaymentRepository {
    private final PaymentDataStore paymentDataStore;

    @Inject
    public PaymentDataRepository(PaymentDataStore paymentDataStore) {
        this.paymentDataStore = paymentDataStore;
    }

    @Override
    public void startTransaction() {
    }

    @Override
    public void endTransaction() {
    }

    @Override
    public Completable cachePremiumPrice() {
        return paymentDataStore.cachePremiumPrice();
    }
}
