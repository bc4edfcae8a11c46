/*
 * Holds a processor and a word id so the processor's getWordDetails step can be run later as a
 * Callable. call() forwards the stored id and returns the step's result, repeating the work on
 * each call.
 */
package com.galteren.android.core.data.processor;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.concurrent.Callable;

final class EcMyWordsProcessorLambda13 implements Callable {
    private final EcMyWordsProcessor processor;
    /**
     * Fixed when the wrapper is built, so every call() on one wrapper asks about the same word.
     */
    private final long wordId;

    private EcMyWordsProcessorLambda13(EcMyWordsProcessor ecMyWordsProcessor, long wordId) {
        this.processor = ecMyWordsProcessor;
        this.wordId = wordId;
    }

    private static Callable get$Lambda(EcMyWordsProcessor ecMyWordsProcessor, long wordId) {
        return new EcMyWordsProcessorLambda13(ecMyWordsProcessor, wordId);
    }

    public static Callable lambdaFactory$(EcMyWordsProcessor ecMyWordsProcessor, long wordId) {
        // Returns a fresh wrapper per call; the id is copied by value, so later changes to the
        // caller's variable have no effect here.
        return new EcMyWordsProcessorLambda13(ecMyWordsProcessor, wordId);
    }

    @Override
    @LambdaForm$Hidden
    public Object call() {
        try {
            // A failure inside the processor, checked or not, is caught below and rethrown
            // unchanged.
            return this.processor._lambda$getWordDetails$11(this.wordId);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable unchecked, so checked exceptions pass through call().
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
