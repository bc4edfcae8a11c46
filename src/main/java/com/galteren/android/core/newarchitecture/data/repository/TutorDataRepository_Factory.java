/*
 * Builds TutorDataRepository instances for the injector. Each get call pulls a cloud store and a
 * cache store from their providers, passes them to the constructor, and then runs the members
 * injector on the new object before returning it.
 */
package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.store.contract.CacheTutorSessionDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudTutorSessionDataStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TutorDataRepository_Factory implements Factory<TutorDataRepository> {
  private final MembersInjector<TutorDataRepository>
      tutorDataRepositoryMembersInjector;

  private final Provider<CloudTutorSessionDataStore> cloudTutorSessionDataStoreProvider;

  private final Provider<CacheTutorSessionDataStore> cacheTutorSessionDataStoreProvider;

  public TutorDataRepository_Factory(
      MembersInjector<TutorDataRepository> tutorDataRepositoryMembersInjector,
      Provider<CloudTutorSessionDataStore> cloudTutorSessionDataStoreProvider,
      Provider<CacheTutorSessionDataStore> cacheTutorSessionDataStoreProvider) {
    // These asserts reject nulls only when the JVM runs with assertions enabled. Otherwise a null
    // is stored and surfaces later, when get dereferences it.
    assert tutorDataRepositoryMembersInjector != null;
    this.tutorDataRepositoryMembersInjector = tutorDataRepositoryMembersInjector;
    assert cloudTutorSessionDataStoreProvider != null;
    this.cloudTutorSessionDataStoreProvider = cloudTutorSessionDataStoreProvider;
    assert cacheTutorSessionDataStoreProvider != null;
    this.cacheTutorSessionDataStoreProvider = cacheTutorSessionDataStoreProvider;
  }

  @Override
  public TutorDataRepository get() {
    // The providers are asked again on every call, so whether the stores are shared depends on how
    // they are scoped. injectMembers returns the same instance after filling it.
    return MembersInjectors.injectMembers(
        tutorDataRepositoryMembersInjector,
        new TutorDataRepository(
            cloudTutorSessionDataStoreProvider.get(), cacheTutorSessionDataStoreProvider.get()));
  }

  /**
   * A static entry point that forwards its three arguments to the constructor, including its null
   * asserts.
   */
  public static Factory<TutorDataRepository> create(
      MembersInjector<TutorDataRepository> tutorDataRepositoryMembersInjector,
      Provider<CloudTutorSessionDataStore> cloudTutorSessionDataStoreProvider,
      Provider<CacheTutorSessionDataStore> cacheTutorSessionDataStoreProvider) {
    return new TutorDataRepository_Factory(
        tutorDataRepositoryMembersInjector,
        cloudTutorSessionDataStoreProvider,
        cacheTutorSessionDataStoreProvider);
  }
}
