/*
 * Encodes typing state as 1 for typing and 2 for stopped; 0 is not a member, so an unset int
 * matches neither.
 */
package com.galteren.android.core.newarchitecture.constants;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        TypingStatus.TYPING,
        TypingStatus.STOPPED
})
public @interface TypingStatus {
    int TYPING = 1;
    int STOPPED = 2;
}
