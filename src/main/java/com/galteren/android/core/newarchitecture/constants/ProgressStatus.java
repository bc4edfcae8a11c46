/*
 * Marks progress as an int from -1 to 1, checked by lint at build time; an uninitialised int field
 * reads as 0, which is STARTED, not NOT_STARTED.
 */
package com.galteren.android.core.newarchitecture.constants;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {ProgressStatus.NOT_STARTED, ProgressStatus.STARTED, ProgressStatus.COMPLETED})
@Retention(RetentionPolicy.SOURCE)
public @interface ProgressStatus {
    int NOT_STARTED = -1;
    int STARTED = 0;
    int COMPLETED = 1;
}
