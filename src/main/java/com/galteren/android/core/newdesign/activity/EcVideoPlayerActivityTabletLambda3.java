/*
 * Adapts an RxJava Consumer to one method of EcVideoPlayerActivityTablet. The factory captures an
 * activity, an activity type and an update-UI event. Each accept call passes those two captured
 * values, plus the emitted item cast to List, to _lambda$retrievePlayerContentsAndActivity$2 on
 * that activity.
 */
package com.galteren.android.core.newdesign.activity;

import com.galteren.android.core.newdesign.events.EcVideoPlayerUpdateUiEvent;
import com.galteren.android.core.util.EcConstants;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class EcVideoPlayerActivityTabletLambda3 implements Consumer {
    private final EcVideoPlayerActivityTablet arg$1;
    private final EcConstants.ActivityType arg$2;
    private final EcVideoPlayerUpdateUiEvent arg$3;

    private EcVideoPlayerActivityTabletLambda3(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, EcConstants.ActivityType activityType, EcVideoPlayerUpdateUiEvent ecVideoPlayerUpdateUiEvent) {
        this.arg$1 = ecVideoPlayerActivityTablet;
        this.arg$2 = activityType;
        this.arg$3 = ecVideoPlayerUpdateUiEvent;
    }

    /**
     * get$Lambda and lambdaFactory$ build identical objects, and each call makes a new instance
     * holding its own captured values.
     */
    private static Consumer get$Lambda(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, EcConstants.ActivityType activityType, EcVideoPlayerUpdateUiEvent ecVideoPlayerUpdateUiEvent) {
        return new EcVideoPlayerActivityTabletLambda3(ecVideoPlayerActivityTablet, activityType, ecVideoPlayerUpdateUiEvent);
    }

    public static Consumer lambdaFactory$(EcVideoPlayerActivityTablet ecVideoPlayerActivityTablet, EcConstants.ActivityType activityType, EcVideoPlayerUpdateUiEvent ecVideoPlayerUpdateUiEvent) {
        return new EcVideoPlayerActivityTabletLambda3(ecVideoPlayerActivityTablet, activityType, ecVideoPlayerUpdateUiEvent);
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        try {
            // An emission that is not a List fails here with ClassCastException before the
            // activity method runs.
            this.arg$1._lambda$retrievePlayerContentsAndActivity$2(this.arg$2, this.arg$3, (List) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws the given Throwable unchanged. Because T is erased, the cast never fails at runtime,
     * so checked exceptions leave accept without being wrapped, and the declared RuntimeException
     * is never actually returned.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
