/*
 * Lets Dagger build FeatureKnobValueRetriever from a Provider of AccountRepository; the
 * constructor and create only store the provider, and get() does the construction.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.domain.repository.AccountRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureKnobValueRetriever_Factory implements Factory<FeatureKnobValueRetriever> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  public FeatureKnobValueRetriever_Factory(
      Provider<AccountRepository> accountRepositoryProvider) {
    // Checked only when JVM assertions are enabled; otherwise a null provider surfaces as a
    // NullPointerException in get().
    assert accountRepositoryProvider != null;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public FeatureKnobValueRetriever get() {
    // Each call constructs a new retriever around whatever repository the provider returns at that
    // moment.
    return new FeatureKnobValueRetriever(accountRepositoryProvider.get());
  }

  public static Factory<FeatureKnobValueRetriever> create(
      Provider<AccountRepository> accountRepositoryProvider) {
    return new FeatureKnobValueRetriever_Factory(accountRepositoryProvider);
  }
}
