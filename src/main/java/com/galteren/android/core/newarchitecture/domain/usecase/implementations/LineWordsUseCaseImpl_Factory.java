/*
 * A Dagger Factory that produces LineWordsUseCaseImpl objects. It holds one Provider for each
 * constructor dependency plus a MembersInjector. Each get call pulls a fresh value from every
 * provider, constructs the use case with them, then runs member injection on the new object before
 * returning it. The factory keeps no built instance, so any scoping has to come from whoever wraps
 * it.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import com.galteren.android.core.newarchitecture.domain.executors.contracts.PostExecutionThread;
import com.galteren.android.core.newarchitecture.domain.executors.contracts.ThreadExecutorProvider;
import com.galteren.android.core.newarchitecture.domain.repository.ContentRepository;
import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.newarchitecture.domain.repository.WordsRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Implementation of {@link Factory<LineWordsUseCaseImpl>}
 * This factory will be required for Dependency injection.
 */

public final class LineWordsUseCaseImpl_Factory implements Factory<LineWordsUseCaseImpl> {
	/**
	 * Applied to every instance after construction, so injected fields and methods are set only
	 * once the constructor has run.
	 */
	private final MembersInjector<LineWordsUseCaseImpl> lineWordsUseCaseImplMembersInjector;
	/**
	 * Each of these providers supplies one constructor argument, and each is asked again on every
	 * get call.
	 */
	private final Provider<WordsRepository> wordsRepositoryProvider;
	private final Provider<ContentRepository> contentRepositoryProvider;
	private final Provider<ProgressRepository> progressRepositoryProvider;
	private final Provider<FeatureKnobUseCase> featureKnobUseCaseProvider;
	private final Provider<ThreadExecutorProvider> threadExecutorProvider;
	private final Provider<PostExecutionThread> postExecutionThreadProvider;

	/**
	 * The argument order matches the field order and, through get, the order of the
	 * LineWordsUseCaseImpl constructor parameters.
	 */
	public LineWordsUseCaseImpl_Factory(
			MembersInjector<LineWordsUseCaseImpl> membersInjector,
			Provider<WordsRepository> wordsRepositoryProvider,
			Provider<ContentRepository> contentRepositoryProvider,
			Provider<ProgressRepository> progressRepositoryProvider,
			Provider<FeatureKnobUseCase> featureKnobUseCaseProvider,
			Provider<ThreadExecutorProvider> threadExecutorProvider,
			Provider<PostExecutionThread> postExecutionThreadProvider
	) {
		// These asserts only run when the JVM has assertions enabled. Otherwise a null provider is
		// stored silently and shows up later as a NullPointerException in get.
		assert membersInjector != null;
		this.lineWordsUseCaseImplMembersInjector = membersInjector;
		assert wordsRepositoryProvider != null;
		this.wordsRepositoryProvider = wordsRepositoryProvider;
		assert contentRepositoryProvider != null;
		this.contentRepositoryProvider = contentRepositoryProvider;
		assert progressRepositoryProvider != null;
		this.progressRepositoryProvider = progressRepositoryProvider;
		assert featureKnobUseCaseProvider != null;
		this.featureKnobUseCaseProvider = featureKnobUseCaseProvider;
		assert threadExecutorProvider != null;
		this.threadExecutorProvider = threadExecutorProvider;
		assert postExecutionThreadProvider != null;
		this.postExecutionThreadProvider = postExecutionThreadProvider;
	}

	@Override
	public LineWordsUseCaseImpl get() {
		// The providers are called left to right, in the constructor's parameter order. The new
		// object is handed to injectMembers, and the same object comes back after field and method
		// injection, so callers never see a half-injected instance.
		return MembersInjectors.injectMembers(
				lineWordsUseCaseImplMembersInjector,
				new LineWordsUseCaseImpl(
						wordsRepositoryProvider.get(),
						contentRepositoryProvider.get(),
						progressRepositoryProvider.get(),
						featureKnobUseCaseProvider.get(),
						threadExecutorProvider.get(),
						postExecutionThreadProvider.get()
				)
		);
	}

	/**
	 * A static way to build the factory that only forwards every argument to the constructor, so
	 * the same null rules apply.
	 */
	public static Factory<LineWordsUseCaseImpl> create(
			MembersInjector<LineWordsUseCaseImpl> membersInjector,
			Provider<WordsRepository> wordsRepositoryProvider,
			Provider<ContentRepository> contentRepositoryProvider,
			Provider<ProgressRepository> progressRepositoryProvider,
			Provider<FeatureKnobUseCase> featureKnobUseCaseProvider,
			Provider<ThreadExecutorProvider> threadExecutorProvider,
			Provider<PostExecutionThread> postExecutionThreadProvider
	) {
		return new LineWordsUseCaseImpl_Factory(
				membersInjector,
				wordsRepositoryProvider,
				contentRepositoryProvider,
				progressRepositoryProvider,
				featureKnobUseCaseProvider,
				threadExecutorProvider,
				postExecutionThreadProvider
		);
	}

}
