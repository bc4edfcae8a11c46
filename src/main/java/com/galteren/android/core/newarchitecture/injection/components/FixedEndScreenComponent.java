/*
 * Child graph for the fixed-item end screen; inject supplies FixedItemEndScreenActivity with the
 * bindings from FixedEndScreenModule together with those inherited from its parent component.
 */
package com.galteren.android.core.newarchitecture.injection.components;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.injection.modules.FixedEndScreenModule;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.fixed.FixedItemEndScreenActivity;

import dagger.Subcomponent;

@PerActivity
@Subcomponent(modules = {
        FixedEndScreenModule.class
})
public interface FixedEndScreenComponent {
    void inject(FixedItemEndScreenActivity fixedItemEndScreenActivity);
}
