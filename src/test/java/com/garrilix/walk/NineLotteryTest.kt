package com.garrilix.walk

import android.os.Looper
import android.view.View
import android.widget.GridView
import android.widget.TextView
import com.garrilix.common.bean.walk.GoldCloseEvent
import com.garrilix.mvvm.ui.BaseReplaceFragmentActivity
import com.garrilix.walk.home.activity.HomeActivity
import com.ralrolio.common_business.ninelottery.dialog.gold.NineLotteryGoldDialogFragment
import com.ralrolio.common_business.ninelottery.ui.NineLotteryFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.LotteryItem
import unnamed.SpUtils
import java.time.Duration

/** Hears the gold popups' close events. */
class GoldCloseCatcher {
    /**
     * Events in the order they were posted; the back test expects exactly one.
     */
    val events = mutableListOf<GoldCloseEvent>()

    @Subscribe
    fun onGoldClose(event: GoldCloseEvent) {
        events += event
    }
}

class NineLotteryTest : AppTest() {

    /** Waits while time passes on the main looper (the draw's light) and the requests answer. */
    private fun waitTicking(what: String, cond: () -> Boolean) = waitFor(what) {
        // Each poll moves the main looper 100 ms, so the timed steps of the draw keep running
        // while the test waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        cond()
    }

