/*
 * Declares an event-logging Tool that, beyond start and stop, can be switched on with activate and
 * off with deactivate. It receives events as int ids from the nested Event annotation, with or
 * without an extra payload. The ids are checked only at compile time.
 */
package com.galteren.android.core.newarchitecture.tools.contracts;

import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface EventLogger extends Tool {
    void activate();

    void deactivate();

    /**
     * Equivalent in shape to the two-argument overload with no payload; the Event annotation lets
     * lint flag ints that are not listed in the IntDef.
     */
    void onEvent(@Event int eventType);

    /**
     * data is nullable, so implementations must accept null as well as an event-specific object.
     */
    void onEvent(@Event int eventType, @Nullable Object data);

    /**
     * With SOURCE retention the annotation exists only for lint at call sites. At runtime
     * eventType is a plain int, and no check limits it to 1..17.
     */
    @IntDef({
            Event.ADD_TO_CART,
            Event.WLS_COMPLETE,
            Event.FREE_LESSON_SCHEDULE,
            Event.FREE_LESSON_SCHEDULER_SELECTED,
            Event.GO_LIVE_SCHEDULE,
            Event.LOGIN,
            Event.OPEN_PUSH_NOTIFICATION,
            Event.PAYWALL_HIT,
            Event.PRICING_PAGE_DISPLAYED,
            Event.PURCHASE,
            Event.REGISTRATION,
            Event.CHAT_SCREEN_DISPLAYED,
            Event.FREE_LESSON_REPORT_DISPLAYED,
            Event.GO_LIVE_REPORT_DISPLAYED,
            Event.STARTED_INTRO_TUTORIAL,
            Event.COMPLETED_INTRO_TUTORIAL,
            Event.SHARED_VIDEO,
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface Event {
        // These values do not line up with ConversionTracking's ids. For example, ADD_TO_CART is 1
        // here but 6 there, and PURCHASE is 10 here but 7 there, so an id from one contract cannot
        // be passed to the other unchanged.
        int ADD_TO_CART = 1;
        int WLS_COMPLETE = 2;
        int FREE_LESSON_SCHEDULE = 3;
        int FREE_LESSON_SCHEDULER_SELECTED = 4;
        int GO_LIVE_SCHEDULE = 5;
        int LOGIN = 6;
        int OPEN_PUSH_NOTIFICATION = 7;
        int PAYWALL_HIT = 8;
        int PRICING_PAGE_DISPLAYED = 9;
        int PURCHASE = 10;
        int REGISTRATION = 11;

        //Additional Events
        int CHAT_SCREEN_DISPLAYED = 12;
        int FREE_LESSON_REPORT_DISPLAYED = 13;
        int GO_LIVE_REPORT_DISPLAYED = 14;
        int STARTED_INTRO_TUTORIAL = 15;
        int COMPLETED_INTRO_TUTORIAL = 16;
        int SHARED_VIDEO = 17;
    }
}
