package com.galteren.android.core.util;

import android.content.Context;

/**
 * A task that runs with a context.
 */
public interface ContextRunnable {
    void run(Context context);
}
