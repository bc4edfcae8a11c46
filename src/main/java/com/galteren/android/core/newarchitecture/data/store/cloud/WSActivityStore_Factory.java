/*
 * Dagger factory that builds a new WSActivityStore from the provided Context on each get(). It has
 * no members injector, so only constructor injection applies, and it does not enforce the
 * @Singleton scope itself.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WSActivityStore_Factory implements Factory<WSActivityStore> {
    private final Provider<Context> contextProvider;

    public WSActivityStore_Factory(Provider<Context> contextProvider) {
        // Checked only when JVM assertions are enabled; otherwise a null provider fails at get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public WSActivityStore get() {
        return new WSActivityStore(contextProvider.get());
    }

    public static Factory<WSActivityStore> create(Provider<Context> contextProvider) {
        return new WSActivityStore_Factory(contextProvider);
    }
}
