/*
 * Builds EndScreenAdapter instances for Dagger. get() pulls a Context, a UserLevelUseCase and a
 * FeatureKnobUseCase from their providers and passes them to the adapter's constructor. It then
 * runs the members injector on that new object, so field and method injection happen after
 * construction. The factory holds providers rather than their values, so each get() asks them
 * again and builds a fresh adapter. create() is a static route to the same constructor.
 */
package com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic;

import android.content.Context;

import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.UserLevelUseCase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class EndScreenAdapter_Factory implements Factory<EndScreenAdapter> {
  private final MembersInjector<EndScreenAdapter> endScreenAdapterMembersInjector;

  private final Provider<Context> contextProvider;

  private final Provider<UserLevelUseCase> userLevelUseCaseProvider;

  private final Provider<FeatureKnobUseCase> featureKnobUseCaseProvider;

  public EndScreenAdapter_Factory(
      MembersInjector<EndScreenAdapter> endScreenAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<UserLevelUseCase> userLevelUseCaseProvider,
      Provider<FeatureKnobUseCase> featureKnobUseCaseProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is and only surfaces when get() uses it.
    assert endScreenAdapterMembersInjector != null;
    this.endScreenAdapterMembersInjector = endScreenAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert userLevelUseCaseProvider != null;
    this.userLevelUseCaseProvider = userLevelUseCaseProvider;
    assert featureKnobUseCaseProvider != null;
    this.featureKnobUseCaseProvider = featureKnobUseCaseProvider;
  }

  @Override
  public EndScreenAdapter get() {
    // The adapter must exist before injectMembers can fill its injected members, and injectMembers
    // hands back the same instance, which is returned.
    return MembersInjectors.injectMembers(
        endScreenAdapterMembersInjector,
        new EndScreenAdapter(
            contextProvider.get(), userLevelUseCaseProvider.get(), featureKnobUseCaseProvider.get()));
  }

  public static Factory<EndScreenAdapter> create(
      MembersInjector<EndScreenAdapter> endScreenAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<UserLevelUseCase> userLevelUseCaseProvider,
      Provider<FeatureKnobUseCase> featureKnobUseCaseProvider) {
    return new EndScreenAdapter_Factory(
        endScreenAdapterMembersInjector, contextProvider, userLevelUseCaseProvider, featureKnobUseCaseProvider);
  }
}
