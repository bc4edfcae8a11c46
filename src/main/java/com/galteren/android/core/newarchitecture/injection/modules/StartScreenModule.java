/*
 * Supplies the start-screen object graph. The StartScreenSelectionContract.View is handed in
 * through the constructor and returned by providesStartScreen, while the three use-case bindings
 * map interfaces onto injected implementations returned unchanged. A module instance must
 * therefore be built with the view before the component that uses it is created.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DialogLineUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.FeatureKnobUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.LineWordsUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.DialogLineUseCaseImpl;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.FeatureKnobValueRetriever;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.LineWordsUseCaseImpl;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.StartScreenSelectionContract;

import dagger.Module;
import dagger.Provides;

@Module
public class StartScreenModule {

    /**
     * Package-private and mutable; providesStartScreen returns whatever it holds at the time of
     * the call.
     */
    StartScreenSelectionContract.View startScreenView;

    /**
     * There is no null check here. A null view is only rejected later, when
     * StartScreenModule_ProvidesStartScreenFactory applies checkNotNull to the value
     * providesStartScreen returns.
     */
    public StartScreenModule(StartScreenSelectionContract.View startScreenView) {
        this.startScreenView = startScreenView;
    }

    @PerActivity
    @Provides
    StartScreenSelectionContract.View providesStartScreen() {
        return startScreenView;
    }

    @PerActivity
    @Provides
    FeatureKnobUseCase provideFeatureKnobUseCase(FeatureKnobValueRetriever featureKnobValueRetriever) {
        return featureKnobValueRetriever;
    }

    @PerActivity
    @Provides
    DialogLineUseCase provideDialogLineUseCase(DialogLineUseCaseImpl dialogLineUseCase) {
        return dialogLineUseCase;
    }

    /**
     * Binds LineWordsUseCase to LineWordsUseCaseImpl;
     * StartScreenModule_ProvideWordLineSelectionUseCaseFactory is the factory that calls this
     * method.
     */
    @PerActivity
    @Provides
    LineWordsUseCase provideWordLineSelectionUseCase(LineWordsUseCaseImpl wordLineSelectionUseCase) {
        return wordLineSelectionUseCase;
    }

}
