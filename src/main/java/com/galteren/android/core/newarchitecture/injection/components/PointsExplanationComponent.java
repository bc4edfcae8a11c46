/*
 * Child graph of the activity component that injects PointsExplanationFragment from
 * PointsExplanationModule and inherited bindings, sharing PerActivity-scoped objects within one
 * component instance.
 */
package com.galteren.android.core.newarchitecture.injection.components;

import com.galteren.android.core.newarchitecture.PerActivity;
import com.galteren.android.core.newarchitecture.injection.modules.PointsExplanationModule;
import com.galteren.android.core.newarchitecture.presentation.xp.PointsExplanationFragment;

import dagger.Subcomponent;

@PerActivity
@Subcomponent(modules = {
        PointsExplanationModule.class
})
public interface PointsExplanationComponent {
    void inject(PointsExplanationFragment pointsExplanationFragment);
}
