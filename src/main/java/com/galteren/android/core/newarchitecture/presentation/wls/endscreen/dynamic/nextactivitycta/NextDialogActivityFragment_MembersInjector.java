/*
 * Dagger members injector that fills the fragment's presenter and recommendationVideoAdapter
 * fields from two providers. injectMembers sets both fields with one get() per provider, and the
 * two static inject methods each set a single field the same way. Whether get() hands back a
 * shared or a fresh object is up to each provider.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NextDialogActivityFragment_MembersInjector implements MembersInjector<NextDialogActivityFragment> {
  private final Provider<NextDialogActivityContract.ActionListener> presenterProvider;

  private final Provider<RecommendationVideoAdapter> recommendationVideoAdapterProvider;

  public NextDialogActivityFragment_MembersInjector(
      Provider<NextDialogActivityContract.ActionListener> presenterProvider,
      Provider<RecommendationVideoAdapter> recommendationVideoAdapterProvider) {
    // These null checks run only when Java assertions are enabled; otherwise the providers are
    // stored unchecked.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert recommendationVideoAdapterProvider != null;
    this.recommendationVideoAdapterProvider = recommendationVideoAdapterProvider;
  }

  public static MembersInjector<NextDialogActivityFragment> create(
      Provider<NextDialogActivityContract.ActionListener> presenterProvider,
      Provider<RecommendationVideoAdapter> recommendationVideoAdapterProvider) {
      return new NextDialogActivityFragment_MembersInjector(
          presenterProvider, recommendationVideoAdapterProvider);
  }

  @Override
  public void injectMembers(NextDialogActivityFragment instance) {
    // A null fragment is rejected with NullPointerException before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.recommendationVideoAdapter = recommendationVideoAdapterProvider.get();
  }

  public static void injectPresenter(NextDialogActivityFragment instance,
      Provider<NextDialogActivityContract.ActionListener> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectRecommendationVideoAdapter(NextDialogActivityFragment instance,
      Provider<RecommendationVideoAdapter> recommendationVideoAdapterProvider) {
    instance.recommendationVideoAdapter = recommendationVideoAdapterProvider.get();
  }
}
