/*
 * Supplies VideoPlayerContentModule's DialogLineUseCase binding. get() takes a
 * DialogLineUseCaseImpl from the provider and routes it through provideLineUseCase, which returns
 * it unchanged before the non-null check.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DialogLineUseCaseImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerContentModule_ProvideLineUseCaseFactory implements Factory<DialogLineUseCase> {
  private final VideoPlayerContentModule module;

  private final Provider<DialogLineUseCaseImpl> useCaseProvider;

  public VideoPlayerContentModule_ProvideLineUseCaseFactory(VideoPlayerContentModule module, Provider<DialogLineUseCaseImpl> useCaseProvider) {  
    // Enforced only when JVM assertions are on; otherwise a null argument fails later inside
    // get().
    assert module != null;
    this.module = module;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override 
  public DialogLineUseCase get() {  
    // Each call repeats the provider lookup and the module call. A null result becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideLineUseCase(useCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, returned as the Factory interface.
   */
  public static Factory<DialogLineUseCase> create(VideoPlayerContentModule module,   Provider<DialogLineUseCaseImpl> useCaseProvider) {  
    return new VideoPlayerContentModule_ProvideLineUseCaseFactory(module, useCaseProvider);
  }

}
