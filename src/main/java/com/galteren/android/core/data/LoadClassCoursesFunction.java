/*
 * Adapts the manager's _lambda$getClassCourses$13 to an RxJava Function. Class id, account id,
 * page and page size are captured once, and each apply adds the incoming value, cast to Boolean,
 * as the final argument.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

final class LoadClassCoursesFunction implements Function {
    private final EcContentManager manager;
    private final Context context;
    private final long classId;
    /**
     * Boxed, so it may hold null; the value is forwarded exactly as given.
     */
    private final Long accountId;
    private final int page;
    private final int pageSize;

    LoadClassCoursesFunction(EcContentManager manager, Context context, long classId, Long accountId, int page, int pageSize) {
        this.manager = manager;
        this.context = context;
        this.classId = classId;
        this.accountId = accountId;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return manager._lambda$getClassCourses$13(context, classId, accountId, page, pageSize, (Boolean) value);
    }
}
