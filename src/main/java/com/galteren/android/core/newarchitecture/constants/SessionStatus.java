/*
 * Numbers nine session states contiguously from 0 to 8 and restricts annotated ints to them
 * through lint at build time. SCHEDULED is 0, so an int field left unset reads as scheduled.
 */
package com.galteren.android.core.newarchitecture.constants;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        SessionStatus.SCHEDULED,
        SessionStatus.MISSED,
        SessionStatus.RESCHEDULED,
        SessionStatus.CANCELLED,
        SessionStatus.COMPLETED,
        SessionStatus.REPORT_PENDING,
        SessionStatus.FAILED,
        SessionStatus.UNSCHEDULED,
        SessionStatus.REQUESTED,
})
public @interface SessionStatus {
    int SCHEDULED = 0;
    int MISSED = 1;
    int RESCHEDULED = 2;
    int CANCELLED = 3;
    int COMPLETED = 4;
    int REPORT_PENDING = 5;
    int FAILED = 6;
    int UNSCHEDULED = 7;
    int REQUESTED = 8;
}
