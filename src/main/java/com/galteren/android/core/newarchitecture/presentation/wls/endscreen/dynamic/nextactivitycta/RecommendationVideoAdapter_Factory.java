package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RecommendationVideoAdapter_Factory implements Factory<RecommendationVideoAdapter> {
  private final MembersInjector<RecommendationVideoAdapter> recommendationVideoAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  public RecommendationVideoAdapter_Factory(
      MembersInjector<RecommendationVideoAdapter> recommendationVideoAdapterMembersInjector,
      Provider<Context> contextProvider) {
    assert recommendationVideoAdapterMembersInjector != null;
    this.recommendationVideoAdapterMembersInjector = recommendationVideoAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecommendationVideoAdapter get() {
    return MembersInjectors.injectMembers(
        recommendationVideoAdapterMembersInjector,
        new RecommendationVideoAdapter(contextProvider.get()));
  }

  public static Factory<RecommendationVideoAdapter> create(
      MembersInjector<RecommendationVideoAdapter> recommendationVideoAdapterMembersInjector,
      Provider<Context> contextProvider) {
    return new RecommendationVideoAdapter_Factory(recommendationVideoAdapterMembersInjector, contextProvider);
  }
}
