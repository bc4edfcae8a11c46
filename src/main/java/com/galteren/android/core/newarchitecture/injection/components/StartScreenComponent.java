/*
 * Start screen graph under the activity component. Its two inject overloads fill
 * StartScreenActivity or the tablet video player activity from StartScreenModule, and plus opens
 * the fragment-scoped WordLineSelectionComponent so that the selection fragments also receive the
 * start screen's bindings.
 */
package com.galteren.android.core.newarchitecture.injection.components;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.injection.modules.StartScreenModule;
import com.galteren.android.core.newarchitecture.injection.modules.WordLineSelectionModule;
import com.galteren.android.core.newarchitecture.presentation.wls.startscreen.StartScreenActivity;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivityTablet;

import dagger.Subcomponent;

@PerActivity
@Subcomponent(modules = {
        StartScreenModule.class
})
public interface StartScreenComponent {

    void inject(StartScreenActivity startScreenActivity);

    // VideoPlayerContentProviderComponent can also inject the tablet player; the component used
    // determines which module's bindings it receives.
    void inject(EcVideoPlayerActivityTablet ecVideoPlayerActivity);

    WordLineSelectionComponent plus(WordLineSelectionModule wordLineSelectionModule);
}
