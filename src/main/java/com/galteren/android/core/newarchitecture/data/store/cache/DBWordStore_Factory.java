/*
 * Hands Dagger DBWordStore instances. Each get() builds a new store from a Context pulled from the
 * provider at that moment, and create is a static shortcut for the constructor.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBWordStore_Factory implements Factory<DBWordStore> {
    private final Provider<Context> contextProvider;

    public DBWordStore_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public DBWordStore get() {
        return new DBWordStore(contextProvider.get());
    }

    public static Factory<DBWordStore> create(Provider<Context> contextProvider) {
        return new DBWordStore_Factory(contextProvider);
    }
}
