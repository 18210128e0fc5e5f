package com.garrilix.common.utils

/** Wall-clock time. */
object TimeUtils {
    /** Now, in milliseconds since the epoch. */
    @JvmStatic
    fun getCurrentTime(): Long = System.currentTimeMillis()

    /** Seconds until the next energy, as mm:ss (empty when unknown). */
    @JvmStatic
    fun formatLiveTime(seconds: Long?): String {
        val s = seconds?.coerceAtLeast(0) ?: return ""
        return String.format(java.util.Locale.US, "%02d:%02d", s / 60, s % 60)
    }

    /** Seconds left of a challenge, as HH:mm:ss (empty when unknown). */
    @JvmStatic
    fun formatRemainingTime(seconds: Long?): String {
        val s = seconds?.coerceAtLeast(0) ?: return ""
        return String.format(java.util.Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }
}