    /** Opens the lottery from a returning user's home screen, as the inner splash's position 2 does. */
    private fun openLottery(autoDraw: Boolean): BaseReplaceFragmentActivity {
        SpUtils.put("KEY_IS_JUMP_LOGIN_PAGE", true)
        // Decides whether the page starts drawing by itself on opening.
        SpUtils.put("KEY_AUTO_LOTTERY", autoDraw)
        // The battery tab alone: the charge tab's own toasts would race these tests' toasts.
        server.config["tab_list"] = listOf(mapOf("id" to 5, "name" to "电池"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, startApp()).setup().get()
        BaseReplaceFragmentActivity.startFragment(NineLotteryFragment(), home)
        // startFragment only asks for the page; the page is built from the intent it started, so
        // it holds the lottery fragment.
        val page = Robolectric.buildActivity(BaseReplaceFragmentActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        waitTicking("the grid") { page.findViewById<GridView>(R.id.lottery_list)?.adapter?.count == 9 }
        return page
    }

    /**
     * goldCells(10) gives one cell of type 1 named "10金币" worth 10 gold.
     */
    private fun goldCells(vararg gold: Int) = gold.map { mapOf("type" to 1, "name" to "${it}金币", "gold" to it) }

    private fun BaseReplaceFragmentActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /** A tap, a while after the last one. */
    private fun BaseReplaceFragmentActivity.tap(id: Int) {
        // 600 ms of main-looper time before each click, so two taps are never back to back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        requireViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun BaseReplaceFragmentActivity.litCell(): String? {
        val cells = requireViewById<GridView>(R.id.lottery_list).adapter
        // single() requires exactly one lit cell; none or two throw.
        return (0 until cells.count).map { cells.getItem(it) as LotteryItem }.single { it.isSelected }.itemText()
    }

    private fun BaseReplaceFragmentActivity.goldPopup(): NineLotteryGoldDialogFragment? =
        (supportFragmentManager.fragments.single() as NineLotteryFragment).childFragmentManager.fragments
            .filterIsInstance<NineLotteryGoldDialogFragment>().singleOrNull { it.view != null }

    private fun NineLotteryGoldDialogFragment.accept() {
        requireView().requireViewById<View>(R.id.accept_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun drawStopsOnTheCellTheServerDrewAndShowsItsGold() {
        server.config["nine_lottery_cells"] = goldCells(10, 20, 30, 40, 50, 60, 70, 80)
        val catcher = GoldCloseCatcher().also { EventBus.getDefault().register(it) }
        val page = openLottery(autoDraw = false)
        // Five draws to start with; one draw leaves four.
        assertEquals("5", page.text(R.id.count_tv))

        page.tap(R.id.start_iv)
        waitTicking("the gold popup") { page.goldPopup() != null }
        val popup = page.goldPopup()!!
        // The lit cell's name without 金币: "30金币" gives "30", and the popup must show "+30".
        val gold = page.litCell()!!.removeSuffix("金币")
        assertEquals("+$gold", popup.requireView().requireViewById<TextView>(R.id.gold_tv).text.toString())
        assertEquals("4", page.text(R.id.count_tv))
        popup.accept()

        // Leaving by back tells the home screen the gold the page gave.
        page.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.isFinishing)
        // The home screen hears exactly one close event, carrying the gold drawn.
        assertEquals(gold.toInt(), catcher.events.single().gold)
    }

    @Test
    fun giftCellPlaysItsAnimationAndVideoThenShowsTheDoubledGold() {
        // Every cell is the same gift, so wherever the draw stops it lands on a 120 gift, shown
        // doubled as "+240".
        server.config["nine_lottery_cells"] = (1..8).map { mapOf("type" to 4, "name" to "翻倍礼包", "gold" to 120) }
        val page = openLottery(autoDraw = false)
        page.tap(R.id.start_iv)
        // The gift animation's end takes its mask away and plays the video, after which the server credits the
        // doubled gift.
        waitTicking("the gold popup") { page.goldPopup() != null }
        assertEquals(View.GONE, page.requireViewById<View>(R.id.mask_view).visibility)
        assertEquals("+240", page.goldPopup()!!.requireView().requireViewById<TextView>(R.id.gold_tv).text.toString())
    }

    @Test
    fun autoDrawSpendsTheDrawsThenTheServerRefusesAndCloseLeaves() {
        // Two free draws: the count goes 2, 1, 0 as auto draw spends them.
        server.config["nine_lottery_num"] = 2
        server.config["nine_lottery_cells"] = goldCells(5, 5, 5, 5, 5, 5, 5, 5)
        val page = openLottery(autoDraw = true)

        // The page's ad closes and auto draw goes on while free draws are left.
        waitTicking("the first gold") { page.goldPopup() != null }
        page.goldPopup()!!.accept()
        waitTicking("the second gold") { page.goldPopup() != null && page.text(R.id.count_tv) == "0" }
        page.goldPopup()!!.accept()
        // Three quiet seconds with no new popup show that auto draw stopped at zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(null, page.goldPopup())

        // With none left the start button asks the server, which refuses.
        assertEquals(View.VISIBLE, page.requireViewById<View>(R.id.ad_tip_tv).visibility)
        page.tap(R.id.start_iv)
        waitTicking("the refusal") { ShadowToast.getTextOfLatestToast() == "今日抽奖次数已用完，明天再来" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(null, page.goldPopup())
        val fragment = page.supportFragmentManager.fragments.single() as NineLotteryFragment
        // After the refusal the draw must not be left running.
        assertFalse(fragment.mViewModel.isLotteryRunning())

        page.tap(R.id.close_button)
        assertTrue(page.isFinishing)
    }

    /** Draws on a lottery whose cells are all a 0.2 cash prize, up to the prize's popup. */
    private fun drawCashPrize(): BaseReplaceFragmentActivity {
        // The prize's withdraw passes without a phone check; the refusal test flips this after the
        // draw.
        server.config["withdraw_verify_phone"] = false
        // All eight cells are the same 0.2 cash prize, so any stop lands on it.
        server.config["nine_lottery_cells"] = (1..8).map { mapOf("type" to 2, "name" to "0.2元", "money" to "0.2") }
        val page = openLottery(autoDraw = false)
        page.tap(R.id.start_iv)
        waitTicking("the cash popup") { page.findViewById<View>(R.id.redNumTv) != null }
        return page
    }

    @Test
    fun cashPrizeIsWithdrawnToAlipay() {
        val page = drawCashPrize()
        assertEquals("0.2", page.text(R.id.redNumTv))
        assertEquals("0.2元", page.litCell())

        // Opening it binds Alipay, passes the captcha and withdraws the prize.
        page.tap(R.id.openIv)
        waitTicking("the withdraw") { page.findViewById<View>(R.id.tv_amount) != null }
        assertEquals("0.2元", page.text(R.id.tv_amount))
        waitTicking("the daily task") { ShadowToast.getTextOfLatestToast()?.startsWith("恭喜完成提现任务") == true }
    }

    @Test
    fun cashPrizeWithdrawTheServerRefusesIsNoLongerRunning() {
        val page = drawCashPrize()
        // The server now wants a verified phone, which the prize did not ask for: it refuses the withdraw.
        server.config["withdraw_verify_phone"] = true
        page.tap(R.id.openIv)
        waitTicking("the refusal") { ShadowToast.getTextOfLatestToast() == "请先验证手机号" }
        val fragment = page.supportFragmentManager.fragments.single() as NineLotteryFragment
        // A refused withdraw must clear the withdrawing flag.
        assertFalse(fragment.mViewModel.withdrawing)
    }
}
