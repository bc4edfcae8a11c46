package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.tools.CrashlyticsReporter;
import com.galteren.android.core.newarchitecture.tools.contracts.CrashReport;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the CrashReport binding. get() draws a CrashlyticsReporter from its provider, routes
 * it through ApplicationModule.provideCrashlyticsTool, and turns a null result into a
 * NullPointerException carrying the message shown. That module method returns its argument
 * unchanged, so a null here means the provider yielded null.
 */
public final class ApplicationModule_ProvideCrashlyticsToolFactory implements Factory<CrashReport> {
  private final ApplicationModule module;
  private final Provider<CrashlyticsReporter> crashlyticsReporterProvider;

  public ApplicationModule_ProvideCrashlyticsToolFactory(
      ApplicationModule module, Provider<CrashlyticsReporter> crashlyticsReporterProvider) {
    // Without enabled assertions these checks are skipped, and a null argument fails later inside
    // get().
    assert module != null;
    this.module = module;
    assert crashlyticsReporterProvider != null;
    this.crashlyticsReporterProvider = crashlyticsReporterProvider;
  }

  @Override
  public CrashReport get() {
    return Preconditions.checkNotNull(
        module.provideCrashlyticsTool(crashlyticsReporterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CrashReport> create(
      ApplicationModule module, Provider<CrashlyticsReporter> crashlyticsReporterProvider) {
    return new ApplicationModule_ProvideCrashlyticsToolFactory(module, crashlyticsReporterProvider);
  }
}
