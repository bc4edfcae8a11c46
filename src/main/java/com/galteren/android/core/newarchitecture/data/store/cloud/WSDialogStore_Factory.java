/*
 * Dagger factory that builds a WSDialogStore from the Context supplied by its provider.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WSDialogStore_Factory implements Factory<WSDialogStore> {
    private final Provider<Context> contextProvider;

    public WSDialogStore_Factory(Provider<Context> contextProvider) {
        // The assert runs only when Java assertions are enabled; otherwise a null provider fails
        // later, when get() dereferences it.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public WSDialogStore get() {
        return new WSDialogStore(this.contextProvider.get());
    }

    public static Factory<WSDialogStore> create(Provider<Context> contextProvider) {
        return new WSDialogStore_Factory(contextProvider);
    }
}
