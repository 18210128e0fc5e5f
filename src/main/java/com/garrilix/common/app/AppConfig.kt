package com.garrilix.common.app

import android.app.Application
import unnamed.AppConfigHolder

/**
 * The application, and the app-wide flags that pages set and read while the user moves through
 * login, ads and rewards.
 */
class AppConfig : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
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
