/*
 * Backs StartScreenModule's LineWordsUseCase binding. get() obtains a LineWordsUseCaseImpl from
 * the provider, runs it through provideWordLineSelectionUseCase, and returns it once it passes the
 * non-null check.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.LineWordsUseCaseImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StartScreenModule_ProvideWordLineSelectionUseCaseFactory implements Factory<LineWordsUseCase> {
  private final StartScreenModule module;

  /**
   * Called once per get(); no result is kept between calls.
   */
  private final Provider<LineWordsUseCaseImpl> useCaseProvider;

  public StartScreenModule_ProvideWordLineSelectionUseCaseFactory(StartScreenModule module, Provider<LineWordsUseCaseImpl> useCaseProvider) {  
    // These checks apply only with JVM assertions enabled; otherwise a null argument fails inside
    // get().
    assert module != null;
    this.module = module;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override 
  public LineWordsUseCase get() {  
    // A null return from the module method makes checkNotNull throw a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideWordLineSelectionUseCase(useCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LineWordsUseCase> create(StartScreenModule module,   Provider<LineWordsUseCaseImpl> useCaseProvider) {  
    return new StartScreenModule_ProvideWordLineSelectionUseCaseFactory(module, useCaseProvider);
  }

}
