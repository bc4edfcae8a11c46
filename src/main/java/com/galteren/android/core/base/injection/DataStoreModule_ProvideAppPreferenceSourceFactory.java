/*
 * Supplies AppPreferenceSource on demand by taking an EcAppPreferenceSource from its provider and
 * passing it through DataStoreModule.provideAppPreferenceSource.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.source.preference.AppPreferenceSource;
import com.galteren.android.core.newarchitecture.data.source.preference.EcAppPreferenceSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideAppPreferenceSourceFactory implements Factory<AppPreferenceSource> {
  private final DataStoreModule module;
  private final Provider<EcAppPreferenceSource> ecAppPreferenceSourceProvider;

  public DataStoreModule_ProvideAppPreferenceSourceFactory(DataStoreModule module,
      Provider<EcAppPreferenceSource> ecAppPreferenceSourceProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null module or provider
    // is stored here and fails later as a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert ecAppPreferenceSourceProvider != null;
    this.ecAppPreferenceSourceProvider = ecAppPreferenceSourceProvider;
  }

  @Override
  public AppPreferenceSource get() {
    // Nothing is cached here: each call asks the provider again and re-runs the module method, and
    // a null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAppPreferenceSource(ecAppPreferenceSourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppPreferenceSource> create(DataStoreModule module,
      Provider<EcAppPreferenceSource> ecAppPreferenceSourceProvider) {
    return new DataStoreModule_ProvideAppPreferenceSourceFactory(module, ecAppPreferenceSourceProvider);
  }
}
