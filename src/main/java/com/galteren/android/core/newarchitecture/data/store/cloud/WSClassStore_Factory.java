/*
 * Dagger factory that builds a new WSClassStore from the provided Context on each get(). The
 * asserted non-null provider is checked only when JVM assertions are enabled.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WSClassStore_Factory implements Factory<WSClassStore> {
    private final Provider<Context> contextProvider;

    public WSClassStore_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public WSClassStore get() {
        // A fresh store is built on every call; any reuse of one instance must come from whatever
        // wraps this factory.
        return new WSClassStore(contextProvider.get());
    }

    public static Factory<WSClassStore> create(Provider<Context> contextProvider) {
        return new WSClassStore_Factory(contextProvider);
    }
}
