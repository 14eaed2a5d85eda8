package com.meldarex.android.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day stamps ("yyyy-MM-dd") and their comparison with today.
 */
public class DateUtils {

    private static final String DAY_FORMAT = "yyyy-MM-dd";

    public static String getToday2Day() {
        return new SimpleDateFormat(DAY_FORMAT, Locale.US).format(new Date());
    }

    /**
     * Epoch milliseconds as decimal text.
     */
    public static String getToday2Millis() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Compares a day stamp with today: 0 for today, -1 for an earlier day, 1 for a later day, and
     * -2 when the stamp is missing or is no day.
     */
    public static int timeDifference2Today(String day) {
        if (StringUtils.isBlank(day)) {
            return -2;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(DAY_FORMAT, Locale.US);
            // Parsing is lenient and stops after the day, so "2020-13-01" rolls into the next year
            // and trailing text after a valid day is ignored.
            Date date = format.parse(day.trim());
            // Today goes through the same format and parse, so both are midnight in the default
            // zone and compare by day only.
            Date today = format.parse(getToday2Day());
            return Integer.signum(date.compareTo(today));
        } catch (ParseException e) {
            return -2;
        }
    }
}
