/*
 * Dagger module that binds three word line selection contracts to their implementations: each
 * @Provides method receives the concrete class from the graph and returns it unchanged as the
 * interface type.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.PerFragment;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.UserLevelUseCase;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.WordLineSelectionNotifier;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.UserLevel;
import com.galteren.android.core.newarchitecture.domain.usecase.implementations.WordLineSelectionNotifierImpl;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionPresenter;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.WordLineSelectionContract;

import dagger.Provides;

@dagger.Module
public class WordLineSelectionModule {

    @PerFragment
    @Provides
    WordLineSelectionContract.ActionListener provideWordLineSelectionPresenter(WordLineSelectionPresenter presenter) {
        return presenter;
    }

    @PerFragment
    @Provides
    WordLineSelectionNotifier provideWordLineSelectionNotifier(WordLineSelectionNotifierImpl useCase) {
        return useCase;
    }

    @PerFragment
    @Provides
    UserLevelUseCase provideUserLevelUseCase(UserLevel useCase) {
        return useCase;
    }

}
