/*
 * Exposes the static EcClassProcessor._lambda$getClassDialogs$35 as a stateless RxJava Function
 * over List inputs. No processor is bound, so a single shared instance serves every lambdaFactory$
 * call.
 */
package com.galteren.android.core.data.processor;

import io.reactivex.functions.Function;

import java.util.List;

final class EcClassProcessorLambda36 implements Function {
    private static final EcClassProcessorLambda36 instance = new EcClassProcessorLambda36();

    private EcClassProcessorLambda36() {
    }

    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        try {
            // An input that is not a List fails this cast with ClassCastException, which the catch
            // rethrows unchanged.
            return EcClassProcessor._lambda$getClassDialogs$35((List) obj);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
