package com.garrilix.common.utils

import android.os.SystemClock

/** Drops taps that come too soon after the last accepted one. */
object ClickUtils {

    private const val INTERVAL = 500L

    private var lastClick = 0L

    private var lastStartClick = 0L

    private var lastAnimClick = 0L

    /** True for a tap to act on: at least 500 ms after the last accepted one. */
    @JvmStatic
    fun isValidClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // A clock behind the last tap (a reset clock) counts as a new start.
        if (lastClick != 0L && now >= lastClick && now - lastClick < INTERVAL) return false
        lastClick = now
        return true
    }

    /** The same check for a start button, on a clock of its own, so the tap that starts may still pass other checks. */
    @JvmStatic
    fun isValidStartClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastStartClick != 0L && now >= lastStartClick && now - lastStartClick < INTERVAL) return false
        lastStartClick = now
        return true
    }

    /** The same check for starting an animation, on a clock of its own. */
    @JvmStatic
    fun isValidAnimClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastAnimClick != 0L && now >= lastAnimClick && now - lastAnimClick < INTERVAL) return false
        lastAnimClick = now
        return true
    }

    /** Forgets the last tap, so the next one is accepted. */
    @JvmStatic
    fun reset() {
        lastClick = 0L
    }
}
