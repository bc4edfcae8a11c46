/*
 * Defers a call to the manager's _lambda$getClassCourses$12 with the stored context. The raw
 * Callable returns a plain Object, so callers must cast it.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class GetClassCoursesCallable implements Callable {
    private final EcContentManager manager;
    private final Context context;

    GetClassCoursesCallable(EcContentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        return manager._lambda$getClassCourses$12(context);
    }
}
