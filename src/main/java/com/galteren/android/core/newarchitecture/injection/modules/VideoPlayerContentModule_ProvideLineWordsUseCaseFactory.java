/*
 * Supplies VideoPlayerContentModule's LineWordsUseCase binding. get() pulls a LineWordsUseCaseImpl
 * from the stored provider, passes it through provideLineWordsUseCase, and returns it once
 * checkNotNull has accepted it.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.LineWordsUseCaseImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerContentModule_ProvideLineWordsUseCaseFactory implements Factory<LineWordsUseCase> {
  private final VideoPlayerContentModule module;

  /**
   * Queried on each get(); no instance is held here between calls.
   */
  private final Provider<LineWordsUseCaseImpl> useCaseProvider;

  public VideoPlayerContentModule_ProvideLineWordsUseCaseFactory(VideoPlayerContentModule module, Provider<LineWordsUseCaseImpl> useCaseProvider) {  
    // These checks only run with JVM assertions enabled.
    assert module != null;
    this.module = module;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override 
  public LineWordsUseCase get() {  
    // A null from the module method turns into a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideLineWordsUseCase(useCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LineWordsUseCase> create(VideoPlayerContentModule module,   Provider<LineWordsUseCaseImpl> useCaseProvider) {  
    return new VideoPlayerContentModule_ProvideLineWordsUseCaseFactory(module, useCaseProvider);
  }

}
