package com.garrilix.walk

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrilix.common.bean.walk.GetTaskListEvent
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.stub.ad.AdEngine
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.InnerSplashActivityNew
import com.garrilix.walk.home.presenter.HomeStepPresenter
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppDownloader
import unnamed.SpUtils
import java.time.Duration

/** The home tab's header card (MainChargeItemViewBinder): charging reward, task slots, app flipper, buttons. */
class HomeHeaderCardTest : AppTest() {

    @Before
    fun freshChargeState() {
        // The charging reward's state is process-wide: no test may start with an earlier one's.
        HomeStepPresenter.chargeRewardLiveData.value = null
    }

    /**
     * Kept only so that the timeout message in waitUntil can show the card's text.
     */
    private var shown: HomeActivity? = null

    /** A returning user's home screen, on the charge tab with its header card shown. */
    private fun startHome(): HomeActivity {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        val home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        shown = home
        // The card counts as ready once the gold text is filled and the first slot is on screen.
        waitUntil("the header card") { home.text(R.id.user_gold_tv).isNotEmpty() && home.findViewById<View>(R.id.task_lay_left_top)?.isShown == true }
        return home
    }

    private fun idle(time: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(time)

    /** Like waitFor, but lets the clock run a frame at a time, so that the list lays out its changes. */
    private fun waitUntil(what: String, cond: () -> Boolean) {
        // The limit is ten seconds of real time. The short sleep lets server threads answer
        // between 16 ms steps of the looper clock.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) {
                "timed out waiting for $what (card: \"${shown?.text(R.id.charge_coin_tv)}\", toast: \"${toast()}\")"
            }
            Thread.sleep(5)
            idle(Duration.ofMillis(16))
        }
    }

    private fun HomeActivity.text(id: Int): String = findViewById<TextView>(id)?.text?.toString() ?: ""

    /** Taps after a pause, as a user does: the header drops taps that follow too soon. */
    private fun HomeActivity.tap(id: Int) {
        // 600 ms is enough to get past the header's guard against quick taps.
        idle(Duration.ofMillis(600))
        requireViewById<View>(id).performClick()
        idle()
    }

    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    private fun battery(home: HomeActivity, status: Int) {
        @Suppress("DEPRECATION")
        home.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 60)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status)
        )
        idle()
    }

    /** Pulls the list down, as the user does to reload the page. */
    private fun pullToRefresh(home: HomeActivity) {
        val layout = home.requireViewById<SwipeRefreshLayout>(R.id.pull_refresh_layout)
        // Reads the private field mListener by reflection and calls onRefresh directly, skipping
        // the pull gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun chargingGathersGoldThatCollectPaysUpToTheLimit() {
        server.config["charge_every_time"] = 2
        server.config["charge_every_gold"] = 5
        // Each 2 s of charging adds 5 gold: 5, then 10, then capped at 12 rather than 15.
        server.config["charge_gold_limit"] = 12
        val home = startHome()

        battery(home, BatteryManager.BATTERY_STATUS_CHARGING)
        waitUntil("the charging state") { home.text(R.id.charge_coin_tv).matches(Regex("充电中，已攒 \\+\\d+ 金币")) }
        // Every 2 s while charging the reward grows by 5, up to the day's 12.
        waitUntil("the limit") { idle(Duration.ofMillis(200)); home.text(R.id.charge_coin_tv) == "充电中，已攒 +12 金币" }

        home.tap(R.id.stepClickGetGoldBtn)
        // Collecting pays the whole 12 saved up.
        waitUntil("the reward") { toast() == "恭喜获得12金币" }
        // Today's limit is reached: the card says so, and collect only explains it.
        waitUntil("the limit text") { home.text(R.id.charge_coin_tv) == "今日充电金币已达上限" }
        home.tap(R.id.stepClickGetGoldBtn)
        // Once the limit is reached, collecting pays nothing and only shows the explanation.
        assertEquals("太厉害了，您充电赚金币已达到上限，今日后续充电不再下发奖励，次日恢复，请明日继续！", toast())
    }

    @Test
    fun taskSlotsOpenTheirTasks() {
        val home = startHome()
        // Default slots: random, signed, lmkhb, zfblxj.
        assertEquals("随机提现", home.text(R.id.task_name_left_top))

        home.tap(R.id.task_lay_left_top)
        // The random-cash popup shows 1.0.
        waitUntil("the random cash popup") { home.text(R.id.redNumTv) == "1.0" }

        home.tap(R.id.task_lay_right_top)
        waitUntil("the sign-in dialog") { home.findViewById<View>(R.id.btn_sign_in) != null }

        home.tap(R.id.task_lay_right_bottom)
        // The bottom-right slot pays 20 gold.
        waitUntil("the flow reward") { toast() == "恭喜获得20金币" }
    }

    @Test
    fun otherSlotsAndACoolingSlot() {
        // The other four slot kinds: hundred-yuan, lucky gold, Alipay activity, ad gold.
        server.config["home_slots"] = listOf("baiyuan", "sqjl", "zfbhd", "gold")
        val home = startHome()

        home.tap(R.id.task_lay_left_top)
        assertEquals(CashRedEnvelopeActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)

        // The ad slot shows the ad stand-in's placeholder.
        assertEquals(AdEngine.PLACEHOLDER, home.requireViewById<View>(R.id.task_gold_left_bottom).contentDescription)

        home.tap(R.id.task_lay_right_top)
        waitUntil("the lucky gold") { toast() == "恭喜获得88金币" }
        // After its gold the slot cools down: it shows its countdown and refuses taps.
        EventBus.getDefault().post(GetTaskListEvent())
        // The countdown reads m:ss or h:mm:ss.
        waitUntil("the countdown") { home.text(R.id.task_name_right_top).matches(Regex("\\d+:\\d\\d(:\\d\\d)?")) }
        home.tap(R.id.task_lay_right_top)
        assertEquals("红包冷却中，请稍后再来!", toast())
    }

    @Test
    fun appFlipperLaunchesAnInstalledAppAndDownloadsAnother() {
        server.config["jump_app_data"] = listOf(
            mapOf("pkg_name" to "com.example.energy", "down_link" to server.downloadUrl("energy.apk"), "desc" to "能量充电", "btn_text" to "打开"),
            mapOf("pkg_name" to "com.example.other", "down_link" to server.downloadUrl("other.apk"), "desc" to "省电助手", "btn_text" to "去下载")
        )
        val home = startHome()
        val installed = PackageInfo().apply {
            packageName = "com.example.energy"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.energy" }
        }
        // Package info alone does not make the app launchable; it also needs an activity with a
        // MAIN/LAUNCHER filter.
        shadowOf(home.packageManager).installPackage(installed)
        val launcher = ComponentName("com.example.energy", "com.example.energy.Main")
        shadowOf(home.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(home.packageManager).addIntentFilterForActivity(
            launcher,
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
        )
        val flipper = home.requireViewById<ViewFlipper>(R.id.vf_app_flow)
        assertEquals(2, flipper.childCount)

        flipper.getChildAt(0).findViewById<View>(R.id.tv_btn).performClick()
        idle()
        // The launch goes out through the application context, so it is read from the
        // application's shadow.
        assertEquals("com.example.energy", shadowOf(home.application).nextStartedActivity.component?.packageName)
        // An app that has been launched drops out of the flipper.
        assertEquals(1, flipper.childCount)

        // Waits out the tap guard before the second button.
        idle(Duration.ofMillis(600))
        flipper.getChildAt(0).findViewById<View>(R.id.tv_btn).performClick()
        idle()
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("确定下载该app?", shadowOf(confirm).message.toString())
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The toast names the file after the row's desc.
        waitUntil("the download") { toast() == "下载完成：能量充电.apk" }
        assertEquals(1, server.downloads.get())
        // The downloaded file is stored where AppDownloader points and is not empty.
        assertTrue(AppDownloader.getInstance(home).getFile().length() > 0)
    }

    @Test
    fun headerButtonsOpenTheirPagesAndTheLuckyRedPacketWaitsForItsCountdown() {
        // A two-second cooldown on the lucky red packet.
        server.config["sqhb_cooldown"] = 2
        val home = startHome()
        fun started(): Intent = shadowOf(home).nextStartedActivity

        home.tap(R.id.withdrawTv)
        started().let {
            assertEquals(InnerSplashActivityNew::class.java.name, it.component?.className)
            // Withdraw opens the inner splash at position 10; the red-packet button opens it at
            // position 3.
            assertEquals(10, it.getIntExtra(InnerSplashActivityNew.EXTRA_POSITION, 0))
        }
        home.tap(R.id.chb_img)
        assertEquals(3, started().getIntExtra(InnerSplashActivityNew.EXTRA_POSITION, 0))
        home.tap(R.id.helpTv)
        started().let {
            assertEquals(WebViewActivity::class.java.name, it.component?.className)
            assertTrue(it.getStringExtra("Url")!!.endsWith("/xieyi/help"))
            assertEquals("如何赚钱", it.getStringExtra("Title"))
        }
        home.tap(R.id.feedback_tv)
        started().let {
            assertTrue(it.getStringExtra("Url")!!.endsWith("/xieyi/feedback"))
            assertEquals("意见反馈", it.getStringExtra("Title"))
        }

        // The lucky red packet is ready at first; once taken it counts down again.
        assertEquals("立即领取", home.text(R.id.count_down_tips_1))
        home.tap(R.id.count_down_lay_1)
        waitUntil("the lucky gold") { toast() == "恭喜获得88金币" }
        // Reloading the page is what brings the countdown up after the packet is taken.
        pullToRefresh(home)
        waitUntil("the countdown") { home.requireViewById<View>(R.id.count_down_view_1).isShown }
        home.tap(R.id.count_down_lay_1)
        assertEquals("手气红包冷却中，请稍后再来", toast())
        // The cooldown has to pass on both clocks: the sleep moves real time and the idle moves
        // the looper's.
        Thread.sleep(2000)
        idle(Duration.ofSeconds(3))
        assertEquals("立即领取", home.text(R.id.count_down_tips_1))
        // Clears the last toast, so that the wait below cannot match the same text left from the
        // first claim.
        ShadowToast.reset()
        home.tap(R.id.count_down_lay_1)
        waitUntil("the lucky gold again") { toast() == "恭喜获得88金币" }
    }
}
