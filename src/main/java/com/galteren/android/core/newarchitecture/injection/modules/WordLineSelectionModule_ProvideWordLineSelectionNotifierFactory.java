/*
 * Supplies WordLineSelectionNotifier by taking a WordLineSelectionNotifierImpl from
 * useCaseProvider and passing it through the module's provideWordLineSelectionNotifier, which
 * returns that implementation as the interface type.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.WordLineSelectionNotifier;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.WordLineSelectionNotifierImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WordLineSelectionModule_ProvideWordLineSelectionNotifierFactory
    implements Factory<WordLineSelectionNotifier> {
  private final WordLineSelectionModule module;
  private final Provider<WordLineSelectionNotifierImpl> useCaseProvider;

  public WordLineSelectionModule_ProvideWordLineSelectionNotifierFactory(
      WordLineSelectionModule module, Provider<WordLineSelectionNotifierImpl> useCaseProvider) {
    // Null arguments pass these asserts silently unless assertions are enabled, and a null module
    // would then fail on the first get().
    assert module != null;
    this.module = module;
    assert useCaseProvider != null;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public WordLineSelectionNotifier get() {
    // Each call asks the provider afresh and rejects a null result with a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(
            module.provideWordLineSelectionNotifier(useCaseProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WordLineSelectionNotifier> create(
      WordLineSelectionModule module,
      Provider<WordLineSelectionNotifierImpl> useCaseProvider) {
    return new WordLineSelectionModule_ProvideWordLineSelectionNotifierFactory(module, useCaseProvider);
  }
}
