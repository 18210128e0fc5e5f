package com.garrilix.common.utils

/** Wall-clock time. */
object TimeUtils {
    /** Now, in milliseconds since the epoch. */
    @JvmStatic
    fun getCurrentTime(): Long = System.currentTimeMillis()
}
