/*
 * Formats dates for display in four styles, each backed by a DateFormat built on first use and
 * then reused. Each builder takes the device locale, or English when the signed-in user's native
 * language is not supported. On API 18 and up it asks Android for the best pattern for a skeleton,
 * and the time skeletons follow the device 12/24-hour setting. Older devices fall back to a MEDIUM
 * style instance. The UTC variant is built like the short format, with its time zone fixed to UTC.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.implementations;

import android.content.Context;
import android.os.Build;

import com.galteren.android.core.newarchitecture.domain.repository.UserSessionRepository;
import com.galteren.android.core.newarchitecture.domain.usecase.contract.DateTimeFormatterUseCase;
import com.galteren.android.core.util.EcConstants;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

public class DateTimeFormatter implements DateTimeFormatterUseCase {

    private Context context;
    /**
     * Each format stays null until its getter first builds it; afterwards, later changes of
     * locale, 12/24-hour setting or native language do not reach this instance.
     */
    private DateFormat shortDateTimeFormat;
    private DateFormat shortDateTimeFormatUtc;
    private DateFormat dateTimeFormat;
    private DateFormat dateFormat;

    private UserSessionRepository userSessionRepository;

    @Inject
    public DateTimeFormatter(Context context, UserSessionRepository userSessionRepository) {
        this.context = context;
        this.userSessionRepository = userSessionRepository;
    }

    @Override
    public String formatDateTime(Date date) {
        return getDateTimeFormat().format(date);
    }

    @Override
    public String shortFormatDateTime(Date date) {
        // Only this method maps a null date to an empty string; the others pass the date straight
        // to the formatter.
        return date == null ? "" : getShortDateTimeFormat().format(date);
    }

    @Override
    public String formatDate(Date date) {
        return getDateFormat().format(date);
    }

    @Override
    public String shortFormatDateTimeUtc(Date date) {
        return getShortDateTimeFormatUtc().format(date);
    }

    /**
     * Needs its own instance, because setTimeZone changes the DateFormat it is called on, and
     * sharing one would shift the local short format to UTC too.
     */
    private Format getShortDateTimeFormatUtc() {
        if (shortDateTimeFormatUtc == null) {
            Locale locale = Locale.getDefault();
            // English is used when the native language is unsupported, whatever the device locale
            // is.
            if (!isNativeLanguageSupported()) {
                locale = Locale.ENGLISH;
            }

            // getBestDateTimePattern exists only from API 18. Older devices get the locale's
            // MEDIUM date-time style, which does not consult the skeleton or the 12/24-hour
            // setting.
            if (Build.VERSION.SDK_INT >= 18) {
                String shortDateTimeFormatString = android.text.format.DateFormat.getBestDateTimePattern(locale, getShortDateTimeSkeleton(context));
                shortDateTimeFormatUtc = new SimpleDateFormat(shortDateTimeFormatString);
            } else {
                shortDateTimeFormatUtc = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM, locale);
            }
            // The zone is set once, at creation, so every later call formats in UTC.
            shortDateTimeFormatUtc.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return shortDateTimeFormatUtc;
    }

    /**
     * synchronized stops two threads from building the format at the same moment and makes the
     * cached field visible; the format call in formatDate runs after the lock is released.
     */
    private synchronized DateFormat getDateFormat() {
        if (dateFormat == null) {
            Locale locale = Locale.getDefault();
            if (!isNativeLanguageSupported()) {
                locale = Locale.ENGLISH;
            }

            if (Build.VERSION.SDK_INT >= 18) {
                String shortDateTimeFormatString = android.text.format.DateFormat.getBestDateTimePattern(locale, getDateSkeleton(context));
                dateFormat = new SimpleDateFormat(shortDateTimeFormatString);
            } else {
                // The fallback uses a date-only instance, so no time appears.
                dateFormat = SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, locale);
            }
        }
        return dateFormat;
    }

    private synchronized DateFormat getShortDateTimeFormat() {
        if (shortDateTimeFormat == null) {
            Locale locale = Locale.getDefault();
            if (!isNativeLanguageSupported()) {
                locale = Locale.ENGLISH;
            }

            if (Build.VERSION.SDK_INT >= 18) {
                String shortDateTimeFormatString = android.text.format.DateFormat.getBestDateTimePattern(locale, getShortDateTimeSkeleton(context));
                shortDateTimeFormat = new SimpleDateFormat(shortDateTimeFormatString);
            } else {
                shortDateTimeFormat = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM, locale);
            }
        }
        return shortDateTimeFormat;
    }

    private synchronized DateFormat getDateTimeFormat() {
        if (dateTimeFormat == null) {
            Locale locale = Locale.getDefault();
            if (!isNativeLanguageSupported()) {
                locale = Locale.ENGLISH;
            }
            // Uses the full weekday skeleton, so the result reads like the short format but with
            // the whole day name.
            if (Build.VERSION.SDK_INT >= 18) {
                String dateTimeFormatString = android.text.format.DateFormat.getBestDateTimePattern(locale, getDateTimeSkeleton(context));
                dateTimeFormat = new SimpleDateFormat(dateTimeFormatString);
            } else {
                dateTimeFormat = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM, locale);
            }
        }
        return dateTimeFormat;
    }

    /**
     * Consulted only when a format is first built; getCurrentUserAccount must return an account,
     * since its result is dereferenced directly.
     */
    private boolean isNativeLanguageSupported() {
        String nativeLang = userSessionRepository.getCurrentUserAccount().getNativeLanguage();
        return EcConstants.SupportedLanguage.isSupported(nativeLang);
    }

    // Skeletons for android.text.format.DateFormat.getBestDateTimePattern
    private String getDateTimeSkeleton(Context context) {
        // EEEE = Long day of week (Saturday)
        // MMM = short month (Jan)
        // d = day of month (30)
        // yyyy = 4-digit year (2013)
        // HH = 24-hour format (13)
        // mm = 2-digit minutes (01)
        // hh = 12-hour format (1)
        // a = am/pm
        return android.text.format.DateFormat.is24HourFormat(context) ? "EEEEMMMdyyyyHHmm" : "EEEEMMMdyyyyhhmma";
    }

    // Skeletons for android.text.format.DateFormat.getBestDateTimePattern
    private String getShortDateTimeSkeleton(Context context) {
        // EEE = Short day of week (Sat)
        // MMM = short month (Jan)
        // d = day of month (30)
        // yyyy = 4-digit year (2013)
        // HH = 24-hour format (13)
        // mm = 2-digit minutes (01)
        // hh = 12-hour format (1)
        // a = am/pm
        return android.text.format.DateFormat.is24HourFormat(context) ? "EEEMMMdyyyyHHmm" : "EEEMMMdyyyyhhmma";
    }

    /**
     * The context parameter is not read here, and the skeleton has no time fields, so the
     * 12/24-hour setting plays no part.
     */
    private String getDateSkeleton(Context context) {
        return "MMMdyyyy";
    }
}
