package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies WSLineStore instances for dependency injection: get() reads a Context from the held
 * provider on each call and constructs a new store with it, and create() builds the factory from a
 * provider.
 */
public final class WSLineStore_Factory implements Factory<WSLineStore> {

    private final Provider<Context> contextProvider;

    public WSLineStore_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public WSLineStore get() {
        return new WSLineStore(contextProvider.get());
    }

    public static Factory<WSLineStore> create(Provider<Context> contextProvider) {
        return new WSLineStore_Factory(contextProvider);
    }
}
