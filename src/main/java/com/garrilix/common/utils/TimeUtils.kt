package com.garrilix.common.utils

/** Wall-clock time. */
object TimeUtils {
    /** Now, in milliseconds since the epoch. */
    @JvmStatic
    fun getCurrentTime(): Long = System.currentTimeMillis()

    /** True when [millis] falls on today's date, in the device's time zone. */
    @JvmStatic
    fun isToday(millis: Long): Boolean {
        val day = java.util.Calendar.getInstance().apply { timeInMillis = millis }
        val now = java.util.Calendar.getInstance()
        // The year is compared as well, so the same day of another year is not today.
        return day.get(java.util.Calendar.YEAR) == now.get(java.util.Calendar.YEAR) &&
            day.get(java.util.Calendar.DAY_OF_YEAR) == now.get(java.util.Calendar.DAY_OF_YEAR)
    }

    /** Seconds until the next energy, as mm:ss (empty when unknown). */
    @JvmStatic
    fun formatLiveTime(seconds: Long?): String {
        // Negative seconds show 00:00. Minutes do not wrap: 3700 gives "61:40".
        val s = seconds?.coerceAtLeast(0) ?: return ""
        return String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60)
    }

    /** Seconds left of a challenge, as HH:mm:ss (empty when unknown). */
    @JvmStatic
    fun formatRemainingTime(seconds: Long?): String {
        val s = seconds?.coerceAtLeast(0) ?: return ""
        // Hours are not capped: 90000 gives "25:00:00".
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }
}
