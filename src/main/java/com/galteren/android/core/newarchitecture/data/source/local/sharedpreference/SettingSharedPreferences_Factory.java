/*
 * Produces SettingSharedPreferences for injection. get() fetches a SharedPreferences from its
 * provider, builds the wrapper, runs the members injector on it and returns the result. create
 * simply forwards both dependencies to the constructor.
 */
package com.galteren.android.core.newarchitecture.data.source.local.sharedpreference;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SettingSharedPreferences_Factory implements Factory<SettingSharedPreferences> {
  private final MembersInjector<SettingSharedPreferences> settingSharedPreferencesMembersInjector;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public SettingSharedPreferences_Factory(
      MembersInjector<SettingSharedPreferences> settingSharedPreferencesMembersInjector,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These null checks rely on Java assert, so they are active only when assertions are enabled.
    assert settingSharedPreferencesMembersInjector != null;
    this.settingSharedPreferencesMembersInjector = settingSharedPreferencesMembersInjector;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public SettingSharedPreferences get() {
    // A new instance is built on every get(); the factory itself keeps no cached instance.
    return MembersInjectors.injectMembers(
        settingSharedPreferencesMembersInjector,
        new SettingSharedPreferences(sharedPreferencesProvider.get()));
  }

  public static Factory<SettingSharedPreferences> create(
      MembersInjector<SettingSharedPreferences> settingSharedPreferencesMembersInjector,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new SettingSharedPreferences_Factory(
        settingSharedPreferencesMembersInjector, sharedPreferencesProvider);
  }
}
