/*
 * Dagger Factory that builds a DBTutorSessionStore from a Context supplied by a Provider; create
 * wraps a provider in a new factory, and each get call constructs a new store.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBTutorSessionStore_Factory implements Factory<DBTutorSessionStore> {

    private final Provider<Context> contextProvider;


    public DBTutorSessionStore_Factory(Provider<Context> contextProvider) {
        // This check runs only when Java assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public DBTutorSessionStore get() {
        return new DBTutorSessionStore(contextProvider.get());
    }

    public static Factory<DBTutorSessionStore> create(Provider<Context> contextProvider) {
        return new DBTutorSessionStore_Factory(contextProvider);
    }
}
