/*
 * Dagger factory that builds a brand-new SchedulerProvider on every get call. Each call pulls a
 * ThreadExecutor from the injected provider. The static create method is the usual way to wrap a
 * provider into this factory.
 */
package com.galteren.android.core.newarchitecture.domain.executors;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchedulerProvider_Factory implements Factory<SchedulerProvider> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  public SchedulerProvider_Factory(Provider<ThreadExecutor> threadExecutorProvider) {
    // This check only runs when JVM assertions are enabled. Otherwise a null provider is accepted
    // and fails later inside get.
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
  }

  @Override
  public SchedulerProvider get() {
    // Nothing is cached, so two calls give two instances, each built around whatever the provider
    // returns at that moment.
    return new SchedulerProvider(threadExecutorProvider.get());
  }

  public static Factory<SchedulerProvider> create(Provider<ThreadExecutor> threadExecutorProvider) {
    return new SchedulerProvider_Factory(threadExecutorProvider);
  }
}
