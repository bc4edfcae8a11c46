package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.tools.NewRelic;
import com.galteren.android.core.newarchitecture.tools.contracts.Tracking;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides Tracking by getting a NewRelic instance from its provider and returning it through
 * ApplicationModule.provideNewRelicTool. A null result becomes a NullPointerException with the
 * given message.
 */
public final class ApplicationModule_ProvideNewRelicToolFactory implements Factory<Tracking> {
  private final ApplicationModule module;
  private final Provider<NewRelic> newRelicToolProvider;

  public ApplicationModule_ProvideNewRelicToolFactory(
      ApplicationModule module, Provider<NewRelic> newRelicToolProvider) {
    // These checks are effective only when assertions are enabled; otherwise a null argument fails
    // inside get().
    assert module != null;
    this.module = module;
    assert newRelicToolProvider != null;
    this.newRelicToolProvider = newRelicToolProvider;
  }

  /**
   * Nothing is cached, so every call runs the provider and the module method again.
   */
  @Override
  public Tracking get() {
    return Preconditions.checkNotNull(
        module.provideNewRelicTool(newRelicToolProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Tracking> create(
      ApplicationModule module, Provider<NewRelic> newRelicToolProvider) {
    return new ApplicationModule_ProvideNewRelicToolFactory(module, newRelicToolProvider);
  }
}
