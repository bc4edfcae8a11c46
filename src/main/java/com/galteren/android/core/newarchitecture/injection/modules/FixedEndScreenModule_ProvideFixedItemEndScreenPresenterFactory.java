/*
 * Supplies FixedItemEndScreenContract.ActionListener. On each get() it takes a
 * FixedItemEndScreenPresenter from its provider and routes it through
 * FixedEndScreenModule.provideFixedItemEndScreenPresenter.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed.FixedItemEndScreenContract;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed.FixedItemEndScreenPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FixedEndScreenModule_ProvideFixedItemEndScreenPresenterFactory implements Factory<FixedItemEndScreenContract.ActionListener> {
   private final FixedEndScreenModule module;
   /**
    * Read only inside get(), so the presenter and its dependencies are built when the listener is
    * requested, not when this factory is created.
    */
   private final Provider<FixedItemEndScreenPresenter> presenterProvider;

   public FixedEndScreenModule_ProvideFixedItemEndScreenPresenterFactory(FixedEndScreenModule module, Provider<FixedItemEndScreenPresenter> presenterProvider) {
      assert module != null;
      this.module = module;
      assert presenterProvider != null;
      this.presenterProvider = presenterProvider;
   }

   @Override
   public FixedItemEndScreenContract.ActionListener get() {
      return Preconditions.checkNotNull(module.provideFixedItemEndScreenPresenter(presenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<FixedItemEndScreenContract.ActionListener> create(FixedEndScreenModule module, Provider<FixedItemEndScreenPresenter> presenterProvider) {
      return new FixedEndScreenModule_ProvideFixedItemEndScreenPresenterFactory(module, presenterProvider);
   }
}
