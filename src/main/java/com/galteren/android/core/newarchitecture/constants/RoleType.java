/*
 * Lists the user role numbers accepted where an int is annotated with RoleType; lint checks
 * callers at build time and nothing checks values at runtime. Values span -1 to 28 with no
 * constant for 4, 17, 23 or 24.
 */
package com.galteren.android.core.newarchitecture.constants;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        RoleType.CANCEL_SUBSCRIPTION,
        RoleType.ANONYMOUS,
        RoleType.STUDENT,
        RoleType.PREMIUM_USER,
        RoleType.ADMIN,
        RoleType.SPEECH_RESEARCHER,
        RoleType.TRANSCRIBER,
        RoleType.TEACHER,
        RoleType.UNREGISTERED,
        RoleType.CORPORATE_USER,
        RoleType.STAFF,
        RoleType.BETA_TESTERS,
        RoleType.TRIAL,
        RoleType.PREMIUM_SEAT,
        RoleType.CHANNEL_ADMIN,
        RoleType.MECHANICAL_TURK_WORKER,
        RoleType.RESTRICTED,
        RoleType.WHAT_IS_19,
        RoleType.GRANDFATHER,
        RoleType.PREMIUM_STUDENT,
        RoleType.PLATINUM,
        RoleType.TEST,
        RoleType.SERVER,
        RoleType.PROXY,
        RoleType.ENROLLED_IN_CLASS,
        RoleType.MOBILE_PREMIUM
})

@Retention(RetentionPolicy.SOURCE)
public @interface RoleType {
    // CANCEL_SUBSCRIPTION is the only negative value, and ANONYMOUS is 0, the default of an unset
    // int.
    int CANCEL_SUBSCRIPTION = -1;
    int ANONYMOUS = 0;
    int STUDENT = 1;
    int PREMIUM_USER = 2;
    int ADMIN = 3;
    // Declaration order does not follow the numbers: SPEECH_RESEARCHER 6 precedes TRANSCRIBER 5,
    // and likewise UNREGISTERED 9 precedes CORPORATE_USER 8 and WHAT_IS_19 precedes GRANDFATHER
    // 18, so compare roles by value, never by position.
    int SPEECH_RESEARCHER = 6;
    int TRANSCRIBER = 5;
    int TEACHER = 7;
    int UNREGISTERED = 9;
    int CORPORATE_USER = 8;
    int STAFF = 10;
    int BETA_TESTERS = 11;
    int TRIAL = 12;
    int PREMIUM_SEAT = 13;
    int CHANNEL_ADMIN = 14;
    int MECHANICAL_TURK_WORKER = 15;
    int RESTRICTED = 16;
    int WHAT_IS_19 = 19;
    int GRANDFATHER = 18;
    int PREMIUM_STUDENT = 20;
    int PLATINUM = 21;
    int TEST = 22;
    int SERVER = 25;
    int PROXY = 26;
    int ENROLLED_IN_CLASS = 27;
    int MOBILE_PREMIUM = 28;
}
