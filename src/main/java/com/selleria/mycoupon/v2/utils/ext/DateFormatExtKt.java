/*
 * Formats epoch-millisecond timestamps as text using the device's default locale and time zone,
 * through two fixed patterns. Both public methods go through formatWithPattern, which builds a new
 * SimpleDateFormat for each call.
 */
package com.selleria.mycoupon.v2.utils.ext;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class DateFormatExtKt {

    /**
     * A fresh SimpleDateFormat per call means no formatter instance is shared between threads.
     */
    private static final String formatWithPattern(long timestamp, String pattern) {
        return formatWithFormatter(timestamp, new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    private static final String formatWithFormatter(long timestamp, SimpleDateFormat formatter) {
        String format = formatter.format(new Date(timestamp));
        // Throws NullPointerException if format returns null.
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    /**
     * 포맷 날짜
     */
    public static final String formatDate(long timestamp) {
        String pattern = "yyyy.MM.dd";
        return formatWithPattern(timestamp, pattern);
    }

    /**
     * 포맷 날짜, 시간
     */
    public static final String formatDateTime(long timestamp) {
        // HH gives a 24-hour clock, and MM is the month while mm is minutes.
        String pattern = "yyyy.MM.dd - HH:mm";
        return formatWithPattern(timestamp, pattern);
    }

}
