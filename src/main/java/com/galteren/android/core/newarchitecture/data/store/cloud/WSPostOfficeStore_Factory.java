package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dependency injection factory for WSPostOfficeStore: each get() pulls the current Context from
 * the provider and returns a new store built with it, while the static create() wraps a provider
 * in a factory.
 */
public final class WSPostOfficeStore_Factory implements Factory<WSPostOfficeStore> {

    private final Provider<Context> contextProvider;

    public WSPostOfficeStore_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public WSPostOfficeStore get() {
        return new WSPostOfficeStore(contextProvider.get());
    }

    public static Factory<WSPostOfficeStore> create(Provider<Context> contextProvider) {
        return new WSPostOfficeStore_Factory(contextProvider);
    }
}
