package com.garrilix.walk.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs a block on the main thread after a delay and then every period, until cancelled. Starting
 * it again while it runs keeps the running schedule and only takes the new block.
 */
class TimerTaskRunner {

    private val handler = Handler(Looper.getMainLooper())
    private var block: (() -> Unit)? = null
    private var period = 0L

    private val tick = object : Runnable {
        override fun run() {
            // After cancel the block is null, which ends the chain.
            val b = block ?: return
            // Posting before the block runs lets a block that calls cancel remove the next tick.
            handler.postDelayed(this, period)
            b()
        }
    }

    fun start(delayMs: Long, periodMs: Long, block: () -> Unit) {
        val running = this.block != null
        this.block = block
        period = periodMs
        // A restart keeps the running schedule; the new period applies from the next tick.
        if (!running) handler.postDelayed(tick, delayMs)
    }

    fun cancel() {
        block = null
        handler.removeCallbacks(tick)
    }
}
