package com.garrilix.walk

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import com.common.withdraw.dialog.WithdrawSelectPayTypeDialog
import com.garrilix.common.event.CloseRedEnvelopEvent
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.dialog.RedHomeDialog
import com.garrilix.walk.home.activity.HomeActivity
import com.garrilix.walk.home.activity.LoginActivity
import com.garrilix.walk.redenveloprain.activity.RedHomeActivity
import com.garrilix.walk.redenveloprain.fragment.RedHomeFragment
import com.ralrolio.common_business.redenveloprain.dialog.RedFallResultCoinDialog
import com.ralrolio.common_business.redenveloprain.fragment.RedEnvelopRainFallingFragment
import com.ralrolio.common_business.redenveloprain.fragment.RedEnvelopRainSignFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.RedFallCloseEvent
import unnamed.SpUtils
import java.time.Duration
import java.util.Random

/** The red-rain home (tab 21 and its own page), the sign-in result and the rain round. */
class RedRainTest : AppTest() {

    /**
     * This is an EventBus subscriber that records both close events in the order they arrive. It
     * is registered only after the steps whose closes must not count.
     */
    class Closes : ArrayList<Any>() {
        @Subscribe fun onSignClose(e: CloseRedEnvelopEvent) { add(e) }
        @Subscribe fun onRainClose(e: RedFallCloseEvent) { add(e) }
    }

    private lateinit var home: HomeActivity

    private fun startHome(vararg tabs: Int = intArrayOf(5)) {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        // Set before the home is built, so its first load builds these tabs.
        server.config["tab_list"] = tabs.map { mapOf("id" to it, "name" to "tab$it") }
        home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Lets the clock run in 100 ms steps (animations, timers) until cond holds. */
    private fun runUntil(what: String, cond: () -> Boolean) {
        // This allows at most 300 × 100 ms = 30 s of clock. The short real sleep gives work off
        // the main thread time to answer, because idling only runs the main looper.
        repeat(300) { if (cond()) return; Thread.sleep(5); idle(100) }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Popups that add themselves to the content view are found here. null means none is up, which
     * is how the asserts tell that a popup has closed.
     */
    private inline fun <reified T : View> popup(act: Activity): T? =
        act.requireViewById<ViewGroup>(android.R.id.content).children.filterIsInstance<T>().firstOrNull()

    private fun text(act: Activity, id: Int) = act.requireViewById<TextView>(id).text.toString()

    /**
     * The sign page is kept under this tag. A missing fragment casts to null.
     */
    private fun sign() = home.supportFragmentManager.findFragmentByTag("WithdrawFragment") as RedEnvelopRainSignFragment?

    /** Builds the host page [from] just started for a fragment, as the system would. */
    private fun host(from: Activity, forResult: Boolean = false) = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java,
        if (forResult) shadowOf(from).nextStartedActivityForResult.intent else shadowOf(from).nextStartedActivity).setup().get()

    private fun openRain(): Pair<BaseReplaceFragmentActivity, RedEnvelopRainFallingFragment> {
        BaseReplaceFragmentActivity.startFragment(RedEnvelopRainFallingFragment(), home)
        val page = host(home)
        // single() also asserts that the host holds exactly one fragment.
        return page to page.supportFragmentManager.fragments.single() as RedEnvelopRainFallingFragment
    }

    /** Lets the packets fall for [ms], then taps down the [columns] (the cash packet is in column 1). */
    private fun tapPackets(view: View, columns: List<Int>, ms: Long = 400) {
        idle(ms)
        // Drawn once before the taps, so the packets are hit-tested where a frame after [ms] of
        // falling shows them.
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        for (c in columns) for (y in 0 until view.height step 30) {
            // This is the centre of column c out of four equal columns. On an 800 px wide view,
            // column 1 is at 800 / 8 × 3 = 300.
            val e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.width / 8f * (2 * c + 1), y.toFloat(), 0)
            view.dispatchTouchEvent(e)
            // Events from obtain() go back to the pool once they have been dispatched.
            e.recycle()
        }
    }

