/*
 * Dagger module for the dynamic end screen that binds five interfaces to concrete classes: the
 * presenter behind EndScreenContract.ActionListener and four use cases. Each method returns the
 * argument Dagger builds for it. The concrete classes must therefore be bound elsewhere in the
 * graph, for example by an @Inject constructor. Every binding carries @PerActivity.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.UserLevelUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DialogLineUseCaseImpl;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.FeatureKnobValueRetriever;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.LineWordsUseCaseImpl;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.UserLevel;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenContract;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenPresenter;

import dagger.Provides;

@dagger.Module
public class EndScreenModule {

   /**
    * Holds no state, and the methods read no fields, so any instance yields the same bindings.
    */
   public EndScreenModule() { }

   /**
    * Injecting the ActionListener interface yields an EndScreenPresenter. Callers see the
    * presenter only through the contract's methods.
    */
   @Provides @PerActivity
   EndScreenContract.ActionListener providesEndScreenPresenter(EndScreenPresenter presenter) {
      return presenter;
   }

   @Provides @PerActivity
   LineWordsUseCase provideLineWordsUseCase(LineWordsUseCaseImpl useCase) {
      return useCase;
   }

   @Provides @PerActivity
   DialogLineUseCase provideLineUseCase(DialogLineUseCaseImpl useCase) {
      return useCase;
   }

   @Provides @PerActivity
   UserLevelUseCase provideUserLevelUseCase(UserLevel useCase) {
      return useCase;
   }

   @Provides @PerActivity
   FeatureKnobUseCase provideFeatureKnobUseCase(FeatureKnobValueRetriever useCase) {
      return useCase;
   }
}
