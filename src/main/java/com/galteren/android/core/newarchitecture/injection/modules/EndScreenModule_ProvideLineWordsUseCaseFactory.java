/*
 * Provides LineWordsUseCase to the end screen graph. On each get() call it takes a
 * LineWordsUseCaseImpl from the provider and passes it through
 * EndScreenModule.provideLineWordsUseCase, with no caching of its own.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.LineWordsUseCaseImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EndScreenModule_ProvideLineWordsUseCaseFactory implements Factory<LineWordsUseCase> {
   private final EndScreenModule module;
   /**
    * Queried once per get(). What this provider returns on repeated calls decides whether callers
    * share one LineWordsUseCaseImpl.
    */
   private final Provider<LineWordsUseCaseImpl> useCaseProvider;

   public EndScreenModule_ProvideLineWordsUseCaseFactory(EndScreenModule module, Provider<LineWordsUseCaseImpl> useCaseProvider) {
      assert module != null;
      this.module = module;
      assert useCaseProvider != null;
      this.useCaseProvider = useCaseProvider;
   }

   @Override
   public LineWordsUseCase get() {
      return Preconditions.checkNotNull(module.provideLineWordsUseCase(useCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<LineWordsUseCase> create(EndScreenModule module, Provider<LineWordsUseCaseImpl> useCaseProvider) {
      return new EndScreenModule_ProvideLineWordsUseCaseFactory(module, useCaseProvider);
   }
}
