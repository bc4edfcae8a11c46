/*
 * Fluent contract for setting an activity progress object and then updating it from a numeric
 * progress value; both methods return the updater so calls can be chained.
 */
package com.galteren.android.core.data.processor;

import com.galteren.android.core.data.db.progress.EcActivityProgress;

public interface EcActivityProgressUpdater {
    EcActivityProgressUpdater setEcActivityProgress(EcActivityProgress ecActivityProgress);
    EcActivityProgressUpdater computeAndSetProgress(double progress);
}
