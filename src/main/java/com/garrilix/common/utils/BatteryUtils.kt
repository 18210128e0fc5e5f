package com.garrilix.common.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

object BatteryUtils {

    /** The battery level in percent (0-100) from the last battery broadcast, 0 when there is none. */
    @JvmStatic
    fun getBatteryLevel(context: Context?): Int {
        // A null receiver only reads the sticky battery broadcast and registers nothing.
        val battery = context?.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return 0
        val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // For example, level 45 of scale 50 gives 90. A scale of 0 or less gives 0 rather than
        // dividing.
        return if (scale > 0) battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale else 0
    }
}
