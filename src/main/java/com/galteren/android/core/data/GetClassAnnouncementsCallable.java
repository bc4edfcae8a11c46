/*
 * Defers a call to the manager's _lambda$getClassAnnouncements$0 with the stored context. The raw
 * Callable returns a plain Object that callers must cast.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.concurrent.Callable;

final class GetClassAnnouncementsCallable implements Callable {
    private final EcContentManager manager;
    private final Context context;

    GetClassAnnouncementsCallable(EcContentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        return manager._lambda$getClassAnnouncements$0(context);
    }
}
