/*
 * Dagger module for the next-activity call to action, binding two interfaces under @PerFragment.
 * NextDialogActivityContract.ActionListener is bound to NextDialogActivityPresenter and
 * DialogActivityUseCase to DialogActivityUseCaseImpl.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.PerFragment;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogActivityUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DialogActivityUseCaseImpl;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.NextDialogActivityContract;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.NextDialogActivityPresenter;

import dagger.Provides;

@dagger.Module
public class NextDialogActivityModule {
   public NextDialogActivityModule() {

   }

   /**
    * The presenter is exposed only as the contract's ActionListener, so injection sites depend on
    * the interface and the presenter class can change behind it.
    */
   @PerFragment @Provides
   NextDialogActivityContract.ActionListener provideNextDialogAcitivityPresenter(NextDialogActivityPresenter presenter) {
      return presenter;
   }

   @PerFragment @Provides
   DialogActivityUseCase provideDialogActivityUseCase(DialogActivityUseCaseImpl useCase) {
      return useCase;
   }
}
