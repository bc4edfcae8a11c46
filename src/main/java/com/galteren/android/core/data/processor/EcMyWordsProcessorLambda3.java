/*
 * Maps an EcMyWord to its word head id for use as an RxJava Function.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.db.content.EcMyWord;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

final class EcMyWordsProcessorLambda3 implements Function {
    private static final EcMyWordsProcessorLambda3 instance = new EcMyWordsProcessorLambda3();

    private EcMyWordsProcessorLambda3() {
    }

    /**
     * Returns the shared field-free instance rather than allocating one.
     */
    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // There is no catch here; a null argument raises NullPointerException and a non-EcMyWord
        // raises ClassCastException directly.
        return ((EcMyWord) obj).getWordHeadId();
    }
}
