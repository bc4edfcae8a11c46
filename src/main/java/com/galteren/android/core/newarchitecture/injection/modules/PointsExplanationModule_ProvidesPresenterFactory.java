/*
 * Wraps PointsExplanationModule.providesPresenter as a Dagger Factory for
 * PointsExplanationContract.ActionListener. The constructor stores the module and a presenter
 * provider. Each get() takes a presenter from that provider, lets the module return it as the
 * listener type, and throws on a null result.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.presentation.xp.PointsExplanationContract;
import com.galteren.android.core.newarchitecture.presentation.xp.PointsExplanationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PointsExplanationModule_ProvidesPresenterFactory implements Factory<PointsExplanationContract.ActionListener> {
  private final PointsExplanationModule module;

  private final Provider<PointsExplanationPresenter> pointsExplanationPresenterProvider;

  public PointsExplanationModule_ProvidesPresenterFactory(PointsExplanationModule module, Provider<PointsExplanationPresenter> pointsExplanationPresenterProvider) {  
    // Without JVM assertions enabled these checks do nothing, and a null argument shows up later
    // as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert pointsExplanationPresenterProvider != null;
    this.pointsExplanationPresenterProvider = pointsExplanationPresenterProvider;
  }

  @Override 
  public PointsExplanationContract.ActionListener get() {  
    // Repeated get() calls repeat the whole chain, because this class does no caching. Any
    // per-activity reuse relies on how the provider or this factory is held.
    return Preconditions.checkNotNull(
        module.providesPresenter(pointsExplanationPresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PointsExplanationContract.ActionListener> create(PointsExplanationModule module,   Provider<PointsExplanationPresenter> pointsExplanationPresenterProvider) {  
    return new PointsExplanationModule_ProvidesPresenterFactory(module, pointsExplanationPresenterProvider);
  }

}
