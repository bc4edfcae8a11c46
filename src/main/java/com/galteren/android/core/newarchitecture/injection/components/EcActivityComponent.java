/*
 * Activity-scoped Dagger subcomponent built from EcActivityModule. Each plus method takes one
 * screen's module and returns a child component that can use this component's bindings and those
 * of its parents as well as its own. PerActivity bindings are shared within a single instance of
 * this component.
 */
package com.galteren.android.core.newarchitecture.injection.components;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.injection.modules.EcActivityModule;
import com.galteren.android.core.newarchitecture.injection.modules.EndScreenModule;
import com.galteren.android.core.newarchitecture.injection.modules.FixedEndScreenModule;
import com.galteren.android.core.newarchitecture.injection.modules.MyWordDetailsModule;
import com.galteren.android.core.newarchitecture.injection.modules.PointsExplanationModule;
import com.galteren.android.core.newarchitecture.injection.modules.StartScreenModule;
import com.galteren.android.core.newarchitecture.injection.modules.VideoPlayerContentModule;

import dagger.Subcomponent;

@PerActivity
@Subcomponent(modules = {
        EcActivityModule.class
})
public interface EcActivityComponent {
    // Each plus call builds a new child component; objects scoped to that child are shared only
    // through the instance that is returned.
    EndScreenComponent plus(EndScreenModule endScreenModule);

    FixedEndScreenComponent plus(FixedEndScreenModule fixedEndScreenModule);

    StartScreenComponent plus(StartScreenModule startScreenModule);

    PointsExplanationComponent plus(PointsExplanationModule pointsExplanationModule);

    VideoPlayerContentProviderComponent plus(VideoPlayerContentModule videoPlayerContentModule);

    MyWordDetailsComponent plus(MyWordDetailsModule myWordDetailsModule);
}
