/*
 * Supplies FeatureKnobUseCase on demand. get() pulls a FeatureKnobValueRetriever from its
 * provider, passes it through EndScreenModule.provideFeatureKnobUseCase and rejects a null result.
 * It keeps no instance, so whether repeated calls share an object depends on the provider it wraps
 * and on any caching around this factory.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.FeatureKnobValueRetriever;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EndScreenModule_ProvideFeatureKnobUseCaseFactory implements Factory<FeatureKnobUseCase> {
   private final EndScreenModule module;
   private final Provider<FeatureKnobValueRetriever> retrieverProvider;

   public EndScreenModule_ProvideFeatureKnobUseCaseFactory(EndScreenModule module, Provider<FeatureKnobValueRetriever> retrieverProvider) {
      // These asserts act only when JVM assertions are enabled. Otherwise a null argument is
      // stored and surfaces as a NullPointerException at get().
      assert module != null;
      this.module = module;
      assert retrieverProvider != null;
      this.retrieverProvider = retrieverProvider;
   }

   @Override
   public FeatureKnobUseCase get() {
      return Preconditions.checkNotNull(module.provideFeatureKnobUseCase(retrieverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<FeatureKnobUseCase> create(EndScreenModule module, Provider<FeatureKnobValueRetriever> retrieverProvider) {
      return new EndScreenModule_ProvideFeatureKnobUseCaseFactory(module, retrieverProvider);
   }
}
