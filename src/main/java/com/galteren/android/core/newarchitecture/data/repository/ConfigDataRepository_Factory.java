package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.source.local.appinfo.AppInfo;
import com.galteren.android.core.newarchitecture.data.source.local.sharedpreference.SharedPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigDataRepository_Factory implements Factory<ConfigDataRepository> {
  private final Provider<SharedPreference> sharedPreferenceProvider;

  private final Provider<AppInfo> appInfoProvider;

  public ConfigDataRepository_Factory(
      Provider<SharedPreference> sharedPreferenceProvider,
      Provider<AppInfo> appInfoProvider) {
    assert sharedPreferenceProvider != null;
    this.sharedPreferenceProvider = sharedPreferenceProvider;
    assert appInfoProvider != null;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public ConfigDataRepository get() {
    return new ConfigDataRepository(sharedPreferenceProvider.get(), appInfoProvider.get());
  }

  public static Factory<ConfigDataRepository> create(
      Provider<SharedPreference> sharedPreferenceProvider,
      Provider<AppInfo> appInfoProvider) {
    return new ConfigDataRepository_Factory(sharedPreferenceProvider, appInfoProvider);
  }
}
