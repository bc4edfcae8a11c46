package com.galteren.android.core.util;

import java.util.TimeZone;

public class DateHelper {

    private static final DateHelper instance = new DateHelper();

    public static DateHelper getInstance() {
        return instance;
    }

    /** Id of the device's time zone, e.g. "Asia/Tokyo". */
    public String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
