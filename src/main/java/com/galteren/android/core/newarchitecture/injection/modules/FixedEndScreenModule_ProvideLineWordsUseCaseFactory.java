/*
 * Produces LineWordsUseCase for FixedEndScreenModule. get() obtains a LineWordsUseCaseImpl from
 * the provider, passes it through provideLineWordsUseCase and rejects a null result with a
 * NullPointerException.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.LineWordsUseCaseImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FixedEndScreenModule_ProvideLineWordsUseCaseFactory implements Factory<LineWordsUseCase> {
   private final FixedEndScreenModule module;
   private final Provider<LineWordsUseCaseImpl> useCaseProvider;

   /**
    * Both arguments are checked only by assert, which runs only with JVM assertions on.
    */
   public FixedEndScreenModule_ProvideLineWordsUseCaseFactory(FixedEndScreenModule module, Provider<LineWordsUseCaseImpl> useCaseProvider) {
      assert module != null;
      this.module = module;
      assert useCaseProvider != null;
      this.useCaseProvider = useCaseProvider;
   }

   @Override
   public LineWordsUseCase get() {
      return Preconditions.checkNotNull(module.provideLineWordsUseCase(useCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<LineWordsUseCase> create(FixedEndScreenModule module, Provider<LineWordsUseCaseImpl> useCaseProvider) {
      return new FixedEndScreenModule_ProvideLineWordsUseCaseFactory(module, useCaseProvider);
   }
}
