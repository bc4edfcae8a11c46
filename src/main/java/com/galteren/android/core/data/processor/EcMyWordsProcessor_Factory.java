/*
 * Builds EcMyWordsProcessor instances for Dagger. Each get() takes a Context and an EcBaseManager
 * from their providers and passes them to the constructor. It then hands the new object to the
 * members injector, so field or method injection runs only after construction. The providers are
 * asked again on every get().
 */
package com.galteren.android.core.data.processor;

import android.content.Context;

import com.galteren.android.core.data.EcBaseManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EcMyWordsProcessor_Factory implements Factory<EcMyWordsProcessor> {
    private final Provider<Context> contextProvider;
    private final Provider<EcBaseManager> ecBaseManagerProvider;
    private final MembersInjector<EcMyWordsProcessor> ecMyWordsProcessorMembersInjector;

    public EcMyWordsProcessor_Factory(MembersInjector<EcMyWordsProcessor> ecMyWordsProcessorMembersInjector, Provider<Context> contextProvider, Provider<EcBaseManager> ecBaseManagerProvider) {
        // These asserts check for null only when Java assertions are enabled; otherwise a null
        // argument is stored and fails later, inside get().
        assert ecMyWordsProcessorMembersInjector != null;
        this.ecMyWordsProcessorMembersInjector = ecMyWordsProcessorMembersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert ecBaseManagerProvider != null;
        this.ecBaseManagerProvider = ecBaseManagerProvider;
    }

    @Override
    public EcMyWordsProcessor get() {
        return MembersInjectors.injectMembers(this.ecMyWordsProcessorMembersInjector, new EcMyWordsProcessor(this.contextProvider.get(), this.ecBaseManagerProvider.get()));
    }

    public static Factory<EcMyWordsProcessor> create(MembersInjector<EcMyWordsProcessor> ecMyWordsProcessorMembersInjector, Provider<Context> contextProvider, Provider<EcBaseManager> ecBaseManagerProvider) {
        return new EcMyWordsProcessor_Factory(ecMyWordsProcessorMembersInjector, contextProvider, ecBaseManagerProvider);
    }
}
