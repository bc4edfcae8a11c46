/*
 * Supplies a DialogActivityUseCase to Dagger: get() asks the stored provider for a
 * DialogActivityUseCaseImpl, passes it through the module's provideDialogActivityUseCase and
 * returns the result. Nothing is cached here, so every get() call repeats both steps.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogActivityUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DialogActivityUseCaseImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NextDialogActivityModule_ProvideDialogActivityUseCaseFactory implements Factory<DialogActivityUseCase> {
  private final NextDialogActivityModule module;

  private final Provider<DialogActivityUseCaseImpl> useCaseProvider;

  public NextDialogActivityModule_ProvideDialogActivityUseCaseFactory(NextDialogActivityModule module, Provider<DialogActivityUseCaseImpl> useCaseProvider) {  
    // These asserts only run when JVM assertions are enabled. Without them, a null module or
    // provider is stored silently and fails later as a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override 
  public DialogActivityUseCase get() {  
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message instead of passing null on to the injection site.
    return Preconditions.checkNotNull(
        module.provideDialogActivityUseCase(useCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DialogActivityUseCase> create(NextDialogActivityModule module,   Provider<DialogActivityUseCaseImpl> useCaseProvider) {  
    return new NextDialogActivityModule_ProvideDialogActivityUseCaseFactory(module, useCaseProvider);
  }

}
