/*
 * Dagger factory that supplies WSGoalStore instances, each built in get() from the Context its
 * provider returns at that moment.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WSGoalStore_Factory implements Factory<WSGoalStore> {
    private final Provider<Context> contextProvider;

    public WSGoalStore_Factory(Provider<Context> contextProvider) {
        // Only evaluated when Java assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public WSGoalStore get() {
        return new WSGoalStore(this.contextProvider.get());
    }

    public static Factory<WSGoalStore> create(Provider<Context> contextProvider) {
        return new WSGoalStore_Factory(contextProvider);
    }
}
