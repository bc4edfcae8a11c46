/*
 * Declares four ways to turn a Date into display text: full, short, date-only, and short in UTC.
 */
package com.galteren.android.core.newarchitecture.domain.usecase.contract;

import java.util.Date;

public interface DateTimeFormatterUseCase {
    String formatDateTime(Date date);
    String shortFormatDateTime(Date date);
    String formatDate(Date date);
    String shortFormatDateTimeUtc(Date value);
}
