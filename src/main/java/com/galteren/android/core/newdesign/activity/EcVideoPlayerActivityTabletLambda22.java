/*
 * Maps an emitted List through the activity's instance method lambdaGetSelectedWords19. Because it
 * captures the activity, each lambdaFactory$ call returns a new Function bound to the activity it
 * was given.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Function;

import java.util.List;

final class EcVideoPlayerActivityTabletLambda22 implements Function {
    /**
     * The activity whose instance method is called each time apply runs.
     */
    private final EcVideoPlayerActivityTablet activity;

    private EcVideoPlayerActivityTabletLambda22(final EcVideoPlayerActivityTablet activity) {
        this.activity = activity;
    }

    private static Function get$Lambda(final EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet) {
        return new EcVideoPlayerActivityTabletLambda22(ecVideoPlayerActivityTablet);
    }

    public Object apply(final Object o) throws Exception {
        // The cast fails for anything other than a List, and exceptions from the activity method
        // propagate.
        return this.activity.lambdaGetSelectedWords19((List)o);
    }

    public static Function lambdaFactory$(final EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet) {
        return new EcVideoPlayerActivityTabletLambda22(ecVideoPlayerActivityTablet);
    }
}
