/*
 * Turns the processor's getWordDetails map step into an RxJava Function bound to one word id.
 * apply() pairs that stored id with the Map it receives and returns the processor's result.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.Map;

final class EcMyWordsProcessorLambda14 implements Function {
    private final EcMyWordsProcessor processor;
    /**
     * Only the id is stored; the map arrives fresh with each apply() call, so one wrapper can
     * process several maps for the same word.
     */
    private final long wordId;

    private EcMyWordsProcessorLambda14(EcMyWordsProcessor ecMyWordsProcessor, long wordId) {
        this.processor = ecMyWordsProcessor;
        this.wordId = wordId;
    }

    private static Function get$Lambda(EcMyWordsProcessor ecMyWordsProcessor, long wordId) {
        return new EcMyWordsProcessorLambda14(ecMyWordsProcessor, wordId);
    }

    public static Function lambdaFactory$(EcMyWordsProcessor ecMyWordsProcessor, long wordId) {
        return new EcMyWordsProcessorLambda14(ecMyWordsProcessor, wordId);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        try {
            // The id comes first and the cast map second, matching the processor method's
            // parameter order; input that is not a Map throws ClassCastException.
            return this.processor._lambda$getWordDetails$12(this.wordId, (Map) obj);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through apply().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
