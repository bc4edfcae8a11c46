/*
 * Supplies UserLevelUseCase through WordLineSelectionModule: get() obtains a UserLevel from
 * useCaseProvider and returns it via provideUserLevelUseCase, which passes it back unchanged.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.UserLevelUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.UserLevel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WordLineSelectionModule_ProvideUserLevelUseCaseFactory
    implements Factory<UserLevelUseCase> {
  private final WordLineSelectionModule module;
  private final Provider<UserLevel> useCaseProvider;

  public WordLineSelectionModule_ProvideUserLevelUseCaseFactory(
      WordLineSelectionModule module, Provider<UserLevel> useCaseProvider) {
    // These arguments are checked only when assertions are enabled at runtime.
    assert module != null;
    this.module = module;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public UserLevelUseCase get() {
    // checkNotNull turns a null from the module into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
            module.provideUserLevelUseCase(useCaseProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to calling the constructor with the same two arguments.
   */
  public static Factory<UserLevelUseCase> create(
      WordLineSelectionModule module, Provider<UserLevel> useCaseProvider) {
    return new WordLineSelectionModule_ProvideUserLevelUseCaseFactory(module, useCaseProvider);
  }
}
