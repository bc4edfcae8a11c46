/*
 * Converts each incoming String into a courses request by calling
 * manager.lambdaGetMyWordsCoursesFromNetworkId with the captured context and that String. The
 * manager's return value or exception passes straight through apply.
 */
package com.galteren.android.core.data;

import android.content.Context;

import io.reactivex.functions.Function;

final class LoadMyWordsCoursesFromNetworkFunction implements Function<String, Object> {

    private final EcContentManager manager;
    private final Context context;

    private LoadMyWordsCoursesFromNetworkFunction(EcContentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public static Function<String, Object>
            newInstance(EcContentManager manager, Context context) {
        return new LoadMyWordsCoursesFromNetworkFunction(manager, context);
    }

    /**
     * The String is the only per-call input, and everything else is fixed when newInstance runs.
     */
    @Override
    public Object apply(String userId)
            throws Exception {
        return manager.lambdaGetMyWordsCoursesFromNetworkId(context, userId);
    }

}
