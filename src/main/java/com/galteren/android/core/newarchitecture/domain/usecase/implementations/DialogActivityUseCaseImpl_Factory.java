/*
 * Dagger Factory that builds DialogActivityUseCaseImpl from four providers, then runs a members
 * injector on the new instance. The static create method only wraps the constructor. get builds a
 * fresh object on each call, asking every provider for its value at that moment rather than at
 * construction.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DialogActivityUseCaseImpl_Factory implements Factory<DialogActivityUseCaseImpl> {
  /**
   * Applied to every instance that get builds, after its constructor has run.
   */
  private final MembersInjector<DialogActivityUseCaseImpl> dialogActivityUseCaseImplMembersInjector;

  /**
   * The providers are held rather than their values, so each get call can receive different
   * repository or executor objects if the providers return new ones.
   */
  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  private final Provider<ThreadExecutorProvider> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Each argument must be non-null. The asserts check this only when the JVM runs with assertions
   * enabled; otherwise a null is stored and only fails when get uses it.
   */
  public DialogActivityUseCaseImpl_Factory(
      MembersInjector<DialogActivityUseCaseImpl> dialogActivityUseCaseImplMembersInjector,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    assert dialogActivityUseCaseImplMembersInjector != null;
    this.dialogActivityUseCaseImplMembersInjector = dialogActivityUseCaseImplMembersInjector;
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
    assert progressRepositoryProvider != null;
    this.progressRepositoryProvider = progressRepositoryProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public DialogActivityUseCaseImpl get() {
    // Provider values are passed in the constructor's parameter order: content repository,
    // progress repository, thread executor provider, post-execution thread. injectMembers applies
    // the injector and returns the same instance.
    return MembersInjectors.injectMembers(
        dialogActivityUseCaseImplMembersInjector,
        new DialogActivityUseCaseImpl(
            contentRepositoryProvider.get(),
            progressRepositoryProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Equivalent to calling the constructor, but returns the Factory interface type so callers
   * depend only on the interface.
   */
  public static Factory<DialogActivityUseCaseImpl> create(
      MembersInjector<DialogActivityUseCaseImpl> dialogActivityUseCaseImplMembersInjector,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new DialogActivityUseCaseImpl_Factory(
        dialogActivityUseCaseImplMembersInjector,
        contentRepositoryProvider,
        progressRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
