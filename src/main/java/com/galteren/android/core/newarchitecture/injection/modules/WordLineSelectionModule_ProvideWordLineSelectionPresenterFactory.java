/*
 * Supplies WordLineSelectionContract.ActionListener from WordLineSelectionModule: get() takes a
 * WordLineSelectionPresenter from presenterProvider and passes it to
 * provideWordLineSelectionPresenter, which returns that same presenter. It then checks that the
 * result is non-null.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionPresenter;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.WordLineSelectionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WordLineSelectionModule_ProvideWordLineSelectionPresenterFactory
    implements Factory<WordLineSelectionContract.ActionListener> {
  private final WordLineSelectionModule module;
  private final Provider<WordLineSelectionPresenter> presenterProvider;

  public WordLineSelectionModule_ProvideWordLineSelectionPresenterFactory(
      WordLineSelectionModule module, Provider<WordLineSelectionPresenter> presenterProvider) {
    // These checks take effect only with assertions enabled; without them, a null module or
    // provider fails later, at the first get() call.
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public WordLineSelectionContract.ActionListener get() {
    // The provider is asked again on every get(), so whether callers share one presenter depends
    // on that provider, not on this class.
    return Preconditions.checkNotNull(
            module.provideWordLineSelectionPresenter(presenterProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WordLineSelectionContract.ActionListener> create(
      WordLineSelectionModule module, Provider<WordLineSelectionPresenter> presenterProvider) {
    return new WordLineSelectionModule_ProvideWordLineSelectionPresenterFactory(module, presenterProvider);
  }
}
