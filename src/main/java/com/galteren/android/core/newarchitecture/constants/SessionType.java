/*
 * Limits session type strings to four upper-case codes, each equal to its constant's name; lint
 * enforces this at build time only.
 */
package com.galteren.android.core.newarchitecture.constants;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
        SessionType.LUT,
        SessionType.OT,
        SessionType.GL,
        SessionType.LT
})
public @interface SessionType {

    String LUT = "LUT";
    String OT = "OT";
    String GL = "GL";
    String LT = "LT";
}
