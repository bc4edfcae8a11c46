/*
 * Fragment-scoped graph under StartScreenComponent: inject fills WordLineSelectionFragment from
 * WordLineSelectionModule, and plus opens an item component. PerFragment objects are shared by the
 * fragment and by every item component created from this instance.
 */
package com.galteren.android.core.newarchitecture.injection.components;

import com.galteren.android.core.newarchitecture.PerFragment;
import com.galteren.android.core.newarchitecture.injection.modules.WordLineSelectionItemModule;
import com.galteren.android.core.newarchitecture.injection.modules.WordLineSelectionModule;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.WordLineSelectionFragment;

import dagger.Subcomponent;

@PerFragment
@Subcomponent(modules = {
        WordLineSelectionModule.class
})
public interface WordLineSelectionComponent {

    void inject(WordLineSelectionFragment wordLineSelectionFragment);

    WordLineSelectionItemComponent plus(WordLineSelectionItemModule wordLineSelectionItemModule);
}
