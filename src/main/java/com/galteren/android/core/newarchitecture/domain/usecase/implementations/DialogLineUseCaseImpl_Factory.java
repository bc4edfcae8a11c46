/*
 * Builds DialogLineUseCaseImpl for Dagger by holding one Provider per constructor dependency plus
 * a MembersInjector. The constructor and the static create method only store these inputs; get()
 * does the work, pulling one value from each of the seven providers, constructing the use case,
 * and then running member injection on the new object before returning it. Because construction
 * comes first, the use case's constructor cannot rely on anything the MembersInjector sets. The
 * factory keeps no instance of its own, so each get() call builds a new DialogLineUseCaseImpl.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.DialogLineRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.newarchitecture.domain.repository.WordsRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DialogLineUseCaseImpl_Factory implements Factory<DialogLineUseCaseImpl> {
  /**
   * Applied after construction to fill whatever injected members DialogLineUseCaseImpl declares
   * beyond its constructor arguments.
   */
  private final MembersInjector<DialogLineUseCaseImpl> dialogLineUseCaseImplMembersInjector;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  private final Provider<DialogLineRepository> dialogLineRepositoryProvider;

  private final Provider<WordsRepository> wordsRepositoryProvider;

  private final Provider<FeatureKnobUseCase> featureKnobUseCaseProvider;

  private final Provider<ThreadExecutorProvider> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public DialogLineUseCaseImpl_Factory(
      MembersInjector<DialogLineUseCaseImpl> dialogLineUseCaseImplMembersInjector,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<DialogLineRepository> dialogLineRepositoryProvider,
      Provider<WordsRepository> wordsRepositoryProvider,
      Provider<FeatureKnobUseCase> featureKnobUseCaseProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    // Java assert statements run only when assertions are enabled in the JVM; otherwise a null
    // provider is stored unchecked and only fails with a NullPointerException when get() calls it.
    assert dialogLineUseCaseImplMembersInjector != null;
    this.dialogLineUseCaseImplMembersInjector = dialogLineUseCaseImplMembersInjector;
    assert contentRepositoryProvider != null;
    this.contentRepositoryProvider = contentRepositoryProvider;
    assert progressRepositoryProvider != null;
    this.progressRepositoryProvider = progressRepositoryProvider;
    assert dialogLineRepositoryProvider != null;
    this.dialogLineRepositoryProvider = dialogLineRepositoryProvider;
    assert wordsRepositoryProvider != null;
    this.wordsRepositoryProvider = wordsRepositoryProvider;
    assert featureKnobUseCaseProvider != null;
    this.featureKnobUseCaseProvider = featureKnobUseCaseProvider;
    assert threadExecutorProvider != null;
    this.threadExecutorProvider = threadExecutorProvider;
    assert postExecutionThreadProvider != null;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public DialogLineUseCaseImpl get() {
    // The providers are queried in the order of the constructor's parameters, and that order must
    // keep matching the constructor signature. Whether each provider returns a shared or a fresh
    // dependency is decided by the provider, not here. injectMembers returns the same instance it
    // was given, now with its members injected.
    return MembersInjectors.injectMembers(
        dialogLineUseCaseImplMembersInjector,
        new DialogLineUseCaseImpl(
            contentRepositoryProvider.get(),
            progressRepositoryProvider.get(),
            dialogLineRepositoryProvider.get(),
            wordsRepositoryProvider.get(),
            featureKnobUseCaseProvider.get(),
            threadExecutorProvider.get(),
            postExecutionThreadProvider.get()));
  }

  /**
   * Does the same as the public constructor; Dagger wiring can call either.
   */
  public static Factory<DialogLineUseCaseImpl> create(
      MembersInjector<DialogLineUseCaseImpl> dialogLineUseCaseImplMembersInjector,
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<DialogLineRepository> dialogLineRepositoryProvider,
      Provider<WordsRepository> wordsRepositoryProvider,
      Provider<FeatureKnobUseCase> featureKnobUseCaseProvider,
      Provider<ThreadExecutorProvider> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new DialogLineUseCaseImpl_Factory(
        dialogLineUseCaseImplMembersInjector,
        contentRepositoryProvider,
        progressRepositoryProvider,
        dialogLineRepositoryProvider,
        wordsRepositoryProvider,
        featureKnobUseCaseProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
  }
}
