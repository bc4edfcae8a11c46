package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EndScreenActivity_MembersInjector implements MembersInjector<EndScreenActivity> {
  private final Provider<EndScreenContract.ActionListener> presenterProvider;

  private final Provider<EndScreenAdapter> endScreenAdapterProvider;

  public EndScreenActivity_MembersInjector(
      Provider<EndScreenContract.ActionListener> presenterProvider,
      Provider<EndScreenAdapter> endScreenAdapterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert endScreenAdapterProvider != null;
    this.endScreenAdapterProvider = endScreenAdapterProvider;
  }

  public static MembersInjector<EndScreenActivity> create(
      Provider<EndScreenContract.ActionListener> presenterProvider,
      Provider<EndScreenAdapter> endScreenAdapterProvider) {
    return new EndScreenActivity_MembersInjector(presenterProvider, endScreenAdapterProvider);
  }

  @Override
  public void injectMembers(EndScreenActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.endScreenAdapter = endScreenAdapterProvider.get();
  }

  public static void injectPresenter(
      EndScreenActivity instance, Provider<EndScreenContract.ActionListener> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectEndScreenAdapter(
      EndScreenActivity instance, Provider<EndScreenAdapter> endScreenAdapterProvider) {
    instance.endScreenAdapter = endScreenAdapterProvider.get();
  }
}
