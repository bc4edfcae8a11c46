/*
 * Binds a processor to its getWordDetails JSON step as an RxJava Function. apply() casts its input
 * to JSONArray and returns what the processor makes of it.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;

import org.json.JSONArray;

final class EcMyWordsProcessorLambda15 implements Function {
    /**
     * The only captured state; no JSON data is stored, so one wrapper can handle any number of
     * arrays.
     */
    private final EcMyWordsProcessor processor;

    private EcMyWordsProcessorLambda15(EcMyWordsProcessor ecMyWordsProcessor) {
        this.processor = ecMyWordsProcessor;
    }

    private static Function get$Lambda(EcMyWordsProcessor ecMyWordsProcessor) {
        return new EcMyWordsProcessorLambda15(ecMyWordsProcessor);
    }

    public static Function lambdaFactory$(EcMyWordsProcessor ecMyWordsProcessor) {
        return new EcMyWordsProcessorLambda15(ecMyWordsProcessor);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // Input that is not a JSONArray throws ClassCastException, which the catch passes on
            // unchanged along with any processor failure.
            return this.processor._lambda$getWordDetails$13((JSONArray) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through apply().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
