/*
 * Adapts an RxJava Consumer to one method of EcVideoPlayerActivityTablet. The factory captures an
 * activity, an activity type and an update-UI event. Each accept call forwards those two captured
 * values, plus the emitted item cast to List, to _lambda$retrievePlayerContentsAndActivity$6 on
 * that activity.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateUiEvent;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EcVideoPlayerActivityTabletLambda7 implements Consumer {
    private final EcVideoPlayerActivityTablet arg$1;
    private final EcConstants.ActivityType arg$2;
    private final EcVideoPlayerUpdateUiEvent arg$3;

    private EcVideoPlayerActivityTabletLambda7(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, EcConstants.ActivityType activityType, EcVideoPlayerUpdateUiEvent ecVideoPlayerUpdateUiEvent) {
        this.arg$1 = ecVideoPlayerActivityTablet;
        this.arg$2 = activityType;
        this.arg$3 = ecVideoPlayerUpdateUiEvent;
    }

    private static Consumer get$Lambda(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, EcConstants.ActivityType activityType, EcVideoPlayerUpdateUiEvent ecVideoPlayerUpdateUiEvent) {
        return new EcVideoPlayerActivityTabletLambda7(ecVideoPlayerActivityTablet, activityType, ecVideoPlayerUpdateUiEvent);
    }

    /**
     * Every call returns a fresh instance, so each holds its own activity, type and event and none
     * is shared.
     */
    public static Consumer lambdaFactory$(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, EcConstants.ActivityType activityType, EcVideoPlayerUpdateUiEvent ecVideoPlayerUpdateUiEvent) {
        return new EcVideoPlayerActivityTabletLambda7(ecVideoPlayerActivityTablet, activityType, ecVideoPlayerUpdateUiEvent);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // An emission that is not a List throws ClassCastException before the activity method
            // is reached.
            this.arg$1._lambda$retrievePlayerContentsAndActivity$6(this.arg$2, this.arg$3, (List) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws the given Throwable unchanged. The erased cast never fails, so checked exceptions
     * pass out of accept unwrapped, and the declared return value is never produced.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
