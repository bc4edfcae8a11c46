package com.galteren.android.core.newdesign.fragment;

import rx.functions.Action1;

/**
 * Error handler that prints the stack trace of the received throwable.
 */
final class EcVideoModeButtonsFragmentLambda2 implements Action1 {

    /**
     * Stateless, so one shared instance serves every caller.
     */
    private static final EcVideoModeButtonsFragmentLambda2 instance = new EcVideoModeButtonsFragmentLambda2();

    private EcVideoModeButtonsFragmentLambda2() {}

    public static Action1 create() {
        return instance;
    }

    /**
     * Assumes the value passed in is a Throwable; anything else throws ClassCastException.
     */
    @Override
    public void call(Object o) {
        ((Throwable) o).printStackTrace();
    }
}
