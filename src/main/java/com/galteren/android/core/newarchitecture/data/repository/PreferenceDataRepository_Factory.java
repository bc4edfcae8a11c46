package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.source.preference.AppPreferenceSource;
import com.galteren.android.core.newarchitecture.data.source.preference.UserPreferenceSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceDataRepository_Factory implements Factory<PreferenceDataRepository> {
  private final Provider<AppPreferenceSource> appPreferenceSourceProvider;

  private final Provider<UserPreferenceSource> userPreferenceSourceProvider;

  public PreferenceDataRepository_Factory(
      Provider<AppPreferenceSource> appPreferenceSourceProvider,
      Provider<UserPreferenceSource> userPreferenceSourceProvider) {
    assert appPreferenceSourceProvider != null;
    this.appPreferenceSourceProvider = appPreferenceSourceProvider;
    assert userPreferenceSourceProvider != null;
    this.userPreferenceSourceProvider = userPreferenceSourceProvider;
  }

  @Override
  public PreferenceDataRepository get() {
    return new PreferenceDataRepository(appPreferenceSourceProvider.get(), userPreferenceSourceProvider.get());
  }

  public static Factory<PreferenceDataRepository> create(
      Provider<AppPreferenceSource> appPreferenceSourceProvider,
      Provider<UserPreferenceSource> userPreferenceSourceProvider) {
    return new PreferenceDataRepository_Factory(appPreferenceSourceProvider, userPreferenceSourceProvider);
  }
}
