/*
 * Dagger factory that creates a WSExperiencePointsStore from the Context its provider yields;
 * get() builds a new store on every call and keeps no instance of its own.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WSExperiencePointsStore_Factory implements Factory<WSExperiencePointsStore> {
    private final Provider<Context> contextProvider;

    public WSExperiencePointsStore_Factory(Provider<Context> contextProvider) {
        // Checked only when Java assertions are enabled.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public WSExperiencePointsStore get() {
        return new WSExperiencePointsStore(this.contextProvider.get());
    }

    public static Factory<WSExperiencePointsStore> create(Provider<Context> contextProvider) {
        return new WSExperiencePointsStore_Factory(contextProvider);
    }
}
