/*
 * Builds PointsExplanationPresenter instances for Dagger's Factory interface. It stores one
 * provider per constructor dependency. Each get() call pulls a value from every provider and
 * passes them on in formatter, repository, feature-knob order.
 */
package com.galteren.android.core.newarchitecture.presentation.xp;

import com.galteren.android.core.newarchitecture.domain.repository.ProgressRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DateTimeFormatterUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PointsExplanationPresenter_Factory implements Factory<PointsExplanationPresenter> {
  private final Provider<DateTimeFormatterUseCase> dateTimeFormatterUseCaseProvider;
  private final Provider<ProgressRepository> progressRepositoryProvider;
  private final Provider<FeatureKnobUseCase> featureKnobUseCaseProvider;

  public PointsExplanationPresenter_Factory(
      Provider<DateTimeFormatterUseCase> dateTimeFormatterUseCaseProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<FeatureKnobUseCase> featureKnobUseCaseProvider) {
    // These checks reject null providers only when Java assertions are enabled; otherwise a null
    // provider fails later, inside get().
    assert dateTimeFormatterUseCaseProvider != null;
    this.dateTimeFormatterUseCaseProvider = dateTimeFormatterUseCaseProvider;
    assert progressRepositoryProvider != null;
    this.progressRepositoryProvider = progressRepositoryProvider;
    assert featureKnobUseCaseProvider != null;
    this.featureKnobUseCaseProvider = featureKnobUseCaseProvider;
  }

  @Override
  public PointsExplanationPresenter get() {
    // Every call creates a new presenter, and whether its dependencies are shared depends on how
    // the providers themselves are scoped.
    return new PointsExplanationPresenter(
        dateTimeFormatterUseCaseProvider.get(),
        progressRepositoryProvider.get(),
        featureKnobUseCaseProvider.get());
  }

  /**
   * Static alternative to the constructor that returns the instance typed as the Factory
   * interface.
   */
  public static Factory<PointsExplanationPresenter> create(
      Provider<DateTimeFormatterUseCase> dateTimeFormatterUseCaseProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<FeatureKnobUseCase> featureKnobUseCaseProvider) {
    return new PointsExplanationPresenter_Factory(dateTimeFormatterUseCaseProvider, progressRepositoryProvider, featureKnobUseCaseProvider);
  }
}
