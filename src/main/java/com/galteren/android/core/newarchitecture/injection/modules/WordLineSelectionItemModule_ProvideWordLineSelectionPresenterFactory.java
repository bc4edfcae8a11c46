/*
 * Supplies the item-level WordLineSelectionContract.ActionListener: each get() pulls a
 * WordLineSelectionItemPresenter from the given provider, hands it to the module's
 * provideWordLineSelectionPresenter, and returns that method's result.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionItemPresenter;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.WordLineSelectionItemContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WordLineSelectionItemModule_ProvideWordLineSelectionPresenterFactory
    implements Factory<WordLineSelectionItemContract.ActionListener> {
  private final WordLineSelectionItemModule module;
  private final Provider<WordLineSelectionItemPresenter> presenterProvider;

  public WordLineSelectionItemModule_ProvideWordLineSelectionPresenterFactory(
      WordLineSelectionItemModule module,
      Provider<WordLineSelectionItemPresenter> presenterProvider) {
    // These assert checks run only when the JVM has assertions enabled; otherwise a null argument
    // is stored without any check.
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public WordLineSelectionItemContract.ActionListener get() {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so null never reaches the caller.
    return Preconditions.checkNotNull(
            module.provideWordLineSelectionPresenter(presenterProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor.
   */
  public static Factory<WordLineSelectionItemContract.ActionListener> create(
      WordLineSelectionItemModule module,
      Provider<WordLineSelectionItemPresenter> presenterProvider) {
    return new WordLineSelectionItemModule_ProvideWordLineSelectionPresenterFactory(module, presenterProvider);
  }
}
