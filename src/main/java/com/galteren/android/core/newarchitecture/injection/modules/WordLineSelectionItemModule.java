/*
 * Binds WordLineSelectionItemContract.ActionListener to WordLineSelectionItemPresenter, returning
 * the injected presenter unchanged.
 */
package com.galteren.android.core.newarchitecture.injection.modules;

import com.galteren.android.core.newarchitecture.PerChildFragment;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionItemPresenter;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.contracts.WordLineSelectionItemContract;

import dagger.Module;
import dagger.Provides;

@Module
public class WordLineSelectionItemModule {

    @PerChildFragment
    @Provides
    WordLineSelectionItemContract.ActionListener provideWordLineSelectionPresenter(WordLineSelectionItemPresenter presenter) {
        return presenter;
    }
}
