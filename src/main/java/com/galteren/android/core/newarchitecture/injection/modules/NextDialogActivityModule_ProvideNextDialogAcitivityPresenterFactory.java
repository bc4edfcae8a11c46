/*
 * Produces the NextDialogActivityContract.ActionListener binding. get() pulls a
 * NextDialogActivityPresenter from the stored provider, hands it to the module's
 * provideNextDialogAcitivityPresenter, and returns the result once it is confirmed non-null. The
 * module and provider are fixed at construction and shared by every call.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.NextDialogActivityContract;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.NextDialogActivityPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NextDialogActivityModule_ProvideNextDialogAcitivityPresenterFactory implements Factory<NextDialogActivityContract.ActionListener> {
  private final NextDialogActivityModule module;

  private final Provider<NextDialogActivityPresenter> presenterProvider;

  public NextDialogActivityModule_ProvideNextDialogAcitivityPresenterFactory(NextDialogActivityModule module, Provider<NextDialogActivityPresenter> presenterProvider) {  
    // Checked only when assertions are enabled; otherwise a null slips through to get().
    assert module != null;
    this.module = module;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override 
  public NextDialogActivityContract.ActionListener get() {  
    // provider.get() runs again on each call. Whether that yields a new presenter or a shared one
    // depends on the provider passed in, not on this class.
    return Preconditions.checkNotNull(
        module.provideNextDialogAcitivityPresenter(presenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Equivalent to the constructor, but typed as the Factory interface so callers do not depend on
   * this concrete class.
   */
  public static Factory<NextDialogActivityContract.ActionListener> create(NextDialogActivityModule module,   Provider<NextDialogActivityPresenter> presenterProvider) {  
    return new NextDialogActivityModule_ProvideNextDialogAcitivityPresenterFactory(module, presenterProvider);
  }

}
