package com.galteren.android.core.base.injection;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageModule_ProvideAndroidConfigSharedPreferenceFactory implements Factory<SharedPreferences> {
  private final StorageModule module;

  public StorageModule_ProvideAndroidConfigSharedPreferenceFactory(StorageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.provideAndroidConfigSharedPreference(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(StorageModule module) {
    return new StorageModule_ProvideAndroidConfigSharedPreferenceFactory(module);
  }
}
