/*
 * Dagger module for the fixed-item end screen, each binding carrying @PerActivity. It binds
 * FixedItemEndScreenContract.ActionListener to FixedItemEndScreenPresenter and binds three
 * use-case interfaces to their implementations. LineWordsUseCase and FeatureKnobUseCase are bound
 * here with the same implementations as in EndScreenModule, so installing both modules in one
 * component would bind those interfaces twice.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogActivityUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DialogActivityUseCaseImpl;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.FeatureKnobValueRetriever;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.LineWordsUseCaseImpl;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed.FixedItemEndScreenContract;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed.FixedItemEndScreenPresenter;

import dagger.Provides;

@dagger.Module
public class FixedEndScreenModule {

   public FixedEndScreenModule() {
   }

   @Provides
   @PerActivity
   FixedItemEndScreenContract.ActionListener provideFixedItemEndScreenPresenter(FixedItemEndScreenPresenter presenter) {
      return presenter;
   }

   @Provides
   @PerActivity
   DialogActivityUseCase provideDialogActivityUseCase(DialogActivityUseCaseImpl useCase) {
      return useCase;
   }

   @Provides
   @PerActivity
   LineWordsUseCase provideLineWordsUseCase(LineWordsUseCaseImpl useCase) {
      return useCase;
   }

   @Provides
   @PerActivity
   FeatureKnobUseCase provideFeatureKnobUseCase(FeatureKnobValueRetriever useCase) {
      return useCase;
   }
}
