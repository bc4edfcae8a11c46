/*
 * Fills the fragment's presenter and player use case fields from two providers, calling get once
 * per field each time a fragment is injected.
 */
package com.galteren.android.core.newarchitecture.presentation.words;

import com.galteren.android.core.newarchitecture.interactors.usecase.contract.WordCardDetailsPlayerUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyWordDetailsFragment_MembersInjector implements MembersInjector<MyWordDetailsFragment> {
  private final Provider<MyWordDetailsContract.ActionListener> presenterProvider;

  private final Provider<WordCardDetailsPlayerUseCase> wordCardDetailsPlayerUseCaseProvider;

  public MyWordDetailsFragment_MembersInjector(
      Provider<MyWordDetailsContract.ActionListener> presenterProvider, 
      Provider<WordCardDetailsPlayerUseCase> wordCardDetailsPlayerUseCaseProvider) {
    // These assert checks run only when Java assertions are enabled, so null providers are not
    // otherwise rejected here.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert wordCardDetailsPlayerUseCaseProvider != null;
    this.wordCardDetailsPlayerUseCaseProvider = wordCardDetailsPlayerUseCaseProvider;
  }

  public static MembersInjector<MyWordDetailsFragment> create(
      Provider<MyWordDetailsContract.ActionListener> presenterProvider, 
      Provider<WordCardDetailsPlayerUseCase> wordCardDetailsPlayerUseCaseProvider) {
    return new MyWordDetailsFragment_MembersInjector(presenterProvider, wordCardDetailsPlayerUseCaseProvider);
  }

  @Override
  public void injectMembers(MyWordDetailsFragment instance) {
    // A null fragment is rejected before any provider is touched. Whether get returns a new or a
    // shared object depends on how each provider is bound.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is set before the use case. Neither field is checked for null after get.
    instance.presenter = presenterProvider.get();
    instance.wordCardDetailsPlayerUseCase = wordCardDetailsPlayerUseCaseProvider.get();
  }

  /**
   * Sets only this one field and does not check the fragment for null, unlike injectMembers.
   */
  public static void injectPresenter(MyWordDetailsFragment instance, Provider<MyWordDetailsContract.ActionListener> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectWordCardDetailsPlayerUseCase(MyWordDetailsFragment instance, Provider<WordCardDetailsPlayerUseCase> wordCardDetailsPlayerUseCaseProvider) {
    instance.wordCardDetailsPlayerUseCase = wordCardDetailsPlayerUseCaseProvider.get();
  }
}
