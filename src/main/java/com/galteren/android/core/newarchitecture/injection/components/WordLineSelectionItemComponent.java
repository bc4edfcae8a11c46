/*
 * Innermost graph, scoped PerChildFragment, that injects WordLineSelectionItemFragment from
 * WordLineSelectionItemModule and can also reach the word-line selection, start screen and
 * activity bindings above it.
 */
package com.galteren.android.core.newarchitecture.injection.components;

import com.galteren.android.core.newarchitecture.PerChildFragment;
import com.galteren.android.core.newarchitecture.injection.modules.WordLineSelectionItemModule;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionItemFragment;

import dagger.Subcomponent;

@PerChildFragment
@Subcomponent(modules = {
        WordLineSelectionItemModule.class
})
public interface WordLineSelectionItemComponent {
    void inject(WordLineSelectionItemFragment wordLineSelectionItemFragment);
}
