package com.garrilix.common.app

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import unnamed.AppConfigHolder

/**
 * The application, and the app-wide flags that pages set and read while the user moves through
 * login, ads and rewards.
 */
class AppConfig : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                appViewModel.batteryStatus.value =
                    status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            }
        }, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    companion object {
        lateinit var instance: AppConfig

        private var loggingIn = false
        private var rewardType = 0

        /** The login page asks for the agreement box to be ticked when the server config says so. */
        fun isProtocolRequired(): Boolean = AppConfigHolder.appConfigBean.isProtocol_switch()

        fun setLoggingIn(loggingIn: Boolean) {
            this.loggingIn = loggingIn
        }

        fun setRewardType(type: Int) {
            rewardType = type
        }

        fun isVip(): Boolean = AppConfigHolder.appConfigBean.isVip()
    }
}
