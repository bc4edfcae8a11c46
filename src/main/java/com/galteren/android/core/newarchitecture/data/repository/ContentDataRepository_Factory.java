package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.store.contract.CacheCourseDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheDialogDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheGoalDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudCourseDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudDialogDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudGoalDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentDataRepository_Factory implements Factory<ContentDataRepository> {
  private final Provider<CacheDialogDataStore> cacheDialogDataStoreProvider;

  private final Provider<CloudDialogDataStore> cloudDialogDataStoreProvider;

  private final Provider<CacheCourseDataStore> cacheCourseDataStoreProvider;

  private final Provider<CloudCourseDataStore> cloudCourseDataStoreProvider;

  private final Provider<CacheGoalDataStore> cacheGoalDataStoreProvider;

  private final Provider<CloudGoalDataStore> cloudGoalDataStoreProvider;

  public ContentDataRepository_Factory(
      Provider<CacheDialogDataStore> cacheDialogDataStoreProvider,
      Provider<CloudDialogDataStore> cloudDialogDataStoreProvider,
      Provider<CacheCourseDataStore> cacheCourseDataStoreProvider,
      Provider<CloudCourseDataStore> cloudCourseDataStoreProvider,
      Provider<CacheGoalDataStore> cacheGoalDataStoreProvider,
      Provider<CloudGoalDataStore> cloudGoalDataStoreProvider) {
    assert cacheDialogDataStoreProvider != null;
    this.cacheDialogDataStoreProvider = cacheDialogDataStoreProvider;
    assert cloudDialogDataStoreProvider != null;
    this.cloudDialogDataStoreProvider = cloudDialogDataStoreProvider;
    assert cacheCourseDataStoreProvider != null;
    this.cacheCourseDataStoreProvider = cacheCourseDataStoreProvider;
    assert cloudCourseDataStoreProvider != null;
    this.cloudCourseDataStoreProvider = cloudCourseDataStoreProvider;
    assert cacheGoalDataStoreProvider != null;
    this.cacheGoalDataStoreProvider = cacheGoalDataStoreProvider;
    assert cloudGoalDataStoreProvider != null;
    this.cloudGoalDataStoreProvider = cloudGoalDataStoreProvider;
  }

  @Override
  public ContentDataRepository get() {
    return new ContentDataRepository(cacheDialogDataStoreProvider.get(), cloudDialogDataStoreProvider.get(), cacheCourseDataStoreProvider.get(), cloudCourseDataStoreProvider.get(), cacheGoalDataStoreProvider.get(), cloudGoalDataStoreProvider.get());
  }

  public static Factory<ContentDataRepository> create(
      Provider<CacheDialogDataStore> cacheDialogDataStoreProvider,
      Provider<CloudDialogDataStore> cloudDialogDataStoreProvider,
      Provider<CacheCourseDataStore> cacheCourseDataStoreProvider,
      Provider<CloudCourseDataStore> cloudCourseDataStoreProvider,
      Provider<CacheGoalDataStore> cacheGoalDataStoreProvider,
      Provider<CloudGoalDataStore> cloudGoalDataStoreProvider) {
    return new ContentDataRepository_Factory(cacheDialogDataStoreProvider, cloudDialogDataStoreProvider, cacheCourseDataStoreProvider, cloudCourseDataStoreProvider, cacheGoalDataStoreProvider, cloudGoalDataStoreProvider);
  }
}
