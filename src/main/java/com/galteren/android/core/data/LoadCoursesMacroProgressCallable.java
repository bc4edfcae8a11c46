/*
 * Binds an EcProgressManager, a Context and a raw List so that the manager's macro-progress
 * loading for that list runs later, when call is invoked.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

final class LoadCoursesMacroProgressCallable implements Callable {
    private final EcProgressManager manager;
    private final Context context;
    /**
     * Stored by reference, not copied: changes the caller makes to the list before call runs are
     * seen by the manager's step.
     */
    private final List list;

    private LoadCoursesMacroProgressCallable(EcProgressManager ecProgressManager, Context context, List list) {
        this.manager = ecProgressManager;
        this.context = context;
        this.list = list;
    }

    private static Callable get$Lambda(EcProgressManager ecProgressManager, Context context, List list) {
        return new LoadCoursesMacroProgressCallable(ecProgressManager, context, list);
    }

    public static Callable lambdaFactory$(EcProgressManager ecProgressManager, Context context, List list) {
        // Builds a new instance on each call, since each one captures its own list.
        return new LoadCoursesMacroProgressCallable(ecProgressManager, context, list);
    }

    @Override
    public Object call() {
        try {
            // Checked exceptions from the step leave unwrapped through rethrow.
            return this.manager._lambda$loadCoursesMacroProgress$0(this.context, this.list);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
