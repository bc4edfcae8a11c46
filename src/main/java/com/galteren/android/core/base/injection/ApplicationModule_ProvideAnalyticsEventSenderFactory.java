package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.tools.GaEventSender;
import com.galteren.android.core.newarchitecture.tools.contracts.AnalyticsEventSender;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AnalyticsEventSender by asking the GaEventSender provider for an instance and returning
 * it through ApplicationModule.provideAnalyticsEventSender. A null result is rejected as a
 * NullPointerException, and create() builds the same object as the constructor.
 */
public final class ApplicationModule_ProvideAnalyticsEventSenderFactory
    implements Factory<AnalyticsEventSender> {
  private final ApplicationModule module;
  private final Provider<GaEventSender> senderProvider;

  public ApplicationModule_ProvideAnalyticsEventSenderFactory(
      ApplicationModule module, Provider<GaEventSender> senderProvider) {
    // A null module or provider is caught here only when assertions are enabled; otherwise it
    // fails later inside get().
    assert module != null;
    this.module = module;
    assert senderProvider != null;
    this.senderProvider = senderProvider;
  }

  /**
   * Caches nothing: every call asks the provider again and calls the module method again.
   */
  @Override
  public AnalyticsEventSender get() {
    return Preconditions.checkNotNull(
        module.provideAnalyticsEventSender(senderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsEventSender> create(
      ApplicationModule module, Provider<GaEventSender> senderProvider) {
    return new ApplicationModule_ProvideAnalyticsEventSenderFactory(module, senderProvider);
  }
}