    @Test
    fun redTabShowsChancesAndItsPopupStartsTheRainThenReloads() {
        startHome(21)
        waitFor("the red home") { home.findViewById<TextView>(R.id.tv_remain_chance)?.text == "剩余3次机会" }
        assertEquals("已参加0场，每场点红包领金币", text(home, R.id.tv_task_two))
        assertEquals(View.GONE, home.requireViewById<View>(R.id.iv_back).visibility)
        // The popup is looked for only after 300 ms of clock.
        idle(300)
        popup<RedHomeDialog>(home)!!.requireViewById<View>(R.id.btn_action).performClick()
        assertNull(popup<RedHomeDialog>(home))
        // peek leaves the intent queued for host(), and the same request is answered below.
        val started = shadowOf(home).peekNextStartedActivityForResult().intent
        val game = host(home, forResult = true)
        assertTrue(game.supportFragmentManager.fragments.single() is RedEnvelopRainFallingFragment)

        // Back from the rain the home reloads; with no chance left, start is off and no task hint shows.
        server.config["red_rain_num"] = 0
        game.finish()
        // A cancelled result is enough to trigger the reload.
        shadowOf(home).receiveResult(started, Activity.RESULT_CANCELED, null)
        waitFor("the reload") { text(home, R.id.tv_remain_chance) == "剩余0次机会" }
        assertFalse(home.requireViewById<View>(R.id.iv_start).isEnabled)
        assertEquals(View.INVISIBLE, home.requireViewById<View>(R.id.ll_task).visibility)
    }

    @Test
    fun redTabLoadedBesideAnotherKeepsItsPopupUntilItIsShown() {
        startHome(5, 4, 21)
        val tabs = home.requireViewById<LinearLayout>(R.id.ll_tabs)
        waitFor("the tabs") { tabs.childCount == 3 }
        // Selecting the second tab makes the red tab, at index 2, the neighbour built beside it.
        tabs.getChildAt(1).performClick()
        // The next tab's page is built beside the one shown, and loads.
        fun red() = home.supportFragmentManager.fragments.filterIsInstance<RedHomeFragment>().firstOrNull()
        // Each check moves the clock 50 ms so the neighbour page's load can finish.
        waitFor("the red home beside it") { idle(50); red()?.mViewModel?.homeInfoLiveData()?.value != null }
        idle(300)
        // Loaded but not selected, the red page holds its popup back.
        assertNull(popup<RedHomeDialog>(home))
        tabs.getChildAt(2).performClick()
        runUntil("its popup") { popup<RedHomeDialog>(home) != null }
    }

