/*
 * Provides FeatureKnobUseCase for FixedEndScreenModule by wrapping a FeatureKnobValueRetriever
 * provider. Each get() asks the provider afresh and sends the value through
 * provideFeatureKnobUseCase.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.FeatureKnobValueRetriever;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FixedEndScreenModule_ProvideFeatureKnobUseCaseFactory implements Factory<FeatureKnobUseCase> {
   private final FixedEndScreenModule module;
   private final Provider<FeatureKnobValueRetriever> useCaseProvider;

   public FixedEndScreenModule_ProvideFeatureKnobUseCaseFactory(FixedEndScreenModule module, Provider<FeatureKnobValueRetriever> useCaseProvider) {
      assert module != null;
      this.module = module;
      assert useCaseProvider != null;
      this.useCaseProvider = useCaseProvider;
   }

   @Override
   public FeatureKnobUseCase get() {
      // A null result from the module method is turned into a NullPointerException here. Since
      // that method returns its argument, this happens only if the provider returned null.
      return Preconditions.checkNotNull(module.provideFeatureKnobUseCase(useCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<FeatureKnobUseCase> create(FixedEndScreenModule module, Provider<FeatureKnobValueRetriever> useCaseProvider) {
      return new FixedEndScreenModule_ProvideFeatureKnobUseCaseFactory(module, useCaseProvider);
   }
}
