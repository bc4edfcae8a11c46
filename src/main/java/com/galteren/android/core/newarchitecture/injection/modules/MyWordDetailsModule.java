/*
 * Dagger module for the word details screen, binding MyWordDetailsContract.ActionListener to
 * MyWordDetailsPresenter and WordCardDetailsPlayerUseCase to WordCardDetailsPlayer, both with
 * @PerActivity.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.interactors.usecase.contract.WordCardDetailsPlayerUseCase;
import com.galteren.android.core.newarchitecture.interactors.usecase.implementations.WordCardDetailsPlayer;
import com.galteren.android.core.newarchitecture.presentation.words.MyWordDetailsContract;
import com.galteren.android.core.newarchitecture.presentation.words.MyWordDetailsPresenter;

import dagger.Provides;

@dagger.Module
public class MyWordDetailsModule {

   public MyWordDetailsModule() { }

   /**
    * Each method here returns its argument unchanged, so the concrete class must be injectable
    * elsewhere in the graph.
    */
   @Provides @PerActivity
   MyWordDetailsContract.ActionListener providesMyWordsPresenter(MyWordDetailsPresenter myWordDetailsPresenter) {
      return myWordDetailsPresenter;
   }

   @Provides @PerActivity
   WordCardDetailsPlayerUseCase providesWordCardDetailsPlayer(WordCardDetailsPlayer wordCardDetailsPlayer) {
      return wordCardDetailsPlayer;
   }
}
