/*
 * Captures a manager, a Context and one id so that
 * _lambda$getCommerceCourseContentAccessFromCache$51 can run deferred as a Callable. The fields
 * are final, so every call passes the same arguments.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class LoadCourseAccessesFromCacheCallable implements Callable {
    private final EcContentManager manager;
    private final Context context;
    private final long courseId;

    LoadCourseAccessesFromCacheCallable(EcContentManager manager, Context context, long courseId) {
        this.manager = manager;
        this.context = context;
        this.courseId = courseId;
    }

    @Override
    public Object call() throws Exception {
        // Exceptions from the manager propagate to the caller.
        return this.manager._lambda$getCommerceCourseContentAccessFromCache$51(this.context, this.courseId);
    }
}
