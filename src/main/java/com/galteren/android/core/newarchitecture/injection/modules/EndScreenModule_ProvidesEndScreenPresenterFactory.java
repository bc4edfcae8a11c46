/*
 * Turns an EndScreenPresenter into the EndScreenContract.ActionListener binding. get() requests
 * the presenter, passes it through EndScreenModule.providesEndScreenPresenter and null-checks the
 * result.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenContract;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EndScreenModule_ProvidesEndScreenPresenterFactory implements Factory<EndScreenContract.ActionListener> {
   private final EndScreenModule module;
   private final Provider<EndScreenPresenter> presenterProvider;

   /**
    * Stores the module and the presenter provider after the assertion checks. Nothing is fetched
    * until get() is called, so building this factory does not build the presenter.
    */
   public EndScreenModule_ProvidesEndScreenPresenterFactory(EndScreenModule module, Provider<EndScreenPresenter> presenterProvider) {
      assert module != null;
      this.module = module;
      assert presenterProvider != null;
      this.presenterProvider = presenterProvider;
   }

   @Override
   public EndScreenContract.ActionListener get() {
      return Preconditions.checkNotNull(module.providesEndScreenPresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<EndScreenContract.ActionListener> create(EndScreenModule module, Provider<EndScreenPresenter> presenterProvider) {
      return new EndScreenModule_ProvidesEndScreenPresenterFactory(module, presenterProvider);
   }
}
