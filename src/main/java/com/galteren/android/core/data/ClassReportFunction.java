/*
 * Adapts EcProgressManager's static class-report mapping step to RxJava's Function interface:
 * apply casts each input to EcClassReport and returns that step's result unchanged.
 */
package com.galteren.android.core.data;

import com.galteren.android.core.data.db.progress.EcClassReport;

import io.reactivex.functions.Function;

final class ClassReportFunction implements Function {
    private static final ClassReportFunction instance = new ClassReportFunction();

    private ClassReportFunction() {
    }

    /**
     * Returns the shared stateless instance rather than a new object.
     */
    public static Function lambdaFactory$() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        try {
            // Exceptions from the step, checked or not, leave through rethrow without wrapping.
            return EcProgressManager._lambda$getClassReport$3((EcClassReport) obj);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
