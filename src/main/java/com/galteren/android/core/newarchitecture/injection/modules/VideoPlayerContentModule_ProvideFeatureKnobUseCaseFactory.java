/*
 * Supplies VideoPlayerContentModule's FeatureKnobUseCase binding. get() pulls a
 * FeatureKnobValueRetriever from the stored provider, passes it to provideFeatureKnobUseCase, and
 * returns the result after a non-null check.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.FeatureKnobValueRetriever;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerContentModule_ProvideFeatureKnobUseCaseFactory implements Factory<FeatureKnobUseCase> {
  private final VideoPlayerContentModule module;

  /**
   * Asked once per get(); this class does not cache what it returns.
   */
  private final Provider<FeatureKnobValueRetriever> retrieverProvider;

  public VideoPlayerContentModule_ProvideFeatureKnobUseCaseFactory(VideoPlayerContentModule module, Provider<FeatureKnobValueRetriever> retrieverProvider) {  
    // These asserts have no effect unless JVM assertions are enabled; with them off, nulls surface
    // in get().
    assert module != null;
    this.module = module;
    assert retrieverProvider != null;
    this.retrieverProvider = retrieverProvider;
  }

  @Override 
  public FeatureKnobUseCase get() {  
    // checkNotNull throws a NullPointerException with this message if the module method returns
    // null.
    return Preconditions.checkNotNull(
        module.provideFeatureKnobUseCase(retrieverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeatureKnobUseCase> create(VideoPlayerContentModule module,   Provider<FeatureKnobValueRetriever> retrieverProvider) {  
    return new VideoPlayerContentModule_ProvideFeatureKnobUseCaseFactory(module, retrieverProvider);
  }

}
