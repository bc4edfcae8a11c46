/*
 * Backs StartScreenModule's FeatureKnobUseCase binding. get() takes a FeatureKnobValueRetriever
 * from the stored provider, passes it to provideFeatureKnobUseCase, and returns it once
 * checkNotNull confirms it is not null.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.FeatureKnobValueRetriever;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StartScreenModule_ProvideFeatureKnobUseCaseFactory implements Factory<FeatureKnobUseCase> {
  private final StartScreenModule module;

  /**
   * Asked for a retriever on each get(); this class holds no instance of its own.
   */
  private final Provider<FeatureKnobValueRetriever> retrieverProvider;

  public StartScreenModule_ProvideFeatureKnobUseCaseFactory(StartScreenModule module, Provider<FeatureKnobValueRetriever> retrieverProvider) {  
    // These asserts have no effect unless JVM assertions are enabled.
    assert module != null;
    this.module = module;
    assert retrieverProvider != null;
    this.retrieverProvider = retrieverProvider;
  }

  @Override 
  public FeatureKnobUseCase get() {  
    // If the module returns null, a NullPointerException with the message below is thrown here.
    return Preconditions.checkNotNull(
        module.provideFeatureKnobUseCase(retrieverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, but typed as the Factory interface.
   */
  public static Factory<FeatureKnobUseCase> create(StartScreenModule module,   Provider<FeatureKnobValueRetriever> retrieverProvider) {  
    return new StartScreenModule_ProvideFeatureKnobUseCaseFactory(module, retrieverProvider);
  }

}
