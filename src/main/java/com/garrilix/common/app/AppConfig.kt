package com.garrilix.common.app

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.BatteryManager
import com.garrilix.common.receiver.BatteryChangingReceiver
import me.hgj.jetpackmvvm.callback.livedata.event.EventLiveData
import unnamed.AppConfigHolder

/**
 * The application, and the app-wide flags that pages set and read while the user moves through
 * login, ads and rewards.
 */
class AppConfig : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, since the callbacks registered below may reach the application through it.
        instance = this
        registerActivityLifecycleCallbacks(ActivityStack.getInstance())
        // Battery-changed is a sticky broadcast that only a receiver registered in code can get;
        // registering delivers the current state at once.
        registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Only charging and full count; discharging, not charging and an unknown status
                // all read false.
                val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
                // setValue is allowed here because a receiver registered without a handler runs on
                // the main thread.
                appViewModel.batteryStatus.value =
                    status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            }
        }, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        BatteryChangingReceiver.registerPower(this)
    }

    /** Ads are hidden for VIP users. */
    fun isAdHidden(): Boolean = isAdDisabled()

    private val mute = EventLiveData<Boolean>()

    /** Whether the videos play muted, shared by every video page; unset counts as muted. */
    fun muteLiveData(): EventLiveData<Boolean> = mute

    companion object {
        /**
         * lateinit: any read before onCreate throws UninitializedPropertyAccessException.
         */
        lateinit var instance: AppConfig

        /** The application, as a Context. */
        val app: AppConfig
            get() = instance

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

        /**
         * Reads the held config bean on every call; nothing is cached here.
         */
        fun isVip(): Boolean = AppConfigHolder.appConfigBean.isVip()

        /** The category the app's analytics events are filed under. */
        const val EVENT_CATEGORY = "walk"

        /** The category of the events of a page's own buttons. */
        const val TRACK_PAGE = "page"

        /** The widest a centred popup gets, in dp. */
        const val dialogMaxWidth = 300

        /** VIP users see no ads. */
        fun isAdDisabled(): Boolean = isVip()

        /** True for a debuggable build; the captcha then logs its steps. */
        fun isDebug(): Boolean = (instance.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

        private var homeRandomTxShowing = false
        private var showingCaptcha = false
        private var adScene = 0

        fun isHomeRandomTxShowing(): Boolean = homeRandomTxShowing

        fun setHomeRandomTxShowing(showing: Boolean) {
            homeRandomTxShowing = showing
        }

        /** Set while a captcha is up. */
        fun setShowingCaptcha(showing: Boolean) {
            showingCaptcha = showing
        }

        /** The scene the next full-screen ad is shown in (0 = the default). */
        fun setAdScene(scene: Int) {
            adScene = scene
        }
    }
}

/** The application. */
fun appConfig(): AppConfig = AppConfig.instance
