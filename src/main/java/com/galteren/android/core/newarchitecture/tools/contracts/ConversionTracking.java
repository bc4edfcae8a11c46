/*
 * Declares integer ids 1 through 17 for conversion events, split into a base group and an
 * additional group, and a single onEvent callback that receives one of these ids with a Bundle of
 * event data.
 */
package com.galteren.android.core.newarchitecture.tools.contracts;

import android.os.Bundle;

public interface ConversionTracking {
    //Base events
    int USER_REGISTRATION = 1;
    int USER_LOGIN = 2;
    int LT_REGISTRATION = 3;
    int PAYWALL_HIT = 4;
    int COMPLETED_FIRST_WLS = 5;
    int ADD_TO_CART = 6;
    int PURCHASE = 7;
    int SAW_PRICING_SCREEN = 8;
    int STARTED_FREE_LESSON = 9;
    int SAW_FREE_LESSON_REPORT = 10;
    int SAW_GOLIVE_REPORT = 11;
    int GL_REGISTRATION = 12;

    //Additional Events
    int SHARED_VIDEO = 13;
    int FINISHED_INTRO = 14;
    int SAW_TUTORIAL = 15;
    int SAW_CHAT_SCREEN = 16;
    int OPEN_PUSH_NOTIFICATION = 17;



    /**
     * Unlike the other contracts in this package, this interface does not extend Tool, so
     * implementers have no start or stop.
     */
    public void onEvent(int eventId, Bundle bundle);
}
