/*
 * Supplies UserLevelUseCase by asking the wrapped provider for a UserLevel and handing it to
 * EndScreenModule.provideUserLevelUseCase, which returns it as the interface.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.UserLevelUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.UserLevel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EndScreenModule_ProvideUserLevelUseCaseFactory implements Factory<UserLevelUseCase> {
   private final EndScreenModule module;
   private final Provider<UserLevel> useCaseProvider;

   public EndScreenModule_ProvideUserLevelUseCaseFactory(EndScreenModule module, Provider<UserLevel> useCaseProvider) {
      assert module != null;
      this.module = module;
      assert useCaseProvider != null;
      this.useCaseProvider = useCaseProvider;
   }

   @Override
   public UserLevelUseCase get() {
      // The provider call runs before the module method, so a failure while building UserLevel
      // propagates out of get(). A null from the module method becomes a NullPointerException with
      // the given message.
      return Preconditions.checkNotNull(module.provideUserLevelUseCase(useCaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<UserLevelUseCase> create(EndScreenModule module, Provider<UserLevel> useCaseProvider) {
      return new EndScreenModule_ProvideUserLevelUseCaseFactory(module, useCaseProvider);
   }
}
