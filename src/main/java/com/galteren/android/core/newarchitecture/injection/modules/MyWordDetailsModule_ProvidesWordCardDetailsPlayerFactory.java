/*
 * Supplies WordCardDetailsPlayerUseCase. On every get() it fetches a WordCardDetailsPlayer from
 * its provider and passes it through MyWordDetailsModule.providesWordCardDetailsPlayer.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.interactors.usecase.contract.WordCardDetailsPlayerUseCase;
import com.galteren.android.core.newarchitecture.interactors.usecase.implementations.WordCardDetailsPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyWordDetailsModule_ProvidesWordCardDetailsPlayerFactory implements Factory<WordCardDetailsPlayerUseCase> {
   private final MyWordDetailsModule module;
   private final Provider<WordCardDetailsPlayer> wordCardDetailsPlayerProvider;

   public MyWordDetailsModule_ProvidesWordCardDetailsPlayerFactory(MyWordDetailsModule module, Provider<WordCardDetailsPlayer> wordCardDetailsPlayerProvider) {
      assert module != null;
      this.module = module;
      assert wordCardDetailsPlayerProvider != null;
      this.wordCardDetailsPlayerProvider = wordCardDetailsPlayerProvider;
   }

   @Override
   public WordCardDetailsPlayerUseCase get() {
      // The factory caches nothing, so two get() calls share one player only if the wrapped
      // provider returns the same object. A null from the module method triggers a
      // NullPointerException with this message.
      return Preconditions.checkNotNull(module.providesWordCardDetailsPlayer(wordCardDetailsPlayerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<WordCardDetailsPlayerUseCase> create(MyWordDetailsModule module, Provider<WordCardDetailsPlayer> wordCardDetailsPlayerProvider) {
      return new MyWordDetailsModule_ProvidesWordCardDetailsPlayerFactory(module, wordCardDetailsPlayerProvider);
   }
}
