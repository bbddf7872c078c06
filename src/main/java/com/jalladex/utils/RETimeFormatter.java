package com.jalladex.utils;

import android.content.Context;
import android.text.format.DateFormat;

import androidx.annotation.NonNull;

import java.util.Date;

/**
 * Times as the app shows them, in the device's locale and time zone.
 */
public final class RETimeFormatter {

    private RETimeFormatter() {}

    /** Times of the web API, given in seconds since the epoch. */
    public static final class EpochConverter {

        private EpochConverter() {}

        @NonNull
        public static Date fromEpoch(long epochSeconds) {
            return new Date(epochSeconds * 1000L);
        }
    }

    /** The date then the time, such as "Mar 4, 2024 10:30 AM". */
    @NonNull
    public static String dateTimeToString(@NonNull Context context, @NonNull Date date) {
        return DateFormat.getMediumDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }
}
