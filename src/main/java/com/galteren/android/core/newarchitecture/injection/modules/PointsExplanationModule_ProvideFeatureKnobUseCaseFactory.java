/*
 * Lets Dagger obtain a FeatureKnobUseCase for the points-explanation graph. get() takes a
 * FeatureKnobValueRetriever from the stored provider, passes it to
 * PointsExplanationModule.provideFeatureKnobUseCase, and returns the result after a non-null
 * check.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.FeatureKnobValueRetriever;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PointsExplanationModule_ProvideFeatureKnobUseCaseFactory implements Factory<FeatureKnobUseCase> {
  private final PointsExplanationModule module;

  /**
   * Queried once per get() call; this class keeps no reference to what it returns.
   */
  private final Provider<FeatureKnobValueRetriever> featureKnobValueRetrieverProvider;

  public PointsExplanationModule_ProvideFeatureKnobUseCaseFactory(PointsExplanationModule module, Provider<FeatureKnobValueRetriever> featureKnobValueRetrieverProvider) {  
    // Active only with JVM assertions enabled; otherwise nulls are caught no earlier than get().
    assert module != null;
    this.module = module;
    assert featureKnobValueRetrieverProvider != null;
    this.featureKnobValueRetrieverProvider = featureKnobValueRetrieverProvider;
  }

  @Override 
  public FeatureKnobUseCase get() {  
    // A null from the module method becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideFeatureKnobUseCase(featureKnobValueRetrieverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but returns the interface type.
   */
  public static Factory<FeatureKnobUseCase> create(PointsExplanationModule module,   Provider<FeatureKnobValueRetriever> featureKnobValueRetrieverProvider) {  
    return new PointsExplanationModule_ProvideFeatureKnobUseCaseFactory(module, featureKnobValueRetrieverProvider);
  }

}