    @Test
    fun redHomePageHasBackStartAndSignIn() {
        val page = Robolectric.buildActivity(RedHomeActivity::class.java).setup().get()
        waitFor("the red home") { text(page, R.id.tv_remain_chance) == "剩余3次机会" }
        idle(300)
        popup<RedHomeDialog>(page)!!.requireViewById<View>(R.id.btn_close).performClick()
        assertNull(popup<RedHomeDialog>(page))
        page.requireViewById<View>(R.id.iv_start).performClick()
        assertTrue(host(page, forResult = true).supportFragmentManager.fragments.single() is RedEnvelopRainFallingFragment)
        idle(600)
        page.requireViewById<View>(R.id.btn_action).performClick()
        val login = shadowOf(page).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        assertEquals(10, login.getIntExtra("position", 0))
        page.requireViewById<View>(R.id.iv_back).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun signCountsUpThenGoesToTheRainThroughTheInterstitial() {
        startHome()
        RedEnvelopRainSignFragment.createInstance().showDialog(1, home.supportFragmentManager)
        idle()
        val first = sign()!!
        runUntil("the count-up") { first.mDatabind.moneyTv.text == "88" }
        // The result is a new fragment under the same tag. The identity check tells it apart from
        // the count-up one, and view != null waits until it is created.
        runUntil("the result") { sign().let { it != null && it !== first && it.view != null } }
        val result = sign()!!.mDatabind
        assertEquals("12", result.remainTv.text.toString())
        assertEquals("去抢红包", result.ensureTv.text.toString())
        result.ensureTv.performClick()
        runUntil("the rain") { shadowOf(home).peekNextStartedActivity() != null }
        assertTrue(host(home).supportFragmentManager.fragments.single() is RedEnvelopRainFallingFragment)
        assertNull(sign())
    }

    @Test
    fun signAgainAddsToItAndCloseOrNoAdsGoOn() {
        server.config["vip"] = true
        startHome()
        RedEnvelopRainSignFragment.createInstance().showDialog(2, home.supportFragmentManager)
        runUntil("the second sign") { sign()?.view != null && sign()!!.mDatabind.remainTv.text == "7" }
        // Without ads "去抢红包" goes straight to the rain.
        sign()!!.mDatabind.ensureTv.performClick()
        // Takes the started rain page off the queue before the next sign.
        host(home)

        // Registered only now, so the count covers just the close from this third sign.
        val closes = Closes().also { EventBus.getDefault().register(it) }
        RedEnvelopRainSignFragment.createInstance().showDialog(0, home.supportFragmentManager)
        idle()
        sign()!!.mDatabind.closeIv.performClick()
        idle()
        assertEquals(1, closes.size)
        assertNull(sign())
    }

    @Test
    fun rainCountsDownTapsAddGoldUpToTheCapTimerSubmits() {
        startHome()
        val (page, rain) = openRain()
        val views = rain.mDatabind
        assertEquals(View.VISIBLE, views.ivCountDown.visibility)
        runUntil("the rain") { views.rainGroup.visibility == View.VISIBLE }
        assertEquals("10", views.tvRainCountDown.text.toString())

        // Every tap hits.
        rain.mViewModel.random = object : Random() { override fun nextInt(bound: Int) = 0 }
        // The label views stay in the overlay between batches, and the set counts each one only
        // once.
        val labels = LinkedHashSet<TextView>()
        repeat(10) {
            if (labels.none { it.text == "空" }) {
                // Column 1 is skipped because its cash packet would end the round.
                tapPackets(views.redPacketFallingView, listOf(0, 2, 3))
                labels += views.clickResultView.children.filterIsInstance<TextView>()
            }
        }
        // 10 gold a packet up to the round's 60, then the packets are empty.
        assertEquals(6, labels.count { it.text == "+10" })
        assertTrue(labels.any { it.text == "空" })
        runUntil("the round's result") { popup<RedFallResultCoinDialog>(page) != null }
        assertEquals("60", popup<RedFallResultCoinDialog>(page)!!.requireViewById<TextView>(
            com.ralrolio.common_business.R.id.tv_coin_amount).text.toString())
    }

    @Test
    fun cashPacketEndsTheRoundAndNoChanceLeftEndsWithTheMessage() {
        server.config["red_rain_num"] = 1
        startHome()
        val (page, rain) = openRain()
        runUntil("the rain") { rain.mDatabind.rainGroup.visibility == View.VISIBLE }
        runUntil("the cash packet") {
            // The cash packet ends the round at once, which shows as the countdown reading 0.
            tapPackets(rain.mDatabind.redPacketFallingView, listOf(1), 200)
            rain.mDatabind.tvRainCountDown.text == "0"
        }
        // The round is in and the cash goes to the withdraw: pick the pay channel.
        runUntil("the withdraw") { popup<WithdrawSelectPayTypeDialog>(page) != null }
        // Closed so the next openRain gets a page of its own.
        page.finish()

        val closes = Closes().also { EventBus.getDefault().register(it) }
        val (again, next) = openRain()
        // The single chance set above was used by the first round.
        runUntil("the refusal") { ShadowToast.getTextOfLatestToast() == "今日红包雨次数已用完" }
        assertEquals(View.GONE, next.mDatabind.rainGroup.visibility)
        next.mDatabind.ivClose.performClick()
        assertEquals(1, closes.size)
        assertTrue(again.isFinishing)
    }

    @Test
    fun signOfADecimalAmountCountsUpThenShowsTheResult() {
        server.config["red_sign_money"] = "12.5"
        startHome()
        RedEnvelopRainSignFragment.createInstance().showDialog(1, home.supportFragmentManager)
        idle()
        val first = sign()!!
        // The decimal amount is shown with two places, so "12.5" reads "12.50".
        runUntil("the count-up") { first.mDatabind.moneyTv.text.toString() == "12.50" }
        runUntil("the result") { sign().let { it != null && it !== first && it.view != null } }
        assertEquals("去抢红包", sign()!!.mDatabind.ensureTv.text.toString())
    }
}
