/*
 * Builds UserLevel objects for Dagger. The get method constructs one from the preference and
 * account repository providers, then passes it to the members injector so that any injected fields
 * or methods are filled before it is returned. Each call yields a new instance.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;
import com.galteren.android.core.newarchitecture.domain.repository.PreferenceRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UserLevel_Factory implements Factory<UserLevel> {
  private final MembersInjector<UserLevel> userLevelMembersInjector;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  public UserLevel_Factory(
      MembersInjector<UserLevel> userLevelMembersInjector,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    // The null checks run only with assertions enabled; otherwise a null provider fails later, in
    // get.
    assert userLevelMembersInjector != null;
    this.userLevelMembersInjector = userLevelMembersInjector;
    assert preferenceRepositoryProvider != null;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    assert accountRepositoryProvider != null;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public UserLevel get() {
    // Construction has to come before member injection, because the injector works on an existing
    // object; injectMembers hands back the same UserLevel it was given.
    return MembersInjectors.injectMembers(
        userLevelMembersInjector,
        new UserLevel(preferenceRepositoryProvider.get(), accountRepositoryProvider.get()));
  }

  /**
   * Static form of the constructor, typed as Factory.
   */
  public static Factory<UserLevel> create(
      MembersInjector<UserLevel> userLevelMembersInjector,
      Provider<PreferenceRepository> preferenceRepositoryProvider,
      Provider<AccountRepository> accountRepositoryProvider) {
    return new UserLevel_Factory(
        userLevelMembersInjector, preferenceRepositoryProvider, accountRepositoryProvider);
  }
}
