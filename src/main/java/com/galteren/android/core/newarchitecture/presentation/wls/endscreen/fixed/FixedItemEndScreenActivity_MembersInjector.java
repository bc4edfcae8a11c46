/*
 * Injects the two fields of FixedItemEndScreenActivity, its recommendation video adapter and its
 * presenter, through Dagger's MembersInjector. create wraps the two providers in an injector.
 * injectMembers then asks each provider for a value on every call and writes it straight into the
 * activity's fields. The two static methods set one field each from a provider passed in by the
 * caller.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed;

import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.RecommendationVideoAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FixedItemEndScreenActivity_MembersInjector
    implements MembersInjector<FixedItemEndScreenActivity> {
  private final Provider<RecommendationVideoAdapter> recommendationVideoAdapterProvider;

  private final Provider<FixedItemEndScreenContract.ActionListener> presenterProvider;

  public FixedItemEndScreenActivity_MembersInjector(
      Provider<RecommendationVideoAdapter> recommendationVideoAdapterProvider,
      Provider<FixedItemEndScreenContract.ActionListener> presenterProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, at get().
    assert recommendationVideoAdapterProvider != null;
    this.recommendationVideoAdapterProvider = recommendationVideoAdapterProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FixedItemEndScreenActivity> create(
      Provider<RecommendationVideoAdapter> recommendationVideoAdapterProvider,
      Provider<FixedItemEndScreenContract.ActionListener> presenterProvider) {
    return new FixedItemEndScreenActivity_MembersInjector(
        recommendationVideoAdapterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FixedItemEndScreenActivity instance) {
    // A null activity is rejected with a clear message before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked again on each call, so whether the activity gets a shared or a new
    // adapter depends on how the provider is scoped.
    instance.recommendationVideoAdapter = recommendationVideoAdapterProvider.get();
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, these single-field setters have no null check on instance.
   */
  public static void injectRecommendationVideoAdapter(
      FixedItemEndScreenActivity instance,
      Provider<RecommendationVideoAdapter> recommendationVideoAdapterProvider) {
    instance.recommendationVideoAdapter = recommendationVideoAdapterProvider.get();
  }

  public static void injectPresenter(
      FixedItemEndScreenActivity instance,
      Provider<FixedItemEndScreenContract.ActionListener> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
