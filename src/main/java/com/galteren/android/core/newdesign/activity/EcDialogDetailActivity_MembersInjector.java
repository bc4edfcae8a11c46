/*
 * Fills the two use-case fields of an EcDialogDetailActivity from Dagger providers. The create
 * method builds an injector that holds both providers. injectMembers then takes a value from each
 * provider's get and assigns it to the activity. The two static helpers set a single field from a
 * provider that is passed in, without needing an injector instance.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EcDialogDetailActivity_MembersInjector implements MembersInjector<EcDialogDetailActivity> {
  private final Provider<LineWordsUseCase> lineWordsUseCaseProvider;

  private final Provider<DialogLineUseCase> dialogLineUseCaseProvider;

  public EcDialogDetailActivity_MembersInjector(
      Provider<LineWordsUseCase> lineWordsUseCaseProvider,
      Provider<DialogLineUseCase> dialogLineUseCaseProvider) {  
    // Java assertions run only when they are enabled, so with them off a null provider is stored
    // here and fails only when injectMembers calls get on it.
    assert lineWordsUseCaseProvider != null;
    this.lineWordsUseCaseProvider = lineWordsUseCaseProvider;  
    assert dialogLineUseCaseProvider != null;
    this.dialogLineUseCaseProvider = dialogLineUseCaseProvider;
  }

  public static MembersInjector<EcDialogDetailActivity> create(
      Provider<LineWordsUseCase> lineWordsUseCaseProvider,
      Provider<DialogLineUseCase> dialogLineUseCaseProvider) {
    return new EcDialogDetailActivity_MembersInjector(
        lineWordsUseCaseProvider, dialogLineUseCaseProvider);
  }

  @Override
  public void injectMembers(EcDialogDetailActivity instance) {
    // A null activity is rejected before either provider is asked for a value, so no use case is
    // created for nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.lineWordsUseCase = lineWordsUseCaseProvider.get();
    instance.dialogLineUseCase = dialogLineUseCaseProvider.get();
  }

  public static void injectLineWordsUseCase(
      EcDialogDetailActivity instance, Provider<LineWordsUseCase> lineWordsUseCaseProvider) {
    instance.lineWordsUseCase = lineWordsUseCaseProvider.get();
  }

  public static void injectDialogLineUseCase(
      EcDialogDetailActivity instance, Provider<DialogLineUseCase> dialogLineUseCaseProvider) {
    instance.dialogLineUseCase = dialogLineUseCaseProvider.get();
  }
}
