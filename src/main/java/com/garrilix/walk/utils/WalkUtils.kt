package com.garrilix.walk.utils

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

object WalkUtils {

    /** True while the phone charges (or is full on the charger): the charge reward's own mode. */
    @JvmStatic
    fun isCharging(context: Context): Boolean {
        // A null receiver only reads the sticky battery broadcast and registers nothing. With no
        // broadcast yet, the phone counts as not charging.
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return false
        val status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }

    /** The charge reward grows only while the phone charges. */
    @JvmStatic
    fun canShowRewardTimer(context: Context): Boolean = isCharging(context)
}
