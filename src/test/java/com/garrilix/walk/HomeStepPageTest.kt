package com.garrilix.walk

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garrilix.common.bean.walk.HomeTask
import com.garrilix.common.bean.walk.TabConfigEvent
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.fragment.NewHomeStepFragment
import com.garrilix.walk.home.model.SignModel
import com.garrilix.walk.home.presenter.HomeStepPresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.SpUtils
import java.time.Duration

/** The home tab's page (NewHomeStepFragment, HomeStepPresenter): its data, reloads, and the gold its rewards bring. */
class HomeStepPageTest : AppTest() {

    @Before
    fun calmHome() {
        // No RTA payout popup over the page, and no charging state of an earlier test.
        server.config["is_rta_target"] = false
        // The live data sits on the presenter's companion, so a value set by an earlier test would
        // still be there.
        HomeStepPresenter.chargeRewardLiveData.value = null
    }

    /** A returning user's home screen with the charge tab's rows shown. */
    private fun startHome(): HomeActivity {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        val home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        waitFor("the task rows") { home.shows("看视频领金币") }
        return home
    }

    /**
     * Matches every view whose text contains the given text; isShown also needs every parent
     * visible, so rows of a hidden tab don't count.
     */
    private fun HomeActivity.shows(text: String): Boolean =
        ArrayList<View>().also { window.decorView.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.any { it.isShown }

    /**
     * Gives "" for a missing view or null text, so a waitFor comparison stays false instead of
     * throwing.
     */
    private fun HomeActivity.text(id: Int): String = findViewById<TextView>(id)?.text?.toString() ?: ""

    /**
     * Throws until the fragment is added and its presenter set, so call it only after startHome.
     */
    private fun HomeActivity.presenter(): HomeStepPresenter =
        (supportFragmentManager.fragments.first { it is NewHomeStepFragment } as NewHomeStepFragment).presenter!!

    /**
     * Only the latest toast is kept, so each wait checks its own exact text before the next reward
     * comes.
     */
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()

    /** Pulls the list down, as the user does to reload the page. */
    private fun pullToRefresh(home: HomeActivity) {
        val layout = home.requireViewById<SwipeRefreshLayout>(R.id.pull_refresh_layout)
        // The listener is kept in a private field; calling it directly reloads as a pull would,
        // without a drag gesture or the spinner.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    class TabReloads {
        var count = 0

        @Subscribe
        fun onTabConfig(event: TabConfigEvent) {
            count++
        }
    }

    @Test
    fun pageShowsTheHeaderAndTaskRowsAndPullingReloadsThem() {
        val home = startHome()
        assertEquals("随机提现", home.text(R.id.task_name_left_top))
        assertEquals("支付宝领现金", home.text(R.id.task_name_right_bottom))
        assertTrue(home.shows("分享给好友"))

        server.config["home_tasks"] = listOf(
            mapOf("task_id" to "walk", "name" to "步行打卡", "gold" to 10, "btn_text" to "去打卡", "cooldown" to 0, "limit" to 1)
        )
        // Registered just before the pull, so only the reload's events are counted.
        val reloads = TabReloads().also { EventBus.getDefault().register(it) }
        pullToRefresh(home)
        waitFor("the new rows") { home.shows("步行打卡") && !home.shows("看视频领金币") }
        assertEquals(1, reloads.count)
    }

    @Test
    fun failedLoadShowsTheEmptyViewWhoseRetryReloads() {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        val intent = startApp()
        val port = System.getProperty("walk.server.url").substringAfterLast(':').trimEnd('/').toInt()
        // Stopped before the activity is built, so its first load fails.
        server.stop()
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        waitFor("the empty view") { home.findViewById<View>(R.id.empty_view)?.isShown == true }

        // Restarted on the same port, which the app still points at.
        server.start(port)
        // Advances the main looper's clock by 1 s, running the tasks posted for that time before
        // the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.requireViewById<View>(R.id.empty_view).performClick()
        waitFor("the task rows") { home.shows("看视频领金币") }
        assertEquals(View.GONE, home.requireViewById<View>(R.id.empty_view).visibility)
    }

    @Test
    fun goldInfoAndRewardsReachTheGoldListener() {
        val home = startHome()
        // The page claims the day's gold subsidy once its list shows.
        waitFor("the subsidy") { toast() == "恭喜获得100金币补贴！" }
        assertEquals("100", SpUtils.getString("KEY_USER_GOLD"))
        waitFor("the header's gold") { home.text(R.id.user_gold_tv) == "100" }

        val presenter = home.presenter()
        presenter.requestShareTask("share")
        waitFor("the share gold") { toast() == "恭喜获得30金币" && home.text(R.id.user_gold_tv) == "130" }
        // The video gold is cut to a whole number: "35.6" brings 35, and 130 + 35 = 165.
        presenter.claimAdReward("35.6")
        waitFor("the video gold") { toast() == "恭喜获得35金币" && home.text(R.id.user_gold_tv) == "165" }
        // The video task row's button.
        ArrayList<View>().also { home.window.decorView.findViewsWithText(it, "去完成", View.FIND_VIEWS_WITH_TEXT) }.single().performClick()
        waitFor("the task gold") { toast() == "恭喜获得50金币" && home.text(R.id.user_gold_tv) == "215" }
        assertEquals("215", SpUtils.getString("KEY_USER_GOLD"))
        // The flow reward comes through the page's reward listener, which loads the page again.
        presenter.loadSignReward(SignModel.TYPE_FLOW)
        waitFor("the flow gold") { toast() == "恭喜获得20金币" && home.text(R.id.user_gold_tv) == "235" }
    }

    @Test
    fun refusedAndFailedRewardsAreTold() {
        server.config["charge_gold_limit"] = 0
        val home = startHome()
        val presenter = home.presenter()
        waitFor("the subsidy") { toast() == "恭喜获得100金币补贴！" }

        // A task row still cooling down is not claimed; a second share the same day is refused.
        presenter.loadTaskDetail(HomeTask.DataBean.ListBean().apply { task_id = "video" })
        waitFor("the task gold") { toast() == "恭喜获得50金币" }
        presenter.loadTaskDetail(HomeTask.DataBean.ListBean().apply { task_id = "video" })
        waitFor("the cool-down") { toast() == "任务冷却中，请稍后再来" }
        presenter.requestShareTask("share")
        waitFor("the share gold") { toast() == "恭喜获得30金币" }
        presenter.requestShareTask("share")
        waitFor("the share refusal") { toast() == "今日已分享过了" }

        // Over the day's charging limit the battery reward is refused.
        presenter.requestReward("1")
        waitFor("the charge refusal") { toast() == "今日充电奖励已达上限，请明日继续" }

        // No answer at all.
        server.stop()
        presenter.claimAdReward("20")
        waitFor("the failure") { toast() == "网络错误，请稍后重试" }
        // 100 subsidy + 50 video + 30 share; the refused and failed claims add nothing.
        assertEquals("180", SpUtils.getString("KEY_USER_GOLD"))
    }
}
