/*
 * A stateless Consumer that prints the stack trace of each received Throwable to standard error
 * and does nothing else. The shared instance comes from lambdaFactory$.
 */
package com.galteren.android.core.newdesign.activity;

import io.reactivex.functions.Consumer;

import java.lang.invoke.LambdaForm$Hidden;

final class EcVideoPlayerActivityTabletLambda8 implements Consumer {
    private static final EcVideoPlayerActivityTabletLambda8 instance = new EcVideoPlayerActivityTabletLambda8();

    private EcVideoPlayerActivityTabletLambda8() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void accept(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
