package com.garrilix.common.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.garrilix.common.bean.walk.BatteryChangeEvent
import com.garrilix.cvideo.ui.activity.ChargeAnimActivity
import org.greenrobot.eventbus.EventBus
import unnamed.SpUtils

/**
 * Follows the battery broadcasts and tells its listener whether the phone is charging: on the first
 * [register] (the broadcast is sticky) and then at each change between charging and not.
 * Registered app-wide by [registerPower], it opens the charging animation when the charger is plugged in
 * (if one is set), and posts a [BatteryChangeEvent] both when it is plugged in and when it is pulled out.
 */
class BatteryChangingReceiver : BroadcastReceiver() {

    /**
     * The listener gets the charging state from the battery broadcasts, not the power ones.
     */
    private var listener: ((Boolean) -> Unit)? = null
    private var registered = false
    /**
     * Null until the first broadcast, so the first sticky broadcast always reaches the listener.
     */
    private var charging: Boolean? = null

    fun setListener(listener: (charging: Boolean) -> Unit) {
        this.listener = listener
    }

    fun register(context: Context) {
        // The flag keeps register and unregister paired, since unregisterReceiver throws for a
        // receiver that is not registered.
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
        when (intent.action) {
            // Only the instance from registerPower gets these actions. Both branches return before
            // the status check, so they never change charging.
            Intent.ACTION_POWER_CONNECTED -> {
                EventBus.getDefault().post(BatteryChangeEvent(true, BatteryManager.BATTERY_STATUS_CHARGING))
                if (SpUtils.getString("KEY_BATTERY_CHARGE_ANIM_FILE", "").isNotEmpty()) {
                    // The receiver's context is not an activity, so the start needs NEW_TASK.
                    context.startActivity(Intent(context, ChargeAnimActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                return
            }
            Intent.ACTION_POWER_DISCONNECTED -> {
                EventBus.getDefault().post(BatteryChangeEvent(true, BatteryManager.BATTERY_STATUS_DISCHARGING))
                return
            }
        }
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        // FULL counts as charging, so becoming full while plugged in does not call the listener.
        val now = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        if (now == charging) return
        charging = now
        listener?.invoke(now)
    }

    companion object {
        /** Listens, for as long as the app runs, for the charger being plugged in or out. */
        fun registerPower(context: Context) {
            val filter = IntentFilter(Intent.ACTION_POWER_CONNECTED).apply { addAction(Intent.ACTION_POWER_DISCONNECTED) }
            context.registerReceiver(BatteryChangingReceiver(), filter)
        }
    }
}
