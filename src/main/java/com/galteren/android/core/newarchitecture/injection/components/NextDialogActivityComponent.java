/*
 * Fragment-scoped child of EndScreenComponent that injects NextDialogActivityFragment, combining
 * NextDialogActivityModule with the end-screen and activity bindings above it.
 */
package com.galteren.android.core.newarchitecture.injection.components;

import com.galteren.android.core.newarchitecture.PerFragment;
import com.galteren.android.core.newarchitecture.injection.modules.NextDialogActivityModule;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.nextactivitycta.NextDialogActivityFragment;

import dagger.Subcomponent;

@PerFragment
@Subcomponent(modules = {
        NextDialogActivityModule.class
})
public interface NextDialogActivityComponent {
    void inject(NextDialogActivityFragment nextVideoDialogFragment);
}
