/*
 * Maps each EcAccountClassMatch to its class id as a stateless RxJava Function, shared through one
 * instance.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.db.content.EcAccountClassMatch;

import io.reactivex.functions.Function;

final class EcClassProcessorLambda4 implements Function {
    private static final EcClassProcessorLambda4 instance = new EcClassProcessorLambda4();

    private EcClassProcessorLambda4() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        // There is no try block here: a null input throws NullPointerException and an input of the
        // wrong type throws ClassCastException.
        return ((EcAccountClassMatch) obj).getClassId();
    }
}
