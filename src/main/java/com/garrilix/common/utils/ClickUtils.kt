package com.garrilix.common.utils

import android.os.SystemClock

/** Drops taps that come too soon after the last accepted one. */
object ClickUtils {

    private const val INTERVAL = 500L

    /** The last accepted tap on each clock. */
    private val lastClicks = mutableMapOf<String, Long>()

    private fun accept(clock: String, interval: Long = INTERVAL): Boolean {
        val now = SystemClock.elapsedRealtime()
        // 0 means never tapped, so the first tap on a clock always passes.
        val last = lastClicks[clock] ?: 0L
        // A clock behind the last tap (a reset clock) counts as a new start.
        if (last != 0L && now >= last && now - last < interval) return false
        // A dropped tap does not move the clock. With steady tapping every 100 ms, one tap in
        // about every 500 ms still passes.
        lastClicks[clock] = now
        return true
    }

    /** True for a tap to act on: at least 500 ms after the last accepted one. */
    @JvmStatic
    fun isValidClick(): Boolean = accept("click")

    /** The same check on a clock of its own, [tag], with a gap of [intervalMs]. */
    @JvmStatic
    fun isValidClick(tag: String, intervalMs: Int): Boolean = accept("tag:$tag", intervalMs.toLong())

    /** The same check for a start button, on a clock of its own, so the tap that starts may still pass other checks. */
    @JvmStatic
    fun isValidStartClick(): Boolean = accept("start")

    /** The same check for starting an animation, on a clock of its own. */
    @JvmStatic
    fun isValidAnimClick(): Boolean = accept("anim")

    /** Forgets the last taps, so the next one is accepted. */
    @JvmStatic
    fun reset() {
        lastClicks.clear()
    }
}
