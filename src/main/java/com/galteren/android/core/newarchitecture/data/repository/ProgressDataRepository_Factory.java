package com.galteren.android.core.newarchitecture.data.repository;

import com.galteren.android.core.newarchitecture.data.store.contract.CacheActivityDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheContentAccessDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheCourseDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheDialogDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheExperiencePointDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CacheRecommendationDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.ClassDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudActivityDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudContentAccessDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudCourseDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudDialogDataStore;
import com.galteren.android.core.newarchitecture.data.store.contract.CloudExperiencePointDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProgressDataRepository_Factory implements Factory<ProgressDataRepository> {
  private final Provider<CloudExperiencePointDataStore> cloudExperiencePointDataStoreProvider;

  private final Provider<CacheExperiencePointDataStore> cacheExperiencePointDataStoreProvider;

  private final Provider<CloudDialogDataStore> cloudDialogDataStoreProvider;

  private final Provider<CacheDialogDataStore> cacheDialogDataStoreProvider;

  private final Provider<CacheRecommendationDataStore> cacheRecommendationDataStoreProvider;

  private final Provider<CloudCourseDataStore> cloudCourseDataStoreProvider;

  private final Provider<CacheCourseDataStore> cacheCourseDataStoreProvider;

  private final Provider<ClassDataStore> classDataStoreProvider;

  private final Provider<CacheActivityDataStore> cacheActivityDataStoreProvider;

  private final Provider<CloudActivityDataStore> cloudActivityDataStoreProvider;

  private final Provider<CacheContentAccessDataStore> cacheContentAccessDataStoreProvider;

  private final Provider<CloudContentAccessDataStore> cloudContentAccessDataStoreProvider;

  public ProgressDataRepository_Factory(
      Provider<CloudExperiencePointDataStore> cloudExperiencePointDataStoreProvider,
      Provider<CacheExperiencePointDataStore> cacheExperiencePointDataStoreProvider,
      Provider<CloudDialogDataStore> cloudDialogDataStoreProvider,
      Provider<CacheDialogDataStore> cacheDialogDataStoreProvider,
      Provider<CacheRecommendationDataStore> cacheRecommendationDataStoreProvider,
      Provider<CloudCourseDataStore> cloudCourseDataStoreProvider,
      Provider<CacheCourseDataStore> cacheCourseDataStoreProvider,
      Provider<ClassDataStore> classDataStoreProvider,
      Provider<CacheActivityDataStore> cacheActivityDataStoreProvider,
      Provider<CloudActivityDataStore> cloudActivityDataStoreProvider,
      Provider<CacheContentAccessDataStore> cacheContentAccessDataStoreProvider,
      Provider<CloudContentAccessDataStore> cloudContentAccessDataStoreProvider) {
    assert cloudExperiencePointDataStoreProvider != null;
    this.cloudExperiencePointDataStoreProvider = cloudExperiencePointDataStoreProvider;
    assert cacheExperiencePointDataStoreProvider != null;
    this.cacheExperiencePointDataStoreProvider = cacheExperiencePointDataStoreProvider;
    assert cloudDialogDataStoreProvider != null;
    this.cloudDialogDataStoreProvider = cloudDialogDataStoreProvider;
    assert cacheDialogDataStoreProvider != null;
    this.cacheDialogDataStoreProvider = cacheDialogDataStoreProvider;
    assert cacheRecommendationDataStoreProvider != null;
    this.cacheRecommendationDataStoreProvider = cacheRecommendationDataStoreProvider;
    assert cloudCourseDataStoreProvider != null;
    this.cloudCourseDataStoreProvider = cloudCourseDataStoreProvider;
    assert cacheCourseDataStoreProvider != null;
    this.cacheCourseDataStoreProvider = cacheCourseDataStoreProvider;
    assert classDataStoreProvider != null;
    this.classDataStoreProvider = classDataStoreProvider;
    assert cacheActivityDataStoreProvider != null;
    this.cacheActivityDataStoreProvider = cacheActivityDataStoreProvider;
    assert cloudActivityDataStoreProvider != null;
    this.cloudActivityDataStoreProvider = cloudActivityDataStoreProvider;
    assert cacheContentAccessDataStoreProvider != null;
    this.cacheContentAccessDataStoreProvider = cacheContentAccessDataStoreProvider;
    assert cloudContentAccessDataStoreProvider != null;
    this.cloudContentAccessDataStoreProvider = cloudContentAccessDataStoreProvider;
  }

  @Override
  public ProgressDataRepository get() {
    return new ProgressDataRepository(cloudExperiencePointDataStoreProvider.get(), cacheExperiencePointDataStoreProvider.get(), cloudDialogDataStoreProvider.get(), cacheDialogDataStoreProvider.get(), cacheRecommendationDataStoreProvider.get(), cloudCourseDataStoreProvider.get(), cacheCourseDataStoreProvider.get(), classDataStoreProvider.get(), cacheActivityDataStoreProvider.get(), cloudActivityDataStoreProvider.get(), cacheContentAccessDataStoreProvider.get(), cloudContentAccessDataStoreProvider.get());
  }

  public static Factory<ProgressDataRepository> create(
      Provider<CloudExperiencePointDataStore> cloudExperiencePointDataStoreProvider,
      Provider<CacheExperiencePointDataStore> cacheExperiencePointDataStoreProvider,
      Provider<CloudDialogDataStore> cloudDialogDataStoreProvider,
      Provider<CacheDialogDataStore> cacheDialogDataStoreProvider,
      Provider<CacheRecommendationDataStore> cacheRecommendationDataStoreProvider,
      Provider<CloudCourseDataStore> cloudCourseDataStoreProvider,
      Provider<CacheCourseDataStore> cacheCourseDataStoreProvider,
      Provider<ClassDataStore> classDataStoreProvider,
      Provider<CacheActivityDataStore> cacheActivityDataStoreProvider,
      Provider<CloudActivityDataStore> cloudActivityDataStoreProvider,
      Provider<CacheContentAccessDataStore> cacheContentAccessDataStoreProvider,
      Provider<CloudContentAccessDataStore> cloudContentAccessDataStoreProvider) {
    return new ProgressDataRepository_Factory(cloudExperiencePointDataStoreProvider, cacheExperiencePointDataStoreProvider, cloudDialogDataStoreProvider, cacheDialogDataStoreProvider, cacheRecommendationDataStoreProvider, cloudCourseDataStoreProvider, cacheCourseDataStoreProvider, classDataStoreProvider, cacheActivityDataStoreProvider, cloudActivityDataStoreProvider, cacheContentAccessDataStoreProvider, cloudContentAccessDataStoreProvider);
  }
}
