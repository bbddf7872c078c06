package com.jalladex.utils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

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

    /** A moment, in milliseconds since the epoch. */
    public static final class Timestamp {

        final long millis;

        private Timestamp(long millis) {
            this.millis = millis;
        }

        public static Timestamp fromMillis(long millis) {
            return new Timestamp(millis);
        }
    }

    /** The date then the time, such as "Mar 4, 2024 10:30 AM". */
    @NonNull
    public static String dateTimeToString(@NonNull Context context, @NonNull Date date) {
        return DateFormat.getMediumDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
    }

    /** How long ago a message was sent: "5 minutes ago", "Yesterday"... */
    @NonNull
    public static String pastMessageTimeToString(@NonNull Context context, @NonNull Timestamp time) {
        return DateUtils.getRelativeTimeSpanString(time.millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
