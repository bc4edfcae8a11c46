/*
 * Creates DBRecommendationStore instances for Dagger, taking the Context from its provider at each
 * get() rather than at construction, so every get() yields a separately built store. create wraps
 * a provider in a new factory.
 */
package com.galteren.android.core.newarchitecture.data.store.cache;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DBRecommendationStore_Factory implements Factory<DBRecommendationStore> {
  private final Provider<Context> contextProvider;

  public DBRecommendationStore_Factory(Provider<Context> contextProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DBRecommendationStore get() {  
    return new DBRecommendationStore(contextProvider.get());
  }

  public static Factory<DBRecommendationStore> create(Provider<Context> contextProvider) {  
    return new DBRecommendationStore_Factory(contextProvider);
  }
}
