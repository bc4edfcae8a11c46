/*
 * Fills the presenter, tracking and start-screen view fields of a WordLineSelectionFragment from
 * three Dagger providers. injectMembers sets all three in one call, while each static inject
 * method sets a single field from the provider passed to it. Each field receives whatever its
 * provider's get() returns at that moment, so injecting the same fragment again replaces all three
 * references.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.startscreen;

import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.StartScreenSelectionContract;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.WordLineSelectionContract;
import com.galteren.android.core.newarchitecture.tools.contracts.Tracking;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field; the fragment's fields are package-visible so they can be
 * assigned directly here.
 */
public final class WordLineSelectionFragment_MembersInjector implements MembersInjector<WordLineSelectionFragment> {
  private final Provider<WordLineSelectionContract.ActionListener> presenterProvider;

  private final Provider<Tracking> trackingProvider;

  private final Provider<StartScreenSelectionContract.View> startScreenViewProvider;

  public WordLineSelectionFragment_MembersInjector(
      Provider<WordLineSelectionContract.ActionListener> presenterProvider,
      Provider<Tracking> trackingProvider,
      Provider<StartScreenSelectionContract.View> startScreenViewProvider) {
    // The asserts only run when Java assertions are enabled, so with them off a null provider is
    // stored and fails later at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert trackingProvider != null;
    this.trackingProvider = trackingProvider;
    assert startScreenViewProvider != null;
    this.startScreenViewProvider = startScreenViewProvider;
  }

  public static MembersInjector<WordLineSelectionFragment> create(
      Provider<WordLineSelectionContract.ActionListener> presenterProvider,
      Provider<Tracking> trackingProvider,
      Provider<StartScreenSelectionContract.View> startScreenViewProvider) {
    return new WordLineSelectionFragment_MembersInjector(
        presenterProvider, trackingProvider, startScreenViewProvider);
  }

  /**
   * Rejects a null fragment up front with a NullPointerException, instead of failing partway
   * through the field assignments.
   */
  @Override
  public void injectMembers(WordLineSelectionFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.tracking = trackingProvider.get();
    instance.startScreenView = startScreenViewProvider.get();
  }

  /**
   * Takes the provider as an argument rather than using a stored field, so it needs no injector
   * instance.
   */
  public static void injectPresenter(
      WordLineSelectionFragment instance,
      Provider<WordLineSelectionContract.ActionListener> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectTracking(
      WordLineSelectionFragment instance, Provider<Tracking> trackingProvider) {
    instance.tracking = trackingProvider.get();
  }

  public static void injectStartScreenView(
      WordLineSelectionFragment instance,
      Provider<StartScreenSelectionContract.View> startScreenViewProvider) {
    instance.startScreenView = startScreenViewProvider.get();
  }
}
