/*
 * Parses service date strings in UTC into Date values, one method for full timestamps with
 * milliseconds and one for plain yyyy-MM-dd dates. Each formatter is created on first use and then
 * reused. The methods are synchronized because SimpleDateFormat holds mutable state and is not
 * thread-safe. A ParseException is wrapped in an EcException with code UNHANDLED.
 */
package com.galteren.android.core.util;

import com.galteren.android.core.data.EcException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class ServiceDateTimeUtil {
    
    private static SimpleDateFormat sdfBsonDateFormat;
    private static SimpleDateFormat sdfDateFormat;

    public static synchronized Date parseBsonDate(String dateText) throws EcException {
        if (sdfBsonDateFormat == null) {
            sdfBsonDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            // The trailing Z is matched as literal text, so the time zone comes from this setting
            // and not from the string.
            sdfBsonDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            return sdfBsonDateFormat.parse(dateText);
        } catch (ParseException e) {
            throw new EcException(EcException.Code.UNHANDLED, "Unable to parse date time", e);
        }
    }

    public static synchronized Date parseDate(String dateText) throws EcException {
        if (sdfDateFormat == null) {
            sdfDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            sdfDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        try {
            return sdfDateFormat.parse(dateText);
        } catch (ParseException e) {
            throw new EcException(EcException.Code.UNHANDLED, "Unable to parse date time", e);
        }
    }

}
