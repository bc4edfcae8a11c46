/*
 * Provides MyWordDetailsContract.ActionListener. get() asks the provider for a
 * MyWordDetailsPresenter, passes it through MyWordDetailsModule.providesMyWordsPresenter and
 * throws a NullPointerException if the result is null.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.presentation.words.MyWordDetailsContract;
import com.galteren.android.core.newarchitecture.presentation.words.MyWordDetailsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyWordDetailsModule_ProvidesMyWordsPresenterFactory implements Factory<MyWordDetailsContract.ActionListener> {
   private final MyWordDetailsModule module;
   private final Provider<MyWordDetailsPresenter> myWordDetailsPresenterProvider;

   /**
    * Fetches nothing here, because the presenter is created only when get() runs. The asserts on
    * the arguments take effect only with JVM assertions enabled.
    */
   public MyWordDetailsModule_ProvidesMyWordsPresenterFactory(MyWordDetailsModule module, Provider<MyWordDetailsPresenter> myWordDetailsPresenterProvider) {
      assert module != null;
      this.module = module;
      assert myWordDetailsPresenterProvider != null;
      this.myWordDetailsPresenterProvider = myWordDetailsPresenterProvider;
   }

   @Override
   public MyWordDetailsContract.ActionListener get() {
      return Preconditions.checkNotNull(module.providesMyWordsPresenter(myWordDetailsPresenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<MyWordDetailsContract.ActionListener> create(MyWordDetailsModule module, Provider<MyWordDetailsPresenter> myWordDetailsPresenterProvider) {
      return new MyWordDetailsModule_ProvidesMyWordsPresenterFactory(module, myWordDetailsPresenterProvider);
   }
}
