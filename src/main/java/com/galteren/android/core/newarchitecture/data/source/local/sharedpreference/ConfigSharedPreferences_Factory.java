/*
 * Supplies ConfigSharedPreferences to the injector. Each get() asks the provider for a
 * SharedPreferences, constructs the wrapper with it, runs the members injector over the new object
 * and returns it. create is a static shortcut to the constructor.
 */
package com.galteren.android.core.newarchitecture.data.source.local.sharedpreference;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ConfigSharedPreferences_Factory implements Factory<ConfigSharedPreferences> {
  private final MembersInjector<ConfigSharedPreferences> configSharedPreferencesMembersInjector;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public ConfigSharedPreferences_Factory(
      MembersInjector<ConfigSharedPreferences> configSharedPreferencesMembersInjector,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These asserts fire only when the JVM runs with assertions enabled; otherwise null arguments
    // are stored as they are.
    assert configSharedPreferencesMembersInjector != null;
    this.configSharedPreferencesMembersInjector = configSharedPreferencesMembersInjector;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public ConfigSharedPreferences get() {
    // Construction comes before member injection, so injected members are applied to an instance
    // whose preferences field is already set. A fresh instance results from every call.
    return MembersInjectors.injectMembers(
        configSharedPreferencesMembersInjector,
        new ConfigSharedPreferences(sharedPreferencesProvider.get()));
  }

  public static Factory<ConfigSharedPreferences> create(
      MembersInjector<ConfigSharedPreferences> configSharedPreferencesMembersInjector,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new ConfigSharedPreferences_Factory(
        configSharedPreferencesMembersInjector, sharedPreferencesProvider);
  }
}
