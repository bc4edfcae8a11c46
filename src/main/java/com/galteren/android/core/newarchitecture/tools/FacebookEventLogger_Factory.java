/*
 * Supplies FacebookEventLogger instances by pulling each of the four constructor dependencies from
 * its own provider at get time. Because only providers are stored, each dependency is resolved
 * again on every get call. Each call also builds a new logger, and this class keeps no instance
 * between calls.
 */
package com.galteren.android.core.newarchitecture.tools;

import android.content.Context;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.ConfigRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacebookEventLogger_Factory implements Factory<FacebookEventLogger> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  private final Provider<ThreadExecutorProvider> threadExecutorProvider;

  public FacebookEventLogger_Factory(
      Provider<Context> contextProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider) {
    // Each assert runs only with JVM assertions enabled; without them, a null provider is stored
    // and fails on the first get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert configRepositoryProvider != null;
    this.configRepositoryProvider = configRepositoryProvider;
    assert progressRepositoryProvider != null;
    this.progressRepositoryProvider = progressRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
  }

  @Override
  public FacebookEventLogger get() {
    // The provider order must match the FacebookEventLogger constructor parameters: context,
    // config, progress, then thread executor.
    return new FacebookEventLogger(
        contextProvider.get(),
        configRepositoryProvider.get(),
        progressRepositoryProvider.get(),
        threadExecutorProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor, returned as the Factory interface.
   */
  public static Factory<FacebookEventLogger> create(
      Provider<Context> contextProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider) {
    return new FacebookEventLogger_Factory(
        contextProvider,
        configRepositoryProvider,
        progressRepositoryProvider,
        threadExecutorProvider);
  }
}
