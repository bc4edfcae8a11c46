/*
 * Dagger factory that builds a WSAccountStore from a provided Context and then runs the store's
 * members injector on it. Each get() builds a new store, so any single-instance scoping must come
 * from whatever wraps this factory.
 */
package com.galteren.android.core.newarchitecture.data.store.cloud;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WSAccountStore_Factory implements Factory<WSAccountStore> {
    private final MembersInjector<WSAccountStore> wSAccountStoreMembersInjector;
    private final Provider<Context> contextProvider;

    public WSAccountStore_Factory(MembersInjector<WSAccountStore> membersInjector, Provider<Context> contextProvider) {
        // Assert checks run only when JVM assertions are enabled; otherwise a null argument is
        // accepted here and fails later, in get().
        assert membersInjector != null;
        this.wSAccountStoreMembersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public WSAccountStore get() {
        // The constructor runs first, then the members injector fills the store's injected fields
        // and methods, and that same instance is returned.
        return MembersInjectors.injectMembers(
                wSAccountStoreMembersInjector, new WSAccountStore(contextProvider.get()));
    }

    public static Factory<WSAccountStore> create(
            MembersInjector<WSAccountStore> wSAccountStoreMembersInjector,
            Provider<Context> contextProvider) {
        return new WSAccountStore_Factory(wSAccountStoreMembersInjector, contextProvider);
    }
}
