/*
 * Provides DialogLineUseCase to Dagger by pulling a DialogLineUseCaseImpl from its provider and
 * passing it through StartScreenModule.provideDialogLineUseCase, which returns that same object
 * after a non-null check.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DialogLineUseCaseImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StartScreenModule_ProvideDialogLineUseCaseFactory implements Factory<DialogLineUseCase> {
  private final StartScreenModule module;

  private final Provider<DialogLineUseCaseImpl> useCaseProvider;

  public StartScreenModule_ProvideDialogLineUseCaseFactory(StartScreenModule module, Provider<DialogLineUseCaseImpl> useCaseProvider) {  
    // Only enforced when JVM assertions are on; otherwise a null argument fails later inside
    // get().
    assert module != null;
    this.module = module;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override 
  public DialogLineUseCase get() {  
    // Both steps run again on every call. A null from the module is turned into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDialogLineUseCase(useCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, returned as the Factory interface.
   */
  public static Factory<DialogLineUseCase> create(StartScreenModule module,   Provider<DialogLineUseCaseImpl> useCaseProvider) {  
    return new StartScreenModule_ProvideDialogLineUseCaseFactory(module, useCaseProvider);
  }

}
