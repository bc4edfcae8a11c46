/*
 * Builds AppSharedPreferences for injection in two steps: it constructs the object with the
 * SharedPreferences from the provider, then passes it through the members injector before
 * returning it. The static create method only forwards both arguments to the constructor.
 */
package com.galteren.android.core.newarchitecture.data.source.local.sharedpreference;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class AppSharedPreferences_Factory implements Factory<AppSharedPreferences> {
  private final MembersInjector<AppSharedPreferences> appSharedPreferencesMembersInjector;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppSharedPreferences_Factory(
      MembersInjector<AppSharedPreferences> appSharedPreferencesMembersInjector,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    // These are plain Java asserts, so the null checks run only when assertions are enabled and
    // are skipped otherwise.
    assert appSharedPreferencesMembersInjector != null;
    this.appSharedPreferencesMembersInjector = appSharedPreferencesMembersInjector;
    assert sharedPreferencesProvider != null;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AppSharedPreferences get() {
    // injectMembers applies any field or method injection the injector defines to the new instance
    // and then returns that same instance.
    return MembersInjectors.injectMembers(
        appSharedPreferencesMembersInjector,
        new AppSharedPreferences(sharedPreferencesProvider.get()));
  }

  public static Factory<AppSharedPreferences> create(
      MembersInjector<AppSharedPreferences> appSharedPreferencesMembersInjector,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppSharedPreferences_Factory(
        appSharedPreferencesMembersInjector, sharedPreferencesProvider);
  }
}
