/*
 * Captures a manager, a Context, a boolean flag and a List so that _lambda$updateKnownStatus$45
 * can run deferred as a Callable. Its result is returned directly, and its exceptions propagate.
 */
package com.galteren.android.core.data;

import android.content.Context;

import java.util.List;
import java.util.concurrent.Callable;

final class UpdateKnownStatusCallable implements Callable {
    private final EcContentManager manager;
    private final Context context;
    private final boolean known;
    private final List words;

    UpdateKnownStatusCallable(EcContentManager manager, Context context, boolean known, List words) {
        this.manager = manager;
        this.context = context;
        this.known = known;
        // Only the list reference is kept, so edits the caller makes to the list before call runs
        // are visible to the manager.
        this.words = words;
    }

    @Override
    public Object call() throws Exception {
        return this.manager._lambda$updateKnownStatus$45(this.context, this.known, this.words);
    }
}
