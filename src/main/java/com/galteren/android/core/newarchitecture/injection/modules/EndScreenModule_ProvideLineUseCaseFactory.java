/*
 * Produces the DialogLineUseCase binding. Each get() obtains a DialogLineUseCaseImpl from the
 * wrapped provider and routes it through EndScreenModule.provideLineUseCase, which returns it
 * unchanged.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DialogLineUseCaseImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EndScreenModule_ProvideLineUseCaseFactory implements Factory<DialogLineUseCase> {
   private final EndScreenModule module;
   private final Provider<DialogLineUseCaseImpl> useCaseProvider;

   public EndScreenModule_ProvideLineUseCaseFactory(EndScreenModule module, Provider<DialogLineUseCaseImpl> useCaseProvider) {
      assert module != null;
      this.module = module;
      assert useCaseProvider != null;
      this.useCaseProvider = useCaseProvider;
   }

   @Override
   public DialogLineUseCase get() {
      // Preconditions.checkNotNull throws a NullPointerException carrying this message if the
      // module method returns null, so a null never reaches the injection site.
      return Preconditions.checkNotNull(module.provideLineUseCase(useCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   /**
    * Static creation point equivalent to the constructor, returning the new object typed as the
    * Factory interface.
    */
   public static Factory<DialogLineUseCase> create(EndScreenModule module, Provider<DialogLineUseCaseImpl> useCaseProvider) {
      return new EndScreenModule_ProvideLineUseCaseFactory(module, useCaseProvider);
   }
}
