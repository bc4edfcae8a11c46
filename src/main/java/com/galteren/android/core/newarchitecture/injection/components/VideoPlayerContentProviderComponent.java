/*
 * Child graph built from VideoPlayerContentModule that injects either the dialog detail activity
 * or the tablet video player activity; the overload is chosen by argument type, and both receive
 * the same module bindings.
 */
package com.galteren.android.core.newarchitecture.injection.components;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.injection.modules.VideoPlayerContentModule;
import com.galteren.android.core.newdesign.activity.EcDialogDetailActivity;
import com.galteren.android.core.newdesign.activity.EcVideoPlayerActivityTablet;

import dagger.Subcomponent;

@PerActivity
@Subcomponent(modules = {
        VideoPlayerContentModule.class
})
public interface VideoPlayerContentProviderComponent {

    void inject(EcDialogDetailActivity ecDialogDetailActivity);

    void inject(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet);
}
