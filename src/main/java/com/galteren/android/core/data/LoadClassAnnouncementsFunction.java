/*
 * Adapts the manager's _lambda$getClassAnnouncements$1 to an RxJava Function. The class id is
 * fixed when the object is built, and each apply passes the incoming value as a String.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

final class LoadClassAnnouncementsFunction implements Function {
    private final EcContentManager manager;
    private final Context context;
    private final long classId;

    LoadClassAnnouncementsFunction(EcContentManager manager, Context context, long classId) {
        this.manager = manager;
        this.context = context;
        this.classId = classId;
    }

    @Override
    public Object apply(Object value) throws Exception {
        // An input that is not a String throws ClassCastException before the manager is reached.
        return manager._lambda$getClassAnnouncements$1(context, classId, (String) value);
    }
}
