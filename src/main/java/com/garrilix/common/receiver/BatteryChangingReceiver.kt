package com.garrilix.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * Follows the battery broadcasts and tells its listener whether the phone is charging: on the first
 * [register] (the broadcast is sticky) and then at each change between charging and not.
 */
class BatteryChangingReceiver : BroadcastReceiver() {

    private var listener: ((Boolean) -> Unit)? = null
    private var registered = false
    private var charging: Boolean? = null

    fun setListener(listener: (charging: Boolean) -> Unit) {
        this.listener = listener
    }

    fun register(context: Context) {
        if (registered) return
        registered = true
        context.registerReceiver(this, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    fun unregister(context: Context) {
        if (!registered) return
        registered = false
        context.unregisterReceiver(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        val now = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        if (now == charging) return
        charging = now
        listener?.invoke(now)
    }
}
