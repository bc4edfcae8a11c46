/*
 * Supplies ThreadExecutorProvider. get() fetches a SchedulerProvider from the injected provider
 * and returns it through ApplicationModule.provideThreadExecutorProvider, which passes it back
 * unchanged, so a NullPointerException from the null check means the provider itself returned
 * null.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.domain.executors.SchedulerProvider;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideThreadExecutorProviderFactory
    implements Factory<ThreadExecutorProvider> {
  private final ApplicationModule module;
  /**
   * A Provider wrapping SchedulerProvider, whose get() is called on every request instead of once
   * at construction.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  public ApplicationModule_ProvideThreadExecutorProviderFactory(
      ApplicationModule module, Provider<SchedulerProvider> schedulerProvider) {
    // These checks are skipped unless assertions are enabled, in which case a null argument fails
    // later inside get().
    assert module != null;
    this.module = module;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ThreadExecutorProvider get() {
    return Preconditions.checkNotNull(
        module.provideThreadExecutorProvider(schedulerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ThreadExecutorProvider> create(
      ApplicationModule module, Provider<SchedulerProvider> schedulerProvider) {
    return new ApplicationModule_ProvideThreadExecutorProviderFactory(module, schedulerProvider);
  }
}
