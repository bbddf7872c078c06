package com.jalladex.utils;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;

/**
 * Times as the app writes them.
 */
public final class RETimeFormatter {

    private RETimeFormatter() {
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

    /** How long ago a message was sent: "5 minutes ago", "Yesterday"... */
    @NonNull
    public static String pastMessageTimeToString(@NonNull Context context, @NonNull Timestamp time) {
        return DateUtils.getRelativeTimeSpanString(time.millis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
