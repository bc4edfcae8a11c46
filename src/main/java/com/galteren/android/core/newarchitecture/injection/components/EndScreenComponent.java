/*
 * Child graph for the dynamic end screen: inject fills EndScreenActivity from EndScreenModule and
 * the inherited bindings, and plus opens a fragment-scoped NextDialogActivityComponent beneath it.
 */
package com.galteren.android.core.newarchitecture.injection.components;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.injection.modules.EndScreenModule;
import com.galteren.android.core.newarchitecture.injection.modules.NextDialogActivityModule;
import com.galteren.android.core.newarchitecture.presentation.wls.endscreen.dynamic.EndScreenActivity;

import dagger.Subcomponent;

@PerActivity
@Subcomponent(modules = {
        EndScreenModule.class
})
public interface EndScreenComponent {
    void inject(EndScreenActivity endScreenActivity);

    NextDialogActivityComponent plus(NextDialogActivityModule nextDialogActivityModule);
}
