/*
 * Callable that captures an activity and a list at creation and, when called, returns the result
 * of that activity's uploadSelectedWords on the list. Each create call returns a new instance, and
 * no upload happens until call is invoked.
 */
package com.galteren.android.core.newdesign.activity;

import java.util.List;
import java.util.concurrent.Callable;

final class UploadSelectedWordsCallable implements Callable {

    private final EcDialogDetailActivity activity;
    /**
     * Stored as the reference passed in, not a copy, so changes made to that list before call runs
     * are seen by the upload.
     */
    private final List list;

    private UploadSelectedWordsCallable(EcDialogDetailActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    private static Callable of(EcDialogDetailActivity activity,
                               List list) {
        return new UploadSelectedWordsCallable(activity, list);
    }

    public static Callable create(EcDialogDetailActivity activity,
                                  List list) {
        return new UploadSelectedWordsCallable(activity, list);
    }

    @Override
    public Object call() throws Exception {
        return activity.uploadSelectedWords(list);
    }

}
