package com.garrilix.walk.utils

import java.util.Locale

object TimeFormatUtils {

    /** A countdown of [ms] milliseconds as "mm:ss", or "HH:mm:ss" from an hour up. */
    @JvmStatic
    fun formatCountdown(ms: Int): String {
        // Negative values count as 0; partial seconds drop: 59999 gives "00:59", 3725000 gives
        // "01:02:05".
        val s = maxOf(ms, 0) / 1000
        return if (s >= 3600) String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
        else String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }
}
