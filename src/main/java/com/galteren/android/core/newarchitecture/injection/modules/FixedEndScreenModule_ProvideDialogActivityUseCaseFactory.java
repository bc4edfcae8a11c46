/*
 * Provides DialogActivityUseCase for FixedEndScreenModule. get() fetches a
 * DialogActivityUseCaseImpl, passes it through provideDialogActivityUseCase and checks that the
 * result is not null.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogActivityUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DialogActivityUseCaseImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FixedEndScreenModule_ProvideDialogActivityUseCaseFactory implements Factory<DialogActivityUseCase> {
   private final FixedEndScreenModule module;
   private final Provider<DialogActivityUseCaseImpl> useCaseProvider;

   public FixedEndScreenModule_ProvideDialogActivityUseCaseFactory(FixedEndScreenModule module, Provider<DialogActivityUseCaseImpl> useCaseProvider) {
      assert module != null;
      this.module = module;
      assert useCaseProvider != null;
      this.useCaseProvider = useCaseProvider;
   }

   @Override
   public DialogActivityUseCase get() {
      return Preconditions.checkNotNull(module.provideDialogActivityUseCase(useCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   /**
    * Takes the same arguments as the constructor. Because the module method reads no fields, the
    * factory behaves the same for any FixedEndScreenModule instance.
    */
   public static Factory<DialogActivityUseCase> create(FixedEndScreenModule module, Provider<DialogActivityUseCaseImpl> useCaseProvider) {
      return new FixedEndScreenModule_ProvideDialogActivityUseCaseFactory(module, useCaseProvider);
   }
}
