/*
 * Sets the presenter field of a PointsExplanationFragment from a Provider. This is done either
 * through an instance made by create or through the static injectPresenter.
 */
package com.galteren.android.core.newarchitecture.presentation.xp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PointsExplanationFragment_MembersInjector implements MembersInjector<PointsExplanationFragment> {
  private final Provider<PointsExplanationContract.ActionListener> presenterProvider;

  public PointsExplanationFragment_MembersInjector(
      Provider<PointsExplanationContract.ActionListener> presenterProvider) {
    // Java assert runs only when assertions are enabled, so in a normal run a null provider is
    // stored and fails later at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PointsExplanationFragment> create(
      Provider<PointsExplanationContract.ActionListener> presenterProvider) {
    return new PointsExplanationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PointsExplanationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each injection receives a new presenter or a shared one depends on the provider's
    // scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      PointsExplanationFragment instance,
      Provider<PointsExplanationContract.ActionListener> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
