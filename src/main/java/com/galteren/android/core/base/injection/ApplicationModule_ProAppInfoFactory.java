/*
 * Produces the AppInfo binding on request. get() takes an EcAppInfo from the injected provider,
 * passes it through ApplicationModule.proAppInfo, and throws NullPointerException with the given
 * message if the result is null.
 */
package com.galteren.android.core.base.injection;

import com.galteren.android.core.newarchitecture.data.source.local.appinfo.AppInfo;
import com.galteren.android.core.newarchitecture.data.source.local.appinfo.EcAppInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProAppInfoFactory implements Factory<AppInfo> {
  private final ApplicationModule module;
  private final Provider<EcAppInfo> ecAppInfoProvider;

  /**
   * The asserts act only when Java assertions are enabled; otherwise a null argument is stored and
   * surfaces as a NullPointerException in get().
   */
  public ApplicationModule_ProAppInfoFactory(
      ApplicationModule module, Provider<EcAppInfo> ecAppInfoProvider) {
    assert module != null;
    this.module = module;
    assert ecAppInfoProvider != null;
    this.ecAppInfoProvider = ecAppInfoProvider;
  }

  @Override
  public AppInfo get() {
    return Preconditions.checkNotNull(
        module.proAppInfo(ecAppInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppInfo> create(
      ApplicationModule module, Provider<EcAppInfo> ecAppInfoProvider) {
    return new ApplicationModule_ProAppInfoFactory(module, ecAppInfoProvider);
  }
}
