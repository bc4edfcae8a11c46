package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.tools.FacebookEventLogger;
import com.galteren.android.core.newarchitecture.tools.contracts.EventLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies EventLogger. get() obtains a FacebookEventLogger from the provider and returns it via
 * ApplicationModule.provideFacebookTool, rejecting a null result with a NullPointerException;
 * create() is a static shortcut for the constructor.
 */
public final class ApplicationModule_ProvideFacebookToolFactory implements Factory<EventLogger> {
  private final ApplicationModule module;
  private final Provider<FacebookEventLogger> facebookEventLoggerProvider;

  public ApplicationModule_ProvideFacebookToolFactory(
      ApplicationModule module, Provider<FacebookEventLogger> facebookEventLoggerProvider) {
    // These asserts check the arguments only when assertions are enabled at run time; otherwise a
    // null argument shows up as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert facebookEventLoggerProvider != null;
    this.facebookEventLoggerProvider = facebookEventLoggerProvider;
  }

  /**
   * Holds no instance of its own, so each call repeats the provider lookup and the module call.
   */
  @Override
  public EventLogger get() {
    return Preconditions.checkNotNull(
        module.provideFacebookTool(facebookEventLoggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventLogger> create(
      ApplicationModule module, Provider<FacebookEventLogger> facebookEventLoggerProvider) {
    return new ApplicationModule_ProvideFacebookToolFactory(module, facebookEventLoggerProvider);
  }
}
