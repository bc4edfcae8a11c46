/*
 * Child graph that injects MyWordDetailsFragment from MyWordDetailsModule and the parent bindings;
 * its PerActivity-scoped objects are shared for the life of one component instance.
 */
package com.galteren.android.core.newarchitecture.injection.components;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.injection.modules.MyWordDetailsModule;
import com.galteren.android.core.newarchitecture.presentation.words.MyWordDetailsFragment;

import dagger.Subcomponent;

@PerActivity
@Subcomponent(modules = {
        MyWordDetailsModule.class
})
public interface MyWordDetailsComponent {
    void inject(MyWordDetailsFragment myWordDetailsFragment);
}
