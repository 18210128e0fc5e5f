/*
 * Routes to the page chosen by the POSITION extra, sometimes after an in-app splash ad. onCreate
 * sets up a full-screen window with fixed styling and reads targetPage. It then either opens the
 * page at once or hands control to InnerSplashPresenter, whose finish callback opens it.
 * openTargetPage launches the matching screen, then finishes this activity with a fade. finish
 * also removes the activity from ActivityStack.
 */
package com.garrilix.walk.home.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import com.ralrolio.common_business.ninelottery.ui.NineLotteryFragment
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.ad.msdk.presenter.InnerSplashPresenter
import com.garrilix.common.app.ActivityStack
import com.garrilix.common.app.AppConfig
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.R
import com.garrilix.walk.plays.activity.LuckyFlopActivity
import com.garrilix.walk.plays.activity.LuckyRedActivity
import unnamed.AppConfigHolder
import unnamed.EventTracker

class InnerSplashActivityNew : Activity() {
    companion object {
        @JvmField
        var EXTRA_POSITION = "POSITION"
    }

    override fun finish() {
        super.finish()
        ActivityStack.getInstance().removeActivity(this)
    }

    /**
     * Page code read from the POSITION extra; it stays 0 when the extra is absent, and 0 opens
     * LuckyFlopActivity.
     */
    private var targetPage = 0
    private fun openTargetPage() {
        // Skips navigation once the activity is finishing or destroyed, such as when the splash
        // callback arrives after it has closed.
        if (!isFinishing && !isDestroyed) {
            // Any code not listed here launches nothing, but the activity still finishes, so it
            // simply closes.
            when (targetPage) {
                0 -> {
                    startActivity(Intent(this, LuckyFlopActivity::class.java))
                }

                13 -> {
                    startActivity(Intent(this, HomeActivity::class.java))
                }

                10 -> {
                    startActivity(Intent(this, AtmWithDrawActivity::class.java))
                }

                2 -> {
                    BaseReplaceFragmentActivity.startFragment(NineLotteryFragment(), this)
                    EventTracker.instance.trackEvent(AppConfig.instance, "34_cdyb_mdsj")
                }

                3 -> {
                    startActivity(Intent(this, LuckyRedActivity::class.java))
                    EventTracker.instance.trackEvent(AppConfig.instance, "35_cdyb_mdsj")
                }

            }
            finish()
            // Called right after finish so the fade animations apply to this activity's exit.
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Portrait is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        setContentView(R.layout.activity_inner_splash_new)

        setupImmersionBar()

        intent?.extras?.let {
            targetPage = it.getInt(EXTRA_POSITION, 0)
        }


        // The splash runs only when ads are enabled, targetPage is 13 and the open-screen switch
        // is on. For example, targetPage 3 opens LuckyRedActivity immediately.
        if (AppConfig.isAdDisabled() || targetPage != 13 || !AppConfigHolder.appConfigBean.isAppOpenScreenSwitch()) {
            openTargetPage()
            return
        }
        //根据当前targetPage 确定是否要显示广告。
        val isShowAd = targetPage == 13

        // Navigation now waits for the presenter's onSplashFinish callback; openTargetPage is not
        // called anywhere else on this path.
        InnerSplashPresenter.create(this).apply {
            setSplashCallback(object : InnerSplashPresenter.SplashCallback {
                override fun onSplashFinish() {
                    openTargetPage()
                }
            })
            showSplash(this@InnerSplashActivityNew, isShowAd)
        }
    }

    /**
     * Makes the status bar transparent with dark icons and sets white status and navigation bar
     * colours; init applies these settings.
     */
    fun setupImmersionBar() {
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            statusBarDarkFont(
                true
            )
            statusBarColor(
                "#ffffff"
            )
            navigationBarColor(
                "#ffffff"
            )
            init()
        }
    }
}
