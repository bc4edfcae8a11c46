/*
 * Hands Dagger UserSessionStore instances. Each get() constructs a new store from the Context the
 * provider returns, and create wraps the constructor.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserSessionStore_Factory implements Factory<UserSessionStore> {
    private final Provider<Context> contextProvider;

    public UserSessionStore_Factory(Provider<Context> contextProvider) {
        // The assert only runs when Java assertions are enabled. Otherwise a null provider is
        // accepted here and fails later, on the first get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public UserSessionStore get() {
        return new UserSessionStore(contextProvider.get());
    }

    public static Factory<UserSessionStore> create(Provider<Context> contextProvider) {
        return new UserSessionStore_Factory(contextProvider);
    }
}
