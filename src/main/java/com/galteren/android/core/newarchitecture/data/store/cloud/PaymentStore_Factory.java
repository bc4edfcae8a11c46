/*
 * Builds PaymentStore instances for Dagger, asking the supplied Provider for a fresh Context on
 * each get() call.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentStore_Factory implements Factory<PaymentStore> {
    private final Provider<Context> contextProvider;

    public PaymentStore_Factory(Provider<Context> contextProvider) {
        // Runs only when assertions are enabled; otherwise a null provider fails later, inside
        // get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public PaymentStore get() {
        return new PaymentStore(contextProvider.get());
    }

    public static Factory<PaymentStore> create(Provider<Context> contextProvider) {
        return new PaymentStore_Factory(contextProvider);
    }
}
